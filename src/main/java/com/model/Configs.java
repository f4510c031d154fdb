package com.model;

/**
 * 配置文件
 */
public class Configs {
    private final static int type = 3;
    private static String getUrlByType(int t){
        switch (t){
            case 1:
                 return System.getProperty("zhhs.server", "https://shop.vendor.example/");
            case 2:
                return System.getProperty("zhhs.server", "https://test.vendor.example/");
            case 3:
                return System.getProperty("zhhs.server", "https://www.school.example/");
            default:
                throw new RuntimeException("configs:get server error!");
        }
    }

    public final static boolean IsUnLinkageVersion = true;

    public final static boolean isUseTestServer = false;  //是否连接到测试环境

    public final static String HSYKTUrl = System.getProperty("zhhs.server", " http://t.school.example/") + "platform/webapi/apps/";   //外网

    public final static String PayUrl = System.getProperty("zhhs.server", "https://pay.school.example/") + "PayPortal/";             // 网上支付平台

    public final static String ServerUrl = getUrlByType(type)+"app/";          //服务器地址

    public final static String DormUrl = getUrlByType(type)+"hsextapi/api/";  //宿管服务器地址

    public final static String PrivacyUrl = getUrlByType(type)+"h5/protocol/index.html";  //服务器地址

    public final static String WebUrl = getUrlByType(type);   //外网

    public final static String HSCASUrl = System.getProperty("zhhs.server", "https://cas.school.example/");   //外网

    public final static String MyCardUrl = getUrlByType(type)+"h5/ecard/index.html#/";  //服务器地址

    public final static int TimeOut = 30;  //连接超时30秒

    public static final String UnicodeTag = "\\U000";

    public static final String unicodeTag = "\\u";

    public static final String EncryptConfuse = "ENCRYPT_CONFUSE_PLACEHOLDER";

    public final static String UnionPayMode = "00";

    public final static boolean IsOrderRemind = true;

    public final static String AdvertiseImg = "advertise.jpg";

    public final static boolean IsShowStoreChannel = true;

    public final static String ShareTargetUrl = Configs.ServerUrl +"share/show?";   //分享连接

    public final static String QrCodeExtraUrl = Configs.ServerUrl +"thirdparty/transfer?";

    public final static boolean IsShowServiceShare = true;

    public final static int UmengShare_Post = 0;

    public final static int UmengShare_Infomation = 1;

    public final static int UmengShare_App = 2;

    public final static int UmengShare_Services = 3;

    public final static int UmengShare_GroupBuying = 4;

    public final static int UmengShare_AboutHS = 5;

    public final static int UmengShare_Integral = 6;

    public final static int UmengShare_Electronic_Invoice = 7;

    public final static int COLLAPSIBLE_STATE_NONE = 0;

    public final static int COLLAPSIBLE_STATE_SHRINKUP = 1;

    public final static int COLLAPSIBLE_STATE_SPREAD = 2;

    public final static int COLLAPSIBLE_DEFAULT_MAX_LINE_COUNT = 5;

    public final static int REFUND_SUCCESS = 10110;

    public final static int Protocol_Post = 112;

    public final static int Protocol_Onecard = 113;

    public final static int JUMP_RESULT_GOODS_DELETE = 121;

    public final static int StoreOrder_finish = 111;

    public final static String LoginStateChange = "LoginStateChange";

    public final static String GroupBuying_Broadcast_register_MyCarDollar = "com.pribebex.hsej.phaset.deals";

    public final static int DateFormatYMD = 100001;

    public final static int DateFormatYMDHM = 100002;

    public final static int DateFormatYMDHMS = 100003;

    public final static int AccountChangeType_NickName = 0;

    public final static int AccountChangeType_Introduce = 1;

    public final static int AccountChangeType_Specialty = 2;

    public final static int AccountChangeType_Declaration = 3;

    public final static int REQUESTCODE_IMAGE = 10010;

    public final static int REQUESTCODE_CAMERA = 10011;

    public final static int REQUESTCODE_Qrcode = 10012;

    public final static int REQUESTCODE_Publish = 10013;

    public final static int REQUESTCODE_CropResult = 10014;

    public final static int REQUESTCODE_Publish_Protocol = 10015;

    public final static int REQUESTCODE_BindingPhone = 10016;

    public final static int REQUESTCODE_Evaluate = 10018;

    public final static int REQUESTCODE_QualityCredit = 10019;

    public final static int REQUESTCODE_IdentityCardReissued = 10020;

    public final static int REQUESTCODE_IdentityRequest = 10021;

    public final static int REQUESTCODE_GroupBuyingPublishEvaluate = 10022;

    public final static int REQUESTCODE_ChannelLogin = 10023;

    public final static int REQUESTCODE_ADD_COMMON_SERVICE = 10024;

    public final static int Newcomers_Request = 12010;

}
