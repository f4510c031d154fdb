/*
 * Hosts a Tencent X5 web page in a navbar activity and bridges its JavaScript to native features
 * such as login, payment, location, QR scanning, face checks and Bluetooth. initParam reads the
 * Intent extras. initView builds the web view, and initListener registers the JS bridge objects
 * and result launchers. initData then either refreshes the token through a Login task, whose
 * taskFinished calls loadUrl, or calls loadUrl directly. Native results go back to the page by
 * loading "javascript:" URLs that call page functions such as setLocationInfo or
 * setUniqueDevicesId. Subclasses decide URL interception and may claim activity results first.
 */
package com.hs.zhhs.common.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBinding;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.clj.fastble.BleManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.ble.WanxiaoBle;
import com.hs.zhhs.common.emtity.UserInfo;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.FileUtils;
import com.hs.zhhs.common.utils.ScanUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.UmengUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.PictureSelectorHelper;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.face.FaceActivity;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.view.ShareMenu;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class WebActivity extends NavbarActivity {
    public static final int PERMISSION_LOCATION = 102; // 获取定位权限
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * onActivityResult treats a result with this request code and RESULT_OK as a QR scan and
     * forwards its "result" extra to the page.
     */
    public static final int REQUEST_SCAN_CODE = 1000;  // 扫一扫

    private static String TAG = "WebActivity";
    /**
     * Intent extra keys. initParam reads kUrl, kTitle, kHTML and kLogin; loadUrl reads kServerId
     * and kHTML straight from the Intent.
     */
    public static String kTitle = "kTitle";
    public static String kUrl = "kUrl";
    public static String kHTML = "kHtml";
    public static String kLogin = "kLogin";
    public static String kServerId = "kServerId";

    protected TBSWebView webView;

    private FrameLayout mFlContainer;
    private String title;
    private String url;
    private String html;
    /**
     * Compared against "NONE", "TOKEN" and "COOKIES". Any value other than "NONE" makes initData
     * check the token, but loadUrl only changes behaviour for "TOKEN" or "COOKIES".
     */
    private String loginType = "NONE";  // 默认不授权 TOKEN COOKIES
    /**
     * Brightness saved in initView and written back in onDestroy, so the fixed level set by
     * setBrightness does not outlive this screen.
     */
    private double brightness = 0;
    /**
     * When a subclass sets this, the next onPageFinished clears the cache and history once and
     * resets it, so Back cannot return to pages loaded before it.
     */
    protected boolean clearHistory = false;
    /**
     * Wanxiao 蓝牙
     */
    private WanxiaoBle mWanxiaoBle;
    /**
     * 是否是首次打开
     */
    private boolean fistOpen = true;
    /**
     * 定位客户端
     */
    private AMapLocationClient mLocationClient;

    private boolean isSameHost(String target) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString(kUrl);
            title = bundle.getString(kTitle);
            html = bundle.getString(kHTML);
            // A missing or empty kLogin extra keeps the default "NONE".
            if (!TextUtils.isEmpty(bundle.getString(kLogin))) {
                loginType = bundle.getString(kLogin);
            }
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // 软键盘自适应
        AndroidBug5497Workaround.assistActivity(this);

        // The extra title may be null here; onPageFinished later replaces it with the page's own
        // title.
        titleText(title);

        setRightBg(R.mipmap.icon_close);
        mFlContainer = findViewById(R.id.fl_container);
        webView = new TBSWebView(this);
        // Index 0 puts the web view beneath any view added later, such as the full-screen video
        // view from onShowCustomView.
        mFlContainer.addView(webView, 0); //放入布局容器中
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null); //开启硬件加速
        webView.setTitle((TextView) navbar_v.findViewById(R.id.navbar_title_tv_id));
        // 获取屏幕亮度
        brightness = UIUtil.getAppScreenBrightness(this);
    }

    /**
     * Enables cookies, including third-party cookies for this web view. It writes each given
     * cookie and then a "domain=<host>" entry against the fixed address, so they exist before
     * loadUrl issues the first request. Any exception is printed and swallowed, so the page still
     * loads without the cookies.
     */
    private void syncCookie(String url, String... cookies) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            cookieManager.flush();
            cookieManager.setAcceptCookie(true);
            // Null or zero-length varargs skip the loop; the domain entry below is still written.
            if (cookies != null && cookies.length > 0) {
                for (String cookie : cookies) {
                    cookieManager.setCookie("https://cas.campus.example/", cookie);
                }
            }

            // 设置跨域
            URL domain = new URL("https://cas.campus.example/");
            cookieManager.setCookie("https://cas.campus.example/", "domain=" + domain.getHost());

            cookieManager.hasCookies();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subclass hook. Its return value goes unchanged to the web view listener, so true stops the
     * web view from loading that URL itself.
     */
    protected abstract boolean overrideUrlLoading(String url);

    /**
     * Checked first in onActivityResult; returning true skips the built-in QR scan handling.
     */
    protected abstract boolean activityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected void initListener() {
        // Paired with unregister at the start of onDestroy.
        ZCRxBus.getDefault().register(this);
        // Page scripts reach these objects by name, for example window.ZCClient. Two names share
        // separate WanxiaoMethod instances with identical behaviour.
        webView.addJavascriptInterface(new JsAction(), "ZCClient");
        webView.addJavascriptInterface(new WanxiaoMethod(), "wanxiao_menu1");
        webView.addJavascriptInterface(new WanxiaoMethod(), "wanxiao_menu");
        webView.addJavascriptInterface(new WanxiaoBleAction(), "wanxiao_ble");
        //获取网页标题
        webView.setListener(new TBSWebView.TBSWebViewListener() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return WebActivity.this.overrideUrlLoading(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String htmlTitle = view.getTitle();
                // A title of "app" is ignored, so the navbar keeps its previous text.
                if (!TextUtils.isEmpty(htmlTitle) && !htmlTitle.equals("app")) {
                    titleText(htmlTitle);
                }

                if (clearHistory) {
                    webView.clearCache(true);
                    webView.clearHistory();
                    clearHistory = false;
                }
            }

            @Override
            public void onShowCustomView(View view) {
                // Full-screen video covers the page, hides the navbar and forces landscape;
                // onHideCustomView undoes each step and forces portrait.
                mFlContainer.addView(view);
                navbar_v.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView(View view) {
                mFlContainer.removeView(view);
                navbar_v.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        getRightBg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // registerForActivityResult must run before the activity reaches STARTED, so these
        // registrations only work while initListener is called during creation.
        launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Android 11 or avobe
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            webView.loadUrl("javascript:getUniqueDevicesId()");
                        } else {
                            ToastUtils.showToastS("请前往设置中授权存储权限，否则无法使用该功能");
                            finish();
                        }
                    }
                }
            });

        // Launched by the settings option of showOpenLocationDialog. On return it rechecks the
        // Bluetooth permissions whatever the result, so granting them in settings continues into
        // initBle.
        blelauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    checkLocationPermission();
                }
            });

        // Launched by openFaceComparison. The "tk" extra from the face screen is passed to the
        // page's setFaceComparison; if no data comes back, the page is not called.
        faceLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getData() != null) {
                        String token = result.getData().getStringExtra("tk");
                        webView.loadUrl("javascript:setFaceComparison('" + token + "')");
                    }
                }
            }
        );
    }

    public ActivityResultLauncher launcher;
    public ActivityResultLauncher blelauncher;
    public ActivityResultLauncher faceLauncher;

    @Override
    protected void initData() {
        // For any login mode other than NONE, an invalid token is refreshed first with a
        // refresh_token grant. taskFinished for Login stores the result and calls loadUrl. On
        // taskError only a toast is shown and loadUrl is not called.
        if (!loginType.equals("NONE")) {
            if (ClientHelper.invalidToken()) {
                Map<String, Object> params = new HashMap<>();
                params.put("grant_type", "refresh_token");
                params.put("refresh_token", HttpClient.getInstance().getRefreshToken());
                HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, params, LoginBean.class);
            } else {
                loadUrl();
            }
        } else {
            loadUrl();
        }
    }

    /**
     * With no url, the HTML extra is loaded with an empty base URL. Otherwise TOKEN mode rewrites
     * the url through ClientHelper.appToken and keeps it in the field, and COOKIES mode syncs
     * cookies before loading. Independently, a non-empty kServerId is sent as a CampusRead task
     * with params {"param": [serverId]}.
     */
    protected void loadUrl() {
        if (TextUtils.isEmpty(url)) {
            String html = getIntent().getStringExtra(kHTML);
            webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        } else {
            if (loginType.equals("TOKEN")) {
                url = ClientHelper.appToken(url);
            } else if (loginType.equals("COOKIES")) {
                syncCookie(url, HttpClient.getInstance().getCookie());
            }
            webView.loadUrl(url);
        }
        String serverId = getIntent().getStringExtra(kServerId);
        if (serverId != null && serverId.length() > 0) {
            Map<String, Object> params = new HashMap<>();
            List<String> param = new ArrayList<>();
            param.add(serverId);
            params.put("param", param);
            // A null callback means this task shows no wait dialog and its result reaches none of
            // this activity's task handlers.
            HttpClient.getInstance().startTask(HttpHelper.TaskType.CampusRead, null, params);
        }
    }


    private class JsAction {
        @JavascriptInterface
        public void ZHHSJSAction(String type, String json) {
            com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSONObject.parseObject(json);
            UserInfo.Item userInfo = HttpClient.getInstance().getUserInfo();
            switch (type) {
                case "verification":
                    String verifyStatus = resultJson.getString("verifyStatus");
                    if (verifyStatus.equals("VERIFIED")) {
                        // 认证流程， 刷新信息
                        HttpClient.getInstance().startTask(HttpHelper.TaskType.UserInfo, WebActivity.this, null, UserInfo.class);
                        ZCRxBus.getDefault().post(new NoticeEvent(10001, null));
                    } else {
                        userInfo.setVerifyStatus(verifyStatus);
                        HttpClient.getInstance().setUserInfo(userInfo);
                        ToastUtils.showToastS("提交成功，请等待审核。");
                        finish();
                    }
                    break;
                case "accountClear":
                    ToastUtils.showToastS("注销成功");
                    HttpClient.getInstance().logout();
                    ZCRxBus.getDefault().post(new NoticeEvent(10002, null));
                    finish();
                    break;
                case "uploadUserInfo":
                    userInfo.setPhone(resultJson.getString("phone"));
                    HttpClient.getInstance().setUserInfo(userInfo);
                    ToastUtils.showToastS("修改手机成功");
                    finish();
                    break;
                case "signupComplete":
                    Intent intent = new Intent();
                    intent.putExtra("phone", resultJson.getString("account"));
                    // The caller receives result code 10023 with the account value under the
                    // "phone" extra.
                    setResult(10023, intent);
                    ToastUtils.showToastS("注册成功，请登陆使用。");
                    finish();
                    break;
                case "getWechatCode":
                    wechatAuth();
                    break;
                default:
                    finish();
                    break;
            }
        }

        @JavascriptInterface
        public void expiredToken() {
            // Logs out and posts event 10005 on the main thread.
            runOnUiThread(()-> {
                HttpClient.getInstance().logout();
                ZCRxBus.getDefault().post(new NoticeEvent(10005, null));
            });
        }


        @JavascriptInterface
        public void getlocation() {
            // Asks only for coarse location. On grant, startLocation later reports to the page
            // through setLocationInfo; on denial a dialog offers the app's settings page.
            runOnUiThread(()-> {
                XXPermissions.with(WebActivity.this)
                    .permission(PermissionLists.getAccessCoarseLocationPermission())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<IPermission> permissions, boolean allGranted) {
                            startLocation();
                        }

                        @Override
                        public void onDenied(List<IPermission> permissions, boolean never) {
                            new AlertDialog.Builder(WebActivity.this)
                                .setContent("要想使用该功能请先开启定位权限。")
                                .setOption(R.string.cancel, null)
                                .setOption(R.string.go_setting_key, new AlertDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(AlertDialog dialog) {
                                        Utils.toSelfSetting(WebActivity.this);
                                    }
                                })
                                .builder().show();
                        }
                    });
            });
        }

        @JavascriptInterface
        public void zc_nativePay_Function(String type, String param) {
            // Only type "wx" is handled; any other type is ignored.
            runOnUiThread(()-> {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(param);
                // 微信支付
                if (type.equals("wx")) {
                    wechatPay(jsonObject);
                }
            });
        }

        //交费完成
        @JavascriptInterface
        public void zc_nativePay_Finish_Function(String url) {
            runOnUiThread(()-> {
                WebViewActivity.startActivity(WebActivity.this, "", url, isSameHost(url) ? "TOKEN" : "NONE");
                finish();
            });
        }

        //方式分享（title，content，link）
        @JavascriptInterface
        public void zc_shareFundation(String title, String content, String link) {
            share(title, content, link);
        }

        // 获取唯一id
        @JavascriptInterface
        public void getUniqueDevicesId() {
            // The answer arrives later through the page's setUniqueDevicesId, or the screen closes
            // if storage access is refused.
            checkSTORAGEPermissions();
        }

        //扫描二维码
        @JavascriptInterface
        public void scanSpecialQRCode() {
            // The result comes back through onActivityResult as a REQUEST_SCAN_CODE scan.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ScanUtils.openScanView(WebActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void openCamera() {
        }

        //开启人脸识别
        @JavascriptInterface
        public void openFaceComparison(String name, String idcard) {
            // name is not used. The ID card number is added only when not null, and the result
            // returns through faceLauncher.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WebActivity.this, FaceActivity.class);
                    if (idcard != null) {
                        intent.putExtra(FaceActivity.CardIdKey, idcard);
                    }
                    faceLauncher.launch(intent);
                }
            });
        }

        //打开小程序
        @JavascriptInterface
        public void openMiniProgram(String id, String path) {
            // Always opens the release build of the mini program under the app's WeChat ID from
            // UmengUtils.
            String APP_ID = UmengUtils.APP_WX_ID;
            IWXAPI api = WXAPIFactory.createWXAPI(WebActivity.this, APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id; // 填小程序原始id
            req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        //打开其他app服务
        @JavascriptInterface
        public void openServer(String json) {
            // A null parse result shows an error toast. Otherwise the fields are copied into a
            // ServiceEntity and ClientHelper.openServer opens it.
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
            if (jsonObject != null) {
                ServiceEntity service = new ServiceEntity();
                service.setName(jsonObject.getString("name"));
                service.setLoginType(jsonObject.getString("loginType"));
                service.setServType(jsonObject.getString("servType"));
                service.setServUrl(jsonObject.getString("servUrl"));
                service.setServId(jsonObject.getString("servId"));
                ClientHelper.openServer(WebActivity.this, service);
            } else {
                ToastUtils.showToastS("服务配置出错，无法访问");
            }
        }

        //团队详情，当前仅关闭页面
        @JavascriptInterface
        public void jumpTeamDetail(String type) {
            finish();
        }

        @JavascriptInterface
        public void setBrightness() {
            // Sets the fixed level 200; onDestroy restores the level saved in initView.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    UIUtil.setAppScreenBrightness(WebActivity.this, 200);
                }
            });
        }

        @JavascriptInterface
        public void openFileLink(String type, String url) {
            // type is ignored; the link always goes to the external browser.
            Utils.openBrowser(url);
        }
    }

    private class WanxiaoMethod {
        @JavascriptInterface
        public String executeBindMethod(String cmd, String data) {
            // Returns cmd unchanged and performs no action.
            return cmd;
        }
    }

    /**
     * Wanxiao 蓝牙接口
     */
    private class WanxiaoBleAction {
        @JavascriptInterface
        public String executeBindMethod(String cmd, String data) {
            // The first "BLEDidUpdateState" before a full grant starts the permission flow; a full
            // grant clears fistOpen and initBle builds mWanxiaoBle. Until then, commands are
            // logged but not forwarded. The call always returns cmd.
            Log.d(TAG, "executeBindMethod: " + cmd);
            if (cmd.equals("BLEDidUpdateState")) {
                if (fistOpen) {
                    // 仅首次打开时申请权限，避免权限弹窗重复出现
                    checkLocationPermission();
                }
            }
            if (mWanxiaoBle != null) {
                mWanxiaoBle.wanxiaoBleAction(cmd, data);
            }
            return cmd;
        }
    }

    private void checkSTORAGEPermissions() {
        // Runs on the main thread because it is reached from the JS bridge thread. Grant sends
        // FileUtils.uniqueUUID() to the page's setUniqueDevicesId. Any denial closes the screen,
        // and a permanent denial first opens the permission settings page.
        runOnUiThread(()-> XXPermissions.with(this)
            .permission(PermissionLists.getManageExternalStoragePermission())
            .request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<IPermission> permissions, boolean allGranted) {
                    webView.loadUrl("javascript:setUniqueDevicesId('" + FileUtils.uniqueUUID() + "')");
                }

                @Override
                public void onDenied(List<IPermission> permissions, boolean never) {
                    if (never) {
                        XXPermissions.startPermissionActivity(WebActivity.this, permissions);
                    } else {
                        ToastUtils.showToastS("请前往设置中授权存储权限，否则无法使用该功能");
                    }
                    finish();
                }
            }));
    }

    private void checkReadMediaImagesPermissions() {
        // Grant does nothing. Denial behaves as in checkSTORAGEPermissions, with a toast about
        // image access.
        XXPermissions.with(this)
            .permission(PermissionLists.getReadMediaImagesPermission())
            .request(new OnPermissionCallback() {

                @Override
                public void onGranted(List<IPermission> permissions, boolean allGranted) {

                }

                @Override
                public void onDenied(List<IPermission> permissions, boolean never) {
                    if (never) {
                        XXPermissions.startPermissionActivity(WebActivity.this, permissions);
                    } else {
                        ToastUtils.showToastS("请前往设置中授权图片读取，否则无法使用该功能");
                    }
                    finish();
                }
            });
    }

    @Override
    public void onBackPressed() {
        // Going back within the page first drops the Bluetooth connection but keeps mWanxiaoBle,
        // so later bridge commands still reach it.
        if (webView.canGoBack()) {
            if (mWanxiaoBle != null) {
                mWanxiaoBle.disConnected();
            }
            webView.goBack(); //返回上一级页面
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void rightOnClick() {
        // Same effect as the close listener set on the right icon in initListener.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check matters because onDestroy sets webView to null.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Location and Bluetooth are shut down before the web view is destroyed, so their
        // callbacks stop before the view goes. The saved brightness is restored as an int, so
        // 127.6 becomes 127.
        ZCRxBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (mWanxiaoBle != null) {
            mWanxiaoBle.disConnected();
            mWanxiaoBle = null;
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
            mFlContainer.removeAllViews();
        }
        UIUtil.setAppScreenBrightness(this, (int) brightness);
        super.onDestroy();
    }


    @Override
    public void taskStarted(HttpHelper.TaskType taskType) {
        // Shown for each task started with this activity as callback and closed in taskFinished or
        // taskError.
        showPleaseDialog();
    }


    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject data) {
        super.taskFinished(taskType, data);
        dismissDialog();
        // TokenCheck results load the page; all other task types only close the dialog.
        if (taskType == HttpHelper.TaskType.TokenCheck) {
            loadUrl();
        }
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem item) {
        dismissDialog();
        // UserInfo stores the new data, posts 10004 and closes the screen. Login stores the
        // refreshed session and loads the page, finishing the initData path. Other types, such as
        // ImgUpload, only close the dialog.
        if (taskType == HttpHelper.TaskType.UserInfo) {
            HttpClient.getInstance().setUserInfo(((UserInfo) item).getData());
            ZCRxBus.getDefault().post(new NoticeEvent(10004, null));
            finish();
        } else if (taskType == HttpHelper.TaskType.Login) {
            HttpClient.getInstance().setLoginSuccess((LoginBean) item);
            loadUrl();
        }
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        // Shows the error and closes the dialog; nothing is retried.
        ToastUtils.showToastS(error.getMessage());
        dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResult(requestCode, resultCode, data)) { // 拦截扫描
            return;
        }
        if (requestCode == REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) { //扫描二维码
            // Expects a non-null data Intent whenever a scan returns RESULT_OK.
            String result = data.getStringExtra("result");
            // 扫描内容作为 JS 字符串字面量传入，防止注入脚本
            webView.loadUrl("javascript:setSpecialQRCode(" + JSONObject.quote(result) + ")");
        }
    }

    /**
     * 微信授权登陆
     */
    private void wechatAuth() {
        // On success the message is the WeChat auth code handed to the page's setWechatAuthCode;
        // on failure it is shown as a toast.
        UmengUtils.auth(this, new UmengUtils.UmengListener() {
            @Override
            public void onWeChatFinish(boolean success, String message) {
                if (success) {
                    webView.loadUrl("javascript:setWechatAuthCode('" + message + "')");
                } else {
                    ToastUtils.showToastS(message);
                }
            }
        });
    }

    //微信支付
    private void wechatPay(com.alibaba.fastjson.JSONObject data) {
        // The app ID comes from the payment JSON and is registered before sending. The other
        // fields map from the keys partnerId, prepayId, packageVal, nonceStr, timestamp and sign.
        final String APP_ID = data.getString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(WebActivity.this, null);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = data.getString("partnerId");
        req.prepayId = data.getString("prepayId");
        req.packageValue = data.getString("packageVal");
        req.nonceStr = data.getString("nonceStr");
        req.timeStamp = data.getString("timestamp");
        req.sign = data.getString("sign");
        api.sendReq(req);
    }

    /**
     * 分享
     */
    private void share(String title, String content, String url) {
        // The menu reports the chosen platform as an int, which goes straight to
        // UmengUtils.shareAction.
        ShareMenu.showShareView(WebActivity.this, new ShareMenu.ShareMenuListener() {
            @Override
            public void shareMenu(int name) {
                UmengUtils.shareAction(WebActivity.this, name, url, title, url);
            }
        });
    }

    private void openPictureSelector() {
        // Uses the compressed path of the first selected image and uploads it as an ImgUpload
        // task; cancelling does nothing.
        PictureSelectorHelper.openDialog(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                LocalMedia localMedia = result.get(0);
                File photoFile = new File(localMedia.getCompressPath());
                showPleaseDialog();
                HttpClient.getInstance().startUploadTask(HttpHelper.TaskType.ImgUpload, WebActivity.this, photoFile);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Destroys any earlier client, so at most one location client is live. Each fix asks for
        // high accuracy with an address. A construction or setup exception is printed and no
        // location reaches the page.
        try {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            AMapLocationClient locationClient = new AMapLocationClient(this);
            mLocationClient = locationClient;
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            AMapLocationListener locationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Stopping on the first callback makes each startLocation a single fix.
                    locationClient.stopLocation();
                    WebActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("location", "lat" + aMapLocation.getLatitude());
                            Log.d("location", "lon" + aMapLocation.getLongitude());
                            // Latitude, longitude and address go to the page's setLocationInfo on
                            // the main thread, because loadUrl must run there.
                            webView.loadUrl("javascript:setLocationInfo(" + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude() + ",'" + aMapLocation.getAddress() + "')");
                        }
                    });

                }
            };

            locationOption.setNeedAddress(true);
            locationClient.setLocationListener(locationListener);
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化蓝牙
     */
    private void initBle() {
        // Runs once while mWanxiaoBle is null, which lasts until onDestroy clears it. Page
        // callbacks are sent as "javascript:method('json')", and the first BLEDidUpdateState call
        // tells the page the adapter state.
        if (mWanxiaoBle == null) {
            BleManager.getInstance().init(getApplication());
            mWanxiaoBle = new WanxiaoBle(WebActivity.this, new WanxiaoBle.BleManagerListener() {
                @Override
                public void callJavaScript(String jsMethod, String jsonStr) {
                    String method = "javascript:" + jsMethod + "('" + jsonStr + "')";
                    // webView is null after onDestroy, so late Bluetooth callbacks are dropped.
                    if (!TextUtils.isEmpty(method) && webView != null) {
                        webView.loadUrl(method);
                    }
                }
            });
            mWanxiaoBle.wanxiaoBleAction("BLEDidUpdateState", null);
        }
    }

    private void checkLocationPermission() {
        // On Android 12 and newer it asks for Bluetooth connect and scan; on older versions it
        // asks for coarse and fine location, which those versions need for BLE scanning. Only a
        // full grant starts initBle; a partial grant or a denial shows showOpenLocationDialog.
        runOnUiThread(()-> {
            XXPermissions xxPermissions = XXPermissions.with(WebActivity.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                xxPermissions.permission(PermissionLists.getBluetoothConnectPermission())
                    .permission(PermissionLists.getBluetoothScanPermission());
            } else {
                xxPermissions.permission(PermissionLists.getAccessCoarseLocationPermission())
                    .permission(PermissionLists.getAccessFineLocationPermission());
            }
            xxPermissions.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<IPermission> permissions, boolean allGranted) {
                    if (allGranted) {
                        fistOpen = false;
                        initBle();

                    } else {
                        showOpenLocationDialog();
                    }
                }

                @Override
                public void onDenied(List<IPermission> permissions, boolean never) {
                    showOpenLocationDialog();
                }
            });
        });
    }


    // 判断GPS是否打开
    private boolean checkGPSIsOpen() {
        // A missing LocationManager counts as GPS off.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void showOpenLocationDialog() {
        // Cancel goes back a page or closes the screen. Settings opens this app's details through
        // blelauncher, whose return rechecks the permissions, so the dialog can come back until
        // they are granted.
        new AlertDialog.Builder(this)
            .setContent("该功能需开蓝牙，否则无法使用。")
            .setOption(R.string.cancel, new AlertDialog.OnItemClickListener() {
                @Override
                public void onClick(AlertDialog dialog) {
                    onBackPressed();
                }
            })
            .setOption(R.string.permission_goto_setting, new AlertDialog.OnItemClickListener() {
                @Override
                public void onClick(AlertDialog dialog) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    blelauncher.launch(intent);
                }
            }).builder().show();
    }


    // 提示打开GPS
    private void showOpenGpsDialog() {
        // Cancel behaves as in showOpenLocationDialog. Settings opens the system location page
        // with a plain startActivity, so returning does not recheck anything.
        new AlertDialog.Builder(this)
            .setContent("该功能需开启定位功能，否则无法使用。")
            .setOption(R.string.cancel, new AlertDialog.OnItemClickListener() {
                @Override
                public void onClick(AlertDialog dialog) {
                    onBackPressed();
                }
            })
            .setOption(R.string.permission_goto_setting, new AlertDialog.OnItemClickListener() {
                @Override
                public void onClick(AlertDialog dialog) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            }).builder().show();
    }

}
