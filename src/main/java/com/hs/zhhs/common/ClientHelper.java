/*
 * Static helpers for login state and for opening content. Banners, home menu items and gotopage
 * links go through openLink, services through openServer, and scanned codes through openPage or
 * straight to the web page. Before opening a page that needs login, openServer and openLink check
 * needLogin and send signed-out users to LoginActivity instead. The current identity is one static
 * field shared by every caller.
 */
package com.hs.zhhs.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.info.InfoTabberActivity;
import com.hs.zhhs.channel.home.ReadActivity;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.ScanUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.web.WebViewActivity;

import org.json.JSONObject;

import java.util.Map;

/**
 * 登录状态，以及服务、轮播图、菜单、gotopage 链接和扫码内容的打开方式
 */
public class ClientHelper {

    /**
     * 服务类型：资讯栏目，servUrl 为栏目 id。其他类型的服务都是网页，servUrl 为地址
     */
    private static final String SERV_TYPE_ARTICLE = "ARTICLE";

    /**
     * 链接类型（轮播图、菜单、gotopage 的 type）：ARTICLE 的 link 为资讯 id，WEB 的 link 为网页地址，
     * LOCAL 的 link 为本地功能名
     */
    private static final String LINK_ARTICLE = "ARTICLE";
    /**
     * Link types are matched with equals, so case matters and an unknown type falls through and
     * opens nothing.
     */
    private static final String LINK_WEB = "WEB";
    private static final String LINK_LOCAL = "LOCAL";
    /**
     * The only LOCAL link openLink handles; other LOCAL names open nothing.
     */
    private static final String LOCAL_SCAN = "service.menu.scan";// 扫一扫

    /**
     * Login type that needs no login; also sent to the web page when a WEB link gives none.
     */
    private static final String LOGIN_NONE = "NONE";

    /**
     * 服务页返回的当前身份，如 STUDENT；未登录时为 NORMAL
     */
    private static String mIdentity;

    public static void setIdentity(String identity) {
        mIdentity = identity;
    }

    public static String getIdentity() {
        return mIdentity;
    }

    public static boolean isLogin() {
        // Login state is held by HttpClient, not here.
        return HttpClient.getInstance().isLogin();
    }

    /**
     * 未登录时打开登录页并返回 false
     */
    public static boolean isLogin(Activity activity) {
        if (isLogin()) {
            return true;
        }
        // The caller gets false and should stop; the login page is already on its way.
        openLogin(activity);
        return false;
    }

    public static void openLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        // overridePendingTransition exists only on Activity, so other contexts get the default
        // transition.
        if (context instanceof Activity) {
            // 登录页从底部滑入，关闭时滑出（见 LoginActivity）
            ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    /**
     * 已登录且 access_token 已到期（登录时记下的时间，比实际过期早 30 分钟），需要先刷新 token
     */
    public static boolean invalidToken() {
        // Stored expiry in epoch seconds as text; empty means none was stored, and then the token
        // counts as valid.
        String outTime = PreferencesUtils.getString("out_time_token");
        if (!isLogin() || TextUtils.isEmpty(outTime)) {
            return false;
        }
        // Whole seconds: stored 1000 and now 1000500 ms gives 1000 > 1000, false; at 1001000 ms,
        // 1001 > 1000, true. A non-numeric value makes Long.parseLong throw.
        return System.currentTimeMillis() / 1000 > Long.parseLong(outTime);
    }

    /**
     * 把 access_token 作为 token 参数加到地址后面
     */
    public static String appToken(String url) {
        String token = HttpClient.getInstance().getAccessToken();
        // Picks ? or & by whether a query is present: a/b gives a/b?token=T, a/b?x=1 gives
        // a/b?x=1&token=T. The token is added as is, without URL encoding.
        return url + (url.contains("?") ? "&" : "?") + "token=" + token;
    }

    /**
     * 打开服务。loginType 不是 NONE 的服务要先登录，未登录时打开登录页
     */
    public static void openServer(Context context, ServiceEntity service) {
        String loginType = service.getLoginType();
        // The login check runs before the type check, so even ARTICLE services with a login type
        // need login.
        if (needLogin(loginType) && !isLogin()) {
            openLogin(context);
            return;
        }
        if (SERV_TYPE_ARTICLE.equals(service.getServType())) {
            InfoTabberActivity.startAct(context, service.getName(), service.getServUrl());
        } else {
            // 带上服务 id，网页打开后记一次访问
            WebViewActivity.startActivity(context, service.getName(), service.getServUrl(), loginType, service.getServId());
        }
    }

    public static void openBannar(Context context, HomeBean.Item.Banner banner) {
        // Fields are passed through unchanged; a null linkType opens nothing.
        openLink(context, banner.getLinkType(), banner.getLink(), banner.getTitle(), banner.getLoginType());
    }

    /**
     * 首页菜单项：name、link、linkType，可带 loginType
     */
    public static void openMenu(Context context, JSONObject menu) {
        // optString gives an empty string for a missing key, so a menu item without loginType
        // needs no login and one without linkType opens nothing.
        openLink(context, menu.optString("linkType"), menu.optString("link"), menu.optString("name"), menu.optString("loginType"));
    }

    /**
     * accessresource://gotopage?type=...&id=... 链接，type 同轮播图的 linkType，id 为 link，
     * 可带 title、loginType。type 无法识别时不打开任何页面
     *
     * @return 总是 true：这类链接由应用处理，网页不再加载它
     */
    public static boolean openPage(Context context, Map<String, String> params) {
        // Null params open nothing but still count as handled.
        if (params != null) {
            openLink(context, params.get("type"), params.get("id"), params.get("title"), params.get("loginType"));
        }
        return true;
    }

    /**
     * 打开扫码得到的内容：gotopage 链接按 openPage 打开，http(s) 地址用网页打开。
     * 其他内容不能打开，quiet 为 false 时提示扫到的内容。
     *
     * @return 内容是否已由这里处理，返回 false 时内容留给调用方
     */
    public static boolean openScanCode(Context context, boolean quiet, String content) {
        // Empty text shows the failure toast even when quiet is true.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastL("识别失败");
            return false;
        }
        // Only these two spellings match, and anywhere in the text, so an http address containing
        // one is opened as a gotopage link.
        if (content.contains("accessresource://gotopage") || content.contains("accessResource://gotopage")) {
            return openPage(context, Utils.getUrlParamsMap(content));
        }
        if (content.startsWith("http://") || content.startsWith("https://")) {
            // Opened with an empty title; the address itself decides what shows.
            WebViewActivity.startActivity(context, "", content);
            return true;
        }
        if (!quiet) {
            ToastUtils.showToastL("扫描结果：" + content);
        }
        return false;
    }

    private static void openLink(Context context, String linkType, String link, String title, String loginType) {
        // ARTICLE links open the reading page with no login check, whatever loginType says.
        if (LINK_ARTICLE.equals(linkType)) {
            ReadActivity.startRead(context, link);
        } else if (LINK_WEB.equals(linkType)) {
            if (needLogin(loginType) && !isLogin()) {
                openLogin(context);
            } else {
                // A null or empty loginType reaches the web page as NONE.
                WebViewActivity.startActivity(context, title, link, TextUtils.isEmpty(loginType) ? LOGIN_NONE : loginType);
            }
        } else if (LINK_LOCAL.equals(linkType) && LOCAL_SCAN.equals(link)) {
            // 扫码结果回到该页面的 onActivityResult
            ScanUtils.openScanView((BaseActivity) context);
        }
    }

    /**
     * Null, empty and NONE open without login; any other text, e.g. TOKEN or COOKIES, needs login.
     */
    private static boolean needLogin(String loginType) {
        return !TextUtils.isEmpty(loginType) && !LOGIN_NONE.equals(loginType);
    }
}
