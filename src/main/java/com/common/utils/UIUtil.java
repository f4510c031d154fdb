package com.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import cn.udesk.R;
import cn.udesk.UdeskSDKManager;
import cn.udesk.aac.UdeskViewMode;
import cn.udesk.callback.INavigationItemClickCallBack;
import cn.udesk.config.UdeskConfig;
import cn.udesk.model.NavigationMode;

import com.model.DataLoader;
import com.pribebex.hsej.HSESchoolApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIUtil {

    /**
     * Keys are the id as a string. It keeps the highest count seen for the life of the process.
     */
    private static HashMap<String, Integer> pageViewMap = new HashMap<>();

    public static int getNewsPicWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Three pictures per row after 48dp of spacing. For example, 1080px wide at density 3
        // gives (1080 - 144) / 3 = 312.
        return (size.x - dipToPixels(context, 48)) / 3;
    }

    public static int getNewsPicHight(Context context) {
        // Keeps a 110:78 ratio. Multiplying before dividing keeps integer precision, e.g. 78 * 312
        // / 110 = 221.
        return 78 * getNewsPicWidth(context) / 110;
    }

    public static int dipToPixels(Context context, float dipValue) {
        // The cast truncates, e.g. 1.5dp at density 3 is 4.5 and becomes 4.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the larger of the cached and given counts, and stores it only when the given one is
     * larger. Cached 8 with given 5 returns 8.
     */
    public static int getPageViewNum(int moblieId,int pageView){
        if(pageViewMap==null){
            pageViewMap = new HashMap<>();
        }
        Integer num = 0;
        if(pageViewMap.containsKey(String.valueOf(moblieId))){
            num = pageViewMap.get(String.valueOf(moblieId));
        }
        if(num<pageView){
            num = pageView;
            pageViewMap.put(String.valueOf(moblieId),num);
        }
        return num;
    }

    /**
     * Same max rule, then adds one and always stores. Cached 8 with given 5 returns 9, and no
     * entry with given 5 returns 6.
     */
    public static int addPageViewNum(int moblieId,int pageView){
        if(pageViewMap==null){
            pageViewMap = new HashMap<>();
        }
        Integer num = 0;
        if(pageViewMap.containsKey(String.valueOf(moblieId))){
            num = pageViewMap.get(String.valueOf(moblieId));
        }
        if(num<pageView)
            num = pageView;
        num++;
        pageViewMap.put(String.valueOf(moblieId),num);
        return num;
    }

    public static void startCustomerService(String sdk_token,String nick_name,String cellphone){
        // sdk_token goes both into the user info map and as the last argument of entryChat.
        UdeskSDKManager.getInstance().entryChat(HSESchoolApp.instance, udeskMakeBuilder(sdk_token,nick_name,cellphone).build(),sdk_token);
    }

    public static void logoutCustomerService(){
        UdeskSDKManager.getInstance().logoutUdesk();
    }

    public static UdeskConfig.Builder udeskMakeBuilder(String sdk_token,String nick_name,String cellphone) {
        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        Map<String, String> info = new HashMap<>();
        info.put("sdk_token", sdk_token);
        info.put("nick_name", nick_name);
        info.put("cellphone", cellphone); // 用户手机号

        List<NavigationMode> list = new ArrayList<>(); // 导航配置
        String nav_list = DataLoader.getInstance().getSettingConfigKey("online_entry_items");
        // The setting is dereferenced directly, so it must be non-null. The literal text "null"
        // counts as not configured.
        if(nav_list.length()>0&&!nav_list.equals("null")){
            List<String> navList = Arrays.asList(nav_list.split(","));
            for(int i=0;i<navList.size();i++){
                // Configured entries are numbered from 0, while the defaults below start at 1.
                list.add(new NavigationMode(navList.get(i), i));
            }
        }else {
            list.add(new NavigationMode("学习", 1));
            list.add(new NavigationMode("生活", 2));
            list.add(new NavigationMode("校园防疫", 3));
            list.add(new NavigationMode("华商E家", 4));
        }
        builder.setDefaultUserInfo(info);
        builder//设置标题栏背景resId
                .setUdeskTitlebarBgResId(com.pribebex.hsej.R.color.color_kf)
                // 设置标题栏居中文字颜色resId
                .setUdeskTitlebarMiddleTextResId(R.color.udesk_color_im_text_right1)
                // 设置标题栏右侧文字颜色resId
                .setUdeskTitlebarRightTextResId(R.color.udesk_color_im_text_right1)
                // 设置左侧对话文字颜色resId
                .setUdeskIMLeftTextColorResId(R.color.udesk_color_im_text_left1)
                // 设置右侧对话文字颜色resId
                .setUdeskIMRightTextColorResId(R.color.udesk_color_im_text_right1)
                // 设置坐席昵称颜色resId
                .setUdeskIMAgentNickNameColorResId(R.color.udesk_color_im_left_nickname1)
                // 设置时间文字颜色resId
                .setUdeskIMTimeTextColorResId(R.color.udesk_color_im_time_text1)
                // 设置tip文字颜色资源resId
                .setUdeskIMTipTextColorResId(R.color.udesk_color_im_tip_text1)
                // 设置返回键图标
                .setUdeskbackArrowIconResId(com.pribebex.hsej.R.drawable.picture_back).setUdeskCommityBgResId(R.color.udesk_color_im_commondity_bg1).setUdeskCommityTitleColorResId(R.color.udesk_color_im_commondity_title1).setUdeskCommitysubtitleColorResId(R.color.udesk_color_im_commondity_subtitle1).setUdeskCommityLinkColorResId(R.color.udesk_color_im_commondity_link1)
                /* -------------设置聊天界面右侧按钮-------------- */
                .setUseVoice(true).setUsephoto(true).setUsecamera(true).setUseNavigationSurvy(false).setUsefile(false).setUseMap(false).setUseEmotion(true).setUseMore(true)
                /*-------------------设置其他参数---------------------*/
                .setUserForm(true)// 使用表单
                .setGroupId("24045", true)
                .setRobotNavigations(true, list,
                        new INavigationItemClickCallBack() {
                            @Override
                            public void callBack(Context context, UdeskViewMode viewMode, NavigationMode itemMode, String richModelText) {
                                // Tapping a navigation item sends its name as a plain text
                                // message.
                                viewMode.sendTxtMessage(itemMode.getName());
                            }
                        });
        return builder;
    }
}
