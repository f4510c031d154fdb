/*
 * Maps string and integer keys to app enums, drawable ids and survey colors through fixed static
 * lookup tables, and reads and updates per-type notification counters kept as one JSON string
 * through SharedPreferenceHandler. Each lookup returns an Unknown constant or a default drawable
 * when the key is missing instead of throwing. Every notification method re-reads and re-parses
 * the stored string through getMsgNotifyObj, which yields null when nothing usable is stored. The
 * readers treat that null as "no notifications", while updateMsgNotify starts a new empty object
 * and saves it.
 */
package com.model;

import android.content.Context;
import android.graphics.Color;

import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DefineHandler {

    /**
     * The MsgType values are keys inside the stored notification JSON. The friend, showMsg and
     * store keys are the ones the visibility and unread checks below read.
     */
    public static final String MsgType_FriendChat = "chat";
    public static final String MsgType_FriendContact = "friend";
    public static final String MsgType_Integral = "integral";
    public static final String MsgType_Msg = "msg";
    public static final String MsgType_ShowMsg = "showMsg";
    public static final String MsgType_StoreEvaluate = "evaluate";
    public static final String MsgType_StoreObligation = "obligation";
    public static final String MsgType_StoreReceiving = "receiving";
    public static final String MsgType_StoreRefund = "refund";
    /**
     * These four are not final, so an assignment anywhere changes the value for every later
     * reader.
     */
    public static String QAType_JFZX = "3";
    public static String QAType_LXBL = "2";
    public static String QAType_RXBL = "1";
    public static String QAType_TYBS = "4";
    /**
     * Every key is lowercase, and getNativeType lowercases its input before looking it up, so
     * matching ignores case. The anonymous HashMap subclass fills itself in an instance
     * initializer, and it declares serialVersionUID because HashMap is Serializable.
     */
    static final HashMap<String, NativeType> mNativeTypeMap = new HashMap<String, NativeType>() {
        private static final long serialVersionUID = 1L;

        {
            put("service_mlhs", NativeType.Type_BeautyHs);
            put("service_rxbl", NativeType.Type_RXBL);
            put("service_kcb", NativeType.Type_KCB);
            put("service_ykt", NativeType.Type_YKT);
            put("service_slj", NativeType.Type_SLJ);
            put("service_essc", NativeType.Type_ESSC);
            put("service_swzl", NativeType.Type_SWZL);
            put("service_zpfw", NativeType.Type_ZPFW);
            put("service_tyfw", NativeType.Type_TYFW);
            put("service_szxf", NativeType.Type_SZXF);
            put("service_lxbl", NativeType.Type_LXBL);
            put("service_tybs", NativeType.Type_TYBS);
            put("service_bsfl", NativeType.Type_BSFL);
            put("service_tg", NativeType.Type_tg);
            put("service_xrxbl", NativeType.Type_XRXBL);
            put("zxgl", NativeType.Type_zxgl);
            put("service_djfzx", NativeType.Type_djfzx);
            put("service_yxhj", NativeType.Type_yxhj);
        }
    };
    /**
     * Keys 0 to 10, 13 and 14 are present; 11, 12 and any other integer give Type_Unknown through
     * getResourceType.
     */
    static final HashMap<Integer, ResourceType> mResouceTypeMap = new HashMap<Integer, ResourceType>() {
        private static final long serialVersionUID = 1L;

        {
            put(0, ResourceType.Type_AdminUserEntity);
            put(1, ResourceType.Type_UserEntity);
            put(2, ResourceType.Type_CommunityEntity);
            put(3, ResourceType.Type_ActivityEntity);
            put(4, ResourceType.Type_InformationEntity);
            put(5, ResourceType.Type_CampusServersEntity);
            put(6, ResourceType.Type_DiscussionEntity);
            put(7, ResourceType.Type_PicturewallsEntity);
            put(8, ResourceType.Type_HobbyGroupEntity);
            put(9, ResourceType.Type_PostEntity);
            put(10, ResourceType.Type_MessageEntity);
            put(13, ResourceType.Type_ConsultationEntity);
            put(14, ResourceType.Type_FeedbackEntity);
        }
    };
    /**
     * There are exactly eight entries, for indices 0 to 7, to match the modulo 8 in
     * getSurveyColor; entries 4 and 5 hold the same string.
     */
    static final HashMap<Integer, String> mSurveyColorMap = new HashMap<Integer, String>() {
        private static final long serialVersionUID = 1L;

        {
            put(0, "#6cd0f7");
            put(1, "#de504f");
            put(2, "#7cc007");
            put(3, "#9996c9");
            put(4, "#6e7da6");
            put(5, "#6e7da6");
            put(6, "#ea6a8d");
            put(7, "#2dbfbc");
        }
    };
    /**
     * This stays null until getKcbLineList is first called. It is public, so code that reads the
     * field directly can see null before that call.
     */
    public static ArrayList<Integer> mKcbLineList = null;
    /**
     * Lookup is exact and case-sensitive. Several keys share one constant: HS_003, ZDY_009 and
     * ZDY_022 all give Type_HS_003.
     */
    static final HashMap<String, NewcomersType> mNewcomersMap = new HashMap<String, NewcomersType>() {
        private static final long serialVersionUID = 1L;

        {
            put("ZDY_008", NewcomersType.Type_ZDY_008);
            put("ZDY_012", NewcomersType.Type_ZDY_012);
            put("GD_004", NewcomersType.Type_GD_004);
            put("ZDY_001", NewcomersType.Type_ZDY_001);
            put("ZDY_014", NewcomersType.Type_ZDY_014);
            put("ZDY_015", NewcomersType.Type_ZDY_015);
            put("GD_003", NewcomersType.Type_GD_003);
            put("ZDY_025", NewcomersType.Type_ZDY_025);
            put("GD_002", NewcomersType.Type_GD_002);
            put("ZDY_023", NewcomersType.Type_ZDY_023);
            put("ZDY_026", NewcomersType.Type_ZDY_026);
            put("ZDY_016", NewcomersType.Type_ZDY_016);
            put("HS_001", NewcomersType.Type_HS_001);
            put("HS_003", NewcomersType.Type_HS_003);
            put("ZDY_009", NewcomersType.Type_HS_003);
            put("ZDY_022", NewcomersType.Type_HS_003);
            put("HS_002", NewcomersType.Type_HS_002);
            put("HSEJ_001", NewcomersType.Type_HSEJ_001);
            put("HS_007", NewcomersType.Type_HS_007);
            put("ZDY_027", NewcomersType.Type_ZDY_027);
            put("ZDY_028", NewcomersType.Type_ZDY_028);
            put("ZCB_001", NewcomersType.Type_ZCB_001);

            put("ZCB_002", NewcomersType.Type_ZCB_002);
            put("ZCB_003", NewcomersType.Type_ZCB_003);
            put("ZCB_004", NewcomersType.Type_ZCB_004);
            put("ZCB_005", NewcomersType.Type_ZCB_005);
            put("ZCB_006", NewcomersType.Type_ZCB_006);
            put("ZCB_007", NewcomersType.Type_ZCB_007);
            put("ZCB_008", NewcomersType.Type_ZCB_008);
        }
    };
    /**
     * The values are drawable resource ids. A miss falls back to icon_reserve in
     * getEnrolReservationType, which is the same id that "hotel" maps to.
     */
    static final HashMap<String, Integer> mEnrolReservationMap = new HashMap<String, Integer>() {
        private static final long serialVersionUID = 1L;

        {
            put("phone", R.drawable.icon_favorable);
            put("car", R.drawable.icon_chartered_bus);
            put("dormitory",R.drawable.icon_dormitory);
            put("hotel", R.drawable.icon_reserve);
            put("order", R.drawable.icon_indent);
        }
    };

    /**
     * The null and empty check runs first, so toLowerCase is never called on null. Example:
     * "SERVICE_KCB" is lowercased to "service_kcb" and gives Type_KCB; "foo" gives Type_Unknown.
     */
    public static NativeType getNativeType(String typeStr) {
        if (null == typeStr || typeStr.length() == 0) {
            return NativeType.Type_Unknown;
        }
        if (mNativeTypeMap.containsKey(typeStr.toLowerCase())) {
            return mNativeTypeMap.get(typeStr.toLowerCase());
        }
        return NativeType.Type_Unknown;
    }

    /**
     * Example: 13 gives Type_ConsultationEntity, while 12 is not in the table and gives
     * Type_Unknown.
     */
    public static ResourceType getResourceType(int type) {
        if (mResouceTypeMap.containsKey(type)) {
            return mResouceTypeMap.get(type);
        }

        return ResourceType.Type_Unknown;
    }

    /**
     * For a non-negative index, the modulo wraps it into 0..7. For example, index 10 becomes 2,
     * and the string at entry 2 is parsed by Color.parseColor into an ARGB int.
     */
    public static int getSurveyColor(int index) {
        index = index % 8;
        return Color.parseColor(mSurveyColorMap.get(index));
    }

    /**
     * Any exception while reading or parsing the stored string is swallowed, and null is returned,
     * so every caller must handle null.
     */
    public static JSONObject getMsgNotifyObj(Context context) {
        try {
            String str = SharedPreferenceHandler.getMsgNotify(context);
            return new JSONObject(str);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns 0 in three cases: the key is null or empty, nothing parseable is stored, or the key
     * is absent. optInt also gives 0 when the stored value cannot be read as an int.
     */
    public static int getMsgNotifyType(Context context, String typeKey) {
        if (typeKey == null || typeKey.length() == 0) {
            return 0;
        }
        JSONObject obj = getMsgNotifyObj(context);
        if (obj != null) {
            if (obj.has(typeKey)) {
                return obj.optInt(typeKey);
            }
        }

        return 0;
    }

    /**
     * Sets only this key's counter to 0 and keeps the other keys. If the stored data is missing or
     * unparseable, a new object holding just this key is saved instead. Failures from put or save
     * are printed and leave the stored string unchanged.
     */
    public static void updateMsgNotify(Context context, String typeKey) {
        JSONObject obj = getMsgNotifyObj(context);
        if (obj == null) {
            obj = new JSONObject();
        }
        try {
            obj.put(typeKey, 0);
            SharedPreferenceHandler.saveMsgNotify(context, obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: {"friend":0,"chat":3} gives true; {"msg":5} gives false because neither friend key
     * is present.
     */
    public static boolean isMsgMyfriendVisible(Context context) {
        JSONObject obj = getMsgNotifyObj(context);
        if (obj == null) {
            return false;
        }

        if (obj.has(MsgType_FriendContact) || obj.has(MsgType_FriendChat)) {
            int friendContact = obj.optInt(MsgType_FriendContact, 0);
            int friendChat = obj.optInt(MsgType_FriendChat, 0);
            if (friendContact != 0 || friendChat != 0) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Returns a 0-or-1 flag, not a total. The result is 1 when any of the seven listed counters is
     * non-zero, and the "msg" and "integral" keys are not consulted. Example: {"refund":2} gives
     * 1, and {"integral":4} gives 0.
     */
    public static int getAllUnreadCount(Context context) {
        JSONObject obj = getMsgNotifyObj(context);
        if (obj == null) {
            return 0;
        }

        if (obj.has(MsgType_ShowMsg) || obj.has(MsgType_FriendContact) || obj.has(MsgType_FriendChat) || obj
                .has(MsgType_StoreObligation) || obj.has(MsgType_StoreReceiving) || obj.has(MsgType_StoreEvaluate) ||
                obj.has(MsgType_StoreRefund)) {
            int showMsg = obj.optInt(MsgType_ShowMsg, 0);
            int friendContact = obj.optInt(MsgType_FriendContact, 0);
            int friendChat = obj.optInt(MsgType_FriendChat, 0);
            int obligation = obj.optInt(MsgType_StoreObligation, 0);
            int receiving = obj.optInt(MsgType_StoreReceiving, 0);
            int evaluate = obj.optInt(MsgType_StoreEvaluate, 0);
            int refund = obj.optInt(MsgType_StoreRefund, 0);
            if (showMsg != 0 || friendContact != 0 || friendChat != 0 || obligation != 0 || receiving != 0 || evaluate != 0 || refund != 0) {
                return 1;
            }
        } else {
            return 0;
        }

        return 0;
    }

    /**
     * Looks only at the showMsg counter; a non-zero value such as {"showMsg":1} gives true.
     */
    public static boolean isShowRedPoint(Context context) {
        JSONObject obj = getMsgNotifyObj(context);
        if (obj == null) {
            return false;
        }

        if (obj.has(MsgType_ShowMsg)) {
            int showMsg = obj.optInt(MsgType_ShowMsg, 0);

            if (showMsg != 0) {
                return true;
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Builds the list [2, 4, 6, 8, 10] on the first call and afterwards returns that same mutable
     * instance. Any change a caller makes to it is therefore seen by every later caller.
     */
    public static ArrayList<Integer> getKcbLineList() {
        if (mKcbLineList == null) {
            mKcbLineList = new ArrayList<Integer>();
            mKcbLineList.add(2);
            mKcbLineList.add(4);
            mKcbLineList.add(6);
            mKcbLineList.add(8);
            mKcbLineList.add(10);
        }
        return mKcbLineList;
    }

    /**
     * The match is exact. A null serverId is not a key in the table, so it returns Type_Unknown.
     */
    public static NewcomersType getNewcomersType(String serverId) {
        if (mNewcomersMap.containsKey(serverId)) {
            return mNewcomersMap.get(serverId);
        }

        return NewcomersType.Type_Unknown;
    }

    /**
     * Any miss, including null, returns the icon_reserve drawable id.
     */
    public static Integer getEnrolReservationType(String corporationType) {
        if (mEnrolReservationMap.containsKey(corporationType)) {
            return mEnrolReservationMap.get(corporationType);
        }

        return R.drawable.icon_reserve;
    }
}
