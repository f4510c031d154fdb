/*
 * Hosts a WebView that shows a page URL, HTML passed in the intent, or a URL fetched from the
 * server, and connects that page to native features. The page reaches native code through three
 * JavaScript interfaces and through custom URL schemes caught in the WebViewClient. Native results
 * go back to the page by loading "javascript:" URLs that call page functions. Started activities
 * and permission prompts report back through onActivityResult and onRequestPermissionsResult,
 * keyed by request code, and server replies arrive in taskFinished, keyed by TaskType. The
 * Bluetooth mode in bleStatue is set from the page; it picks the flow that runs after the
 * permission and GPS checks and decides what onDestroy tears down.
 */
package com.pribebex.hsej;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.utils.QRcodeUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.model.CasHttpUtil;
import com.common.view.UserWebView;
import com.model.Configs;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ShareHander;
import com.model.ShareItem;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.utils.Base64;
import com.hs.zhhs.common.widget.web.ColorProgressBar;
import com.util.Des3Utils;
import com.hs.zhhs.common.utils.FileUtils;
import com.hs.zhhs.common.utils.MD5;
import com.hs.zhhs.common.utils.photo.PictureSelectorHelper;
import com.hs.zhhs.common.widget.pay.AliAuthResult;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    /**
     * Static reference that onCreate overwrites with the most recently created instance.
     */
    public static WebViewActivity instance;
    /**
     * Stays null until initWebView runs. In open-box mode that waits for the server reply, which
     * is why back, pause, resume and destroy check it for null first.
     */
    WebView mWebView;
    /* 位置 */
    public static final int PERMISSION_LOCATION = 102;
    /**
     * onActivityResult compares against the literal 1001, which is this same value.
     */
    public static final int REQUEST_SCAN_CODE = 1001;
    /**
     * Message code the authorization thread uses to send its result to the handler. It shares the
     * value 2 with REQUEST_CODE_ENABLE_DISCOVERY, but one is matched as a Message.what and the
     * other as an activity request code, so they never meet.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * 蓝牙广播相关
     **/
    private static final int REQUEST_CODE_ENABLE_DISCOVERY = 2;
    /**
     * Each of these request codes comes back to its own branch in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_ENABLE_BLE = 3;
    /**
     * 设备主动可发现
     **/
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;
    /**
     * Passed to every periodic startAdvertising call and to stopAdvertising in onDestroy, so the
     * same instance must be used for both.
     */
    private DaqiAdvertiseCallback mAdvertiseCallback;
    private AdvertiseData mAdvertiseData;
    /**
     * Set by discoverBle or openBleBrocast, and read by the receiver, startAdvertising and
     * onDestroy.
     */
    private BluetoothAdapter mBta;
    /**
     * Bluetooth name the page asked to find; a discovered device must match it exactly to count as
     * a clock-in.
     */
    private String mDeviceName;
    /**
     * The adapter's own name, saved before it is renamed for advertising so onDestroy can restore
     * it.
     */
    private String mLocalBleName;
    /**
     * Generated advertising name, also sent to the page once broadcasting succeeds.
     */
    private String mBleName;
    /**
     * Built once and reused so repeated discovery failures never stack dialogs.
     */
    private AlertDialog mSearchFailDialog;

    /**
     * Becomes true on the first matching device and then stops the receiver from restarting
     * discovery.
     */
    private boolean bleSearchSuccess = false;
    /**
     * Starts true and is cleared after the first successful advertise start, so the toast and the
     * page callback fire once, not on every periodic restart.
     */
    private boolean initBleBroadcastSuccess = true;

    private ShareHander shareHander;
    /**
     * Replaced by each share() call; onActivityResult and onDestroy only reach the latest one.
     */
    private ShareHander shareHanderUrl;
    private RxPermissions mRxPermissions;
    /**
     * Timer subscription that keeps restarting advertising; it is disposed on advertise failure or
     * on destroy.
     */
    private Disposable mDisposable;
    /**
     * Last third-party payment order built from a gotohtmlpay URL. The message-52 handler reads it
     * later, so a newer order overwrites what that handler will use.
     */
    private JSONObject mThirdPayObj;
    private String mUrl = null;
    /* 拨打电话 */
    public static final int PERMISSION_CALL_PHONE = 101;
    /**
     * Keeps the tel: URL while the CALL_PHONE permission prompt is open, so
     * onRequestPermissionsResult can dial it.
     */
    private String mPhone = null;
    /**
     * Pending single-file callback from openFileChooser; it must be answered once and then
     * cleared.
     */
    ValueCallback mUploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser, answered in onActivityResult under
     * request code 10020.
     */
    ValueCallback<Uri[]> mUploadMessageList;
    private FrameLayout mFrameLayout;
    private ColorProgressBar mColorProgressBar;

    /**
     * First handler assigned to this field; it turns authorization results sent under
     * SDK_AUTH_FLAG into a page callback or a toast.
     */
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliAuthResult authResult = new AliAuthResult(
                            (Map<String, String>)msg.obj, true);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The auth code is placed inside single quotes as-is; for example, code X1
                        // becomes javascript:getAuthCode('X1').
                        mWebView.loadUrl("javascript:getAuthCode('" + authResult.getAuthCode() + "')");
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.toastS(getString(R.string.ali_auth_hint)+authResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Captured from mHandler when the field is initialised. It keeps pointing at the authorization
     * handler even after the gotohtmlpay branch assigns a new Handler to mHandler.
     */
    private final Handler mAuthHandler = mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras set the toolbar icons, the mode and the brightness. In open-box mode the
        // page URL comes from a server call, so the WebView is set up later in taskFinished.
        super.onCreate(savedInstanceState);
        instance=this;
        setContentView(R.layout.activity_webview);
        // The close icon is shown unless the caller set isQues; open-box mode always shows it.
        if (!getIntent().getBooleanExtra("isQues", false)){
            findViewById(R.id.ico_webclose).setVisibility(View.VISIBLE);
        }
        if (getIntent().getBooleanExtra("isAboutMe", false)){
            findViewById(R.id.ico_share).setVisibility(View.VISIBLE);
        }
        if(getIntent().hasExtra("isOpenBox")){
            isOpenBox = getIntent().getBooleanExtra("isOpenBox",false);
            findViewById(R.id.ico_webclose).setVisibility(View.VISIBLE);
        }
        // Normal mode uses the title and url extras now; open-box mode first asks the server for
        // the URL.
        if (!isOpenBox){
            TextView textview_title = findViewById(R.id.textview_navibar_title);
            textview_title.setText(getIntent().getStringExtra("title"));
            mUrl = getIntent().getStringExtra("url");
            initWebView();
            initAdvertLog();
        }else {
            initOpenBox();
        }
        // Only the string "1" raises brightness; any other value leaves the system brightness in
        // place.
        if(getIntent().hasExtra("ScreenBrightness")){
            if (getIntent().getStringExtra("ScreenBrightness").equals("1"))
                setAppScreenBrightness(200);
        }

    }

    /**
     * screenBrightness takes a 0..1 fraction, so the 0..255 value is divided by 255; for example,
     * 200 gives about 0.78. The change applies to this window only.
     */
    private void setAppScreenBrightness(int birghtessValue) {
        //改变当前APP 亮度值
        Window mywindow = this.getWindow();
        WindowManager.LayoutParams lp=mywindow.getAttributes();
        lp.screenBrightness = birghtessValue / 255.0f;
        mywindow.setAttributes(lp);
    }

    private void initAdvertLog() {
        // Logs an advert visit only when advertType equals the literal "advertType"; a missing
        // advertId is sent as 0.
        if (getIntent().getStringExtra("advertType")!=null&&getIntent().getStringExtra("advertType").equals("advertType")){
            Log.d("lklk",getIntent().getLongExtra("advertId",0)+"");
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrderMethod_AdvertRecord,DataLoader.getInstance().setAdvertLog(getIntent().getLongExtra("advertId",0)),WebViewActivity.this);
        }
    }

    //初始化open box
    private void initOpenBox(){
        // The phone extra goes to the OpenBox task; its reply sets mUrl and calls initWebView.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("phone",getIntent().getStringExtra("phone"));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_OpenBox,maps,WebViewActivity.this);
    }

    @Override
    public void taskStarted(TaskType type) {
        super.taskStarted(type);
    }

    /**
     * While broadcasting, closing first asks for confirmation, because onDestroy stops the
     * broadcast.
     */
    public void onWebCloseClick(View v){
        if(bleStatue==STATUE_BLE_BROCAST){
            showBleBrocastExistDialog();
        }else {
            finish();
        }
    }

    private void initWebView() {
        mFrameLayout = findViewById(R.id.mFrameLayout);
        mColorProgressBar = findViewById(R.id.progress);
        mWebView = findViewById(R.id.webview);
        // The page sees these as the JavaScript objects Phone, ZCClient and MyJSInterface.
        mWebView.addJavascriptInterface(new JsInteration(), "Phone");
        mWebView.addJavascriptInterface(new JsAction(), "ZCClient");
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "MyJSInterface");
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //在安卓中5.0之后版本的https中使用http资源(图片等)需要如下设置
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Hardware layer by default; onShowCustomView switches to software while a full-screen
        // view is up, and onHideCustomView switches back.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.setWebChromeClient(webChromeClient());
        mWebView.setWebViewClient(webViewClient());
        // The progress bar starts visible at 1 and is driven by onProgressChanged; load errors
        // hide it.
        mColorProgressBar.setVisibility(View.VISIBLE);
        mColorProgressBar.setProgress(1);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 新生通知书（isInformBook）的地址来自 GetNewcomersInform、缴费页（result）只给页面内容，都不带 url
        if (mUrl != null && (mUrl.contains("needLogin=1") || mUrl.contains("thirdparty"))){
            setCookie(SharedPreferenceHandler.getTGCcookie(mContext));
            try {
                if(mUrl.contains("?")){
                    mUrl += "&token="+SharedPreferenceHandler.getXPSToken(WebViewActivity.this);
                }else {
                    mUrl += "?token="+SharedPreferenceHandler.getXPSToken(WebViewActivity.this);
                }

            }catch (Exception e){
            }
        }

        // The suffix is added to WebView's default agent, so pages can tell they run inside this
        // activity.
        settings.setUserAgentString(settings.getUserAgentString()+"/zcApplication");
        // The newcomer-notice page URL comes from the server; the progress dialog shown here is
        // removed in taskFinished.
        if (getIntent().getBooleanExtra("isInformBook", false)){
            showDialogCustom();
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GetNewcomersInform,DataLoader.getInstance().getInformBook(1),WebViewActivity.this);
        }else{
            if (getIntent().getBooleanExtra("isClearCache", false)){
                mWebView.clearCache(true);
            }
            // A result extra is loaded as HTML with an empty base URL, and then mUrl is not
            // loaded.
            if (getIntent().getStringExtra("result")!=null){
                mWebView.loadDataWithBaseURL("",getIntent().getStringExtra("result") , "text/html", "UTF-8", "");
            }else {
                mWebView.loadUrl(mUrl);
            }
        }

    }
    private void setCookie(String value){
        // Only a non-empty cookie is synced to the CAS host; a malformed-URL failure is ignored
        // and the page loads without it.
        if (value.length()>0){
            try {
                CasHttpUtil.syncCookie(mWebView, "https://cas.campus.example/", value);
            } catch (MalformedURLException e) { }
        }
    }


    private WebViewClient webViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the progress bar so it does not hang at a partial value after a failed
                // load.
                mColorProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
               // Any SSL error cancels that load.
               handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Checks are substring matches tried in this order, and the first match wins. For
                // example, a URL containing "tel:" anywhere goes to the dialer even if it also
                // contains toScanQR.
                if(url.contains("tel:")){
                    checkPermission(url);
                    return true;
                }else if (url.contains("toScanQR")){
                    // Result comes back in onActivityResult through QRcodeUtils.qrcodeResult.
                    QRcodeUtils.startScan(WebViewActivity.this);
                    return true;
                }else if(url.toLowerCase().contains("localaccesshsej://paymentresult")){
                    if (getIntent().getBooleanExtra("isTybs", false)){
                        EventManager.getInstance().sendMessage(29,new Object());
                    }else {
                        if (getIntent().getBooleanExtra("isNeedSuccessPage", false)){
                            HashMap<String, String> maps = Utils.getUrlParamsMap(url);
                            if (maps.containsKey("dealNumber")){
                                startActivity(new Intent(WebViewActivity.this,StorePayFinishActivity.class).putExtra("dealNumber",maps.get("dealNumber")));
                            }
                        }else {
                            setResult(RESULT_OK);
                        }
                    }
                    finish();
                    return true;
                }else if(url.toLowerCase().contains("accessresource://gotohtmlpay")){
                    // Each gotohtmlpay URL installs a fresh handler and registers it with
                    // EventManager. onDestroy unregisters whichever handler mHandler holds last.
                    mHandler =new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // Reacts only to message 52, and only after an order has been built
                            // into mThirdPayObj.
                            if (msg.what==52&&mThirdPayObj!=null){
                                if (!Utils.isTextEmptyNull(mThirdPayObj.optString("clienturl"))&&mThirdPayObj.optString("clienturl").startsWith("http")) {
                                    StringBuffer thirdUrl = new StringBuffer();
                                    thirdUrl.append(mThirdPayObj.optString("clienturl"));
                                    thirdUrl.append(mThirdPayObj.optString("thirdordernum"));
                                    System.out.println(thirdUrl.toString());
                                    String url = thirdUrl.toString();
                                    mWebView.loadUrl(mThirdPayObj.optString("clienturl") + "?orderno=" + mThirdPayObj.optString("thirdordernum"));
                                }else {
                                    // Otherwise the page function is called with the order number
                                    // unquoted, so 12345 becomes apppaynotify(12345). It is posted
                                    // so the WebView call runs on the UI thread.
                                    mWebView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView.loadUrl("javascript:apppaynotify("+mThirdPayObj.optString("thirdordernum")+")");
                                        }
                                    });
                                }
                            }
                        }
                    };
                    EventManager.getInstance().setHandlerListenner(mHandler);
                    HashMap<String, String> params = Utils.getUrlParamsMap(url);
                    // A URL without parameters is consumed and nothing is sent, although the
                    // handler above is already registered.
                    if (params==null||params.size()==0)
                        return true;
                    // All seven parameters must be present; if any is missing no order is built or
                    // sent.
                    if (params.containsKey("description")&&params.containsKey("money")&&params.containsKey("feetype")&&params.containsKey("thirdordernum")&&params.containsKey("uniqueid")&&params.containsKey("clienturl")&&params.containsKey("remark")){
                        String description = params.get("description");
                        String money = params.get("money");
                        String feetype = params.get("feetype");
                        String thirdordernum = params.get("thirdordernum");
                        String uniqueid = params.get("uniqueid");
                        String clienturl = params.get("clienturl");
                        String remark = params.get("remark");
                        // The sign covers six fields in this fixed order, remark excluded; for
                        // example, description a, feetype b, money 1, uniqueid u, thirdordernum n
                        // and clienturl c sign the string "ab1unc". The MD5 of that string is then
                        // upper-cased.
                        StringBuffer encrpt = new StringBuffer();
                        encrpt.append(description);
                        encrpt.append(feetype);
                        encrpt.append(money);
                        encrpt.append(uniqueid);
                        encrpt.append(thirdordernum);
                        encrpt.append(clienturl);
                        mThirdPayObj = new JSONObject();

                        try {
                            mThirdPayObj.put("description",params.get("description"));
                            mThirdPayObj.put("money",params.get("money"));
                            mThirdPayObj.put("feetype",params.get("feetype"));
                            mThirdPayObj.put("thirdordernum",params.get("thirdordernum"));
                            mThirdPayObj.put("uniqueid",params.get("uniqueid"));
                            mThirdPayObj.put("clienturl",params.get("clienturl"));
                            mThirdPayObj.put("remark",params.get("remark"));
                            mThirdPayObj.put("sign", MD5.getStringMD5String(encrpt.toString()).toUpperCase());
                            HashMap<String, Object> maps = new HashMap<>();
                            maps.put("resourceType",3);
                            // The whole order JSON, sign included, is 3DES-encoded and sent as
                            // data. taskFinished handles the reply under
                            // TaskOrMethod_SaveNewOrders.
                            maps.put("data", Des3Utils.encodeText(mThirdPayObj.toString()));
                            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SaveNewOrders, maps,WebViewActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }else if(url.contains("accessResource://gotopage")||url.contains("accessresource://gotopage")){
                    // Both casings of the scheme are accepted. A type parameter is required; id
                    // may be absent and then arrives as null.
                    HashMap<String, String> maps = Utils.getUrlParamsMap(url);
                    if (maps==null||maps.size()==0)
                        return true;
                    if (maps.containsKey("type"))
                        DataLoader.getInstance().openQrcodeSources(WebViewActivity.this,maps,maps.get("type"),maps.get("id"),false);
                    return true;
                }else if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebViewActivity.this)
                                .setContent("未检测到该客户端，请安装后重试。")
                                .setOption("取消", null)
                                .setOption("立即安装", new AlertDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(AlertDialog dialog) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));

                                    }
                                }).builder().show();
                    }
                    return true;
                }else if (url.contains("ali_auth://")) {
                    int start = url.lastIndexOf("ali_auth://");
                    String authInfo = url.substring(start + "ali_auth://".length());
                    aliAuthlogin(WebViewActivity.this,authInfo);
                    return true;
                }else if (url.contains("backPreviousPage")){
                    finish();
                    return true;
                }else if (url.contains("jsbridge://")){
                    return true;
                }else if (url.toLowerCase().contains("ccbyxy")){
                    //判断是否已经登录
                    if (!DataLoader.getInstance().isLogin()){
                        Toast.makeText(mContext,getResources().getString(R.string.login_notify),Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(mContext,LoginActivity.class));
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                        return true;
                    }
                    // The base comes from the zhhs.server system property, or the built-in
                    // default; the student number is the xh field of the cached user info.
                    mUrl=System.getProperty("zhhs.server", "http://epay.campus.example/")+"protal/ccb/school_card_pay.jhtml?data=&studentid="+DataLoader.getInstance().getUserInfoObj().optString("xh");
                    mWebView.loadUrl(mUrl);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page title fills the toolbar only when the caller gave no title extra. The
                // newcomer-notice title comes from taskFinished instead.
                if (!getIntent().hasExtra("title")){
                    if (getIntent().getBooleanExtra("isInformBook", false)){

                    }else {
                        TextView textview_title = findViewById(R.id.textview_navibar_title);
                        textview_title.setText(view.getTitle());
                    }
                }
            }
        };
    }

    /**
     * A null authInfo does nothing. authV2 blocks, so it runs on a new thread, and its result map
     * is sent to mAuthHandler as an SDK_AUTH_FLAG message.
     */
    private void aliAuthlogin(final Activity activity,final String authInfo)
    {
        if(authInfo==null){
            return ;
        }
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mAuthHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private WebChromeClient webChromeClient() {
        return new WebChromeClient() {
            // Full-screen view state, held per client instance; only one custom view is shown at a
            // time.
            private WebChromeClient.CustomViewCallback mCustomViewCallback;
            private View mCustomView;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mColorProgressBar.setProgress(newProgress);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second request while one view is already shown is refused at once through its
                // callback.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Hides the page and the toolbar, puts the view into mFrameLayout and forces
                // landscape; onHideCustomView reverses each step.
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mCustomView = view;
                mFrameLayout.addView(mCustomView);
                mCustomViewCallback = callback;
                mWebView.setVisibility(View.GONE);
                getNavibar().setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mWebView.setVisibility(View.VISIBLE);
                getNavibar().setVisibility(View.VISIBLE);
                // The page and toolbar are restored even if no custom view was recorded, and then
                // it returns early.
                if (mCustomView == null) {
                    return;
                }
                mCustomView.setVisibility(View.GONE);
                mFrameLayout.removeView(mCustomView);
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // The origin and callback go to UserWebView.askLocation, which decides whether to
                // grant access.
                UserWebView.askLocation(WebViewActivity.this, origin, callback);
            }

            // Single-file chooser. Any earlier pending callback is answered with null first, and
            // the pick returns under request code 10020.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), 10020);//这个10020可以随便命名，随便数字，当回调的时候会用到
            }

            // For Android > 5.0
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams fileChooserParams) {
                // Answers any still-pending multi-file callback with null before storing the new
                // one.
                if (mUploadMessageList != null) {
                    mUploadMessageList.onReceiveValue(null);
                    mUploadMessageList = null;
                }
                mUploadMessageList = filePathCallbacks;
                // If no activity can handle the chooser intent, the callback is cleared and false
                // is returned so the WebView handles the request itself.
                Intent intent = fileChooserParams.createIntent();
                try {
                    WebViewActivity.this.startActivityForResult(intent, 10020);
                } catch (Exception e) {
                    mUploadMessageList = null;
                    return false;
                }
                return true;
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * If the user refused before, the app settings page opens and nothing is dialed yet. A first
     * request waits for onRequestPermissionsResult, which dials mPhone.
     */
    private void checkPermission(String phone) {
        this.mPhone = phone;
        int redium = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (redium != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                // 已拒绝过权限时跳转到应用设置页
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_CALL_PHONE);
            }
        } else {
            openCallPhone(phone);
        }
    }

    private void openCallPhone(String phone) {
        if (phone != null) {
            // The whole tel: URL is used as the dial URI, so the dialer opens with the number
            // filled in and does not call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * One-shot location fix. If the client cannot be created, the method returns and the page
     * never gets a setLocationInfo call.
     */
    private void startLocation() {
        final AMapLocationClient locationClient;
        try {
            locationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            return;
        }
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // After the first fix the client is stopped and destroyed. The result goes to the page on
        // the UI thread; for example, lat 30.5, lon 114.3 and address X give
        // setLocationInfo(30.5,114.3,'X').
        AMapLocationListener locationListener = (aMapLocation) -> {
            locationClient.stopLocation();
            locationClient.onDestroy();
            runOnUiThread(()->{
                Log.d("location","lat"+aMapLocation.getLatitude());
                Log.d("location","lon"+aMapLocation.getLongitude());
                mWebView.loadUrl("javascript:setLocationInfo("+aMapLocation.getLatitude()+","+aMapLocation.getLongitude()+",'"+aMapLocation.getAddress()+"')");
            });
        };
        //设置获地址
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(mLocationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * The value is inserted inside single quotes as-is.
     */
    public void getScanQRResult(String userId){
        mWebView.loadUrl("javascript:getScanQRResult('"+userId+"')");
    }
    public void getScanQRCode(String qrCode){
        mWebView.loadUrl("javascript:setSpecialQRCode('"+qrCode+"')");
    }


    /**
     * Creates one RxPermissions lazily and reuses it for every request.
     */
    private RxPermissions permissions() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        return mRxPermissions;
    }

    /**
     * Fine location must be granted. On Android M and later GPS must also be on; only then does
     * bleBrocastOrDiscover run the flow chosen in bleStatue.
     */
    private void checkLocationPermission() {
        permissions().request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                boolean gpsOpen = checkGPSIsOpen();
                                if (gpsOpen) {
                                    bleBrocastOrDiscover();
                                } else {
                                    showOpenGpsDialog();
                                }
                            } else {
                                bleBrocastOrDiscover();
                            }
                        } else {
                            ToastUtils.toastS(R.string.ble_open_GPS);
                        }
                    }
                });
    }

    /**
     * Returns false if the location service is unavailable, and otherwise reports whether the GPS
     * provider is enabled.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Cancel only shows a toast and the flow stops there. The settings option returns under
     * REQUEST_CODE_OPEN_GPS, which checks GPS again and shows this dialog again while it is still
     * off.
     */
    private void showOpenGpsDialog() {
        new AlertDialog.Builder(this)
                .setContent(R.string.ble_open_GPS_per_tip)
                .setOption(R.string.cancel, new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        ToastUtils.toastS(R.string.ble_open_GPS_per_tip);
                    }
                })
                .setOption(R.string.permission_goto_setting, new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                    }
                })
                .builder()
                .show();
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. Any lookup or call
     * failure is ignored, as is a null WebView.
     */
    private void callHiddenWebViewMethod(String name) {
        if (mWebView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(mWebView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The app-share handler is built on the first tap and reused on later taps.
     */
    public void onShareClick(View v){
        if (shareHander == null) {
            String icon = null;
            ShareItem item = new ShareItem(ShareItem.ShareType.Share_AboutHS,getString(R.string.app_name),
                    getString(R.string.share_content), icon);
            item.setUrl(getString(R.string.app_url));
            shareHander = ShareHander.openShare(this,item, null);
        }
        shareHander.openSharboard();
    }

    /**
     * Each call builds a new URL share handler and replaces shareHanderUrl.
     */
    private void share(String title, String content, String url) {
        String icon = null;
        ShareItem item = new ShareItem(ShareItem.ShareType.Share_URL,title,
                content, icon);
        item.setUrl(url);
        shareHanderUrl = ShareHander.openShare(this,item, null);
        shareHanderUrl.openSharboard();
    }


    /**
     * Reports the result of each periodic startAdvertising call.
     */
    private class DaqiAdvertiseCallback extends AdvertiseCallback {

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Log.d("daqi", "开启服务成功");
            // Only the first success tells the user and the page, through zc_callbackOpenBluetooth
            // with the generated name.
            if (initBleBroadcastSuccess) {
                ToastUtils.toastS(R.string.ble_open_broadcast_success);
                mWebView.loadUrl("javascript:zc_callbackOpenBluetooth('"+mBleName+"')");
            }
            initBleBroadcastSuccess = false;
        }

        @Override
        public void onStartFailure(int errorCode) {
            // A failed start disposes the restart timer, so advertising is not tried again.
            super.onStartFailure(errorCode);
            ToastUtils.toastS(R.string.ble_open_broadcast_fail);
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    /**
     * If Bluetooth is off, the enable request returns under REQUEST_CODE_ENABLE_BLE, which
     * dispatches again. If it is on, the receiver is registered before discovery starts so the
     * started event is not missed.
     */
    private void discoverBle() {
        mBta = BluetoothAdapter.getDefaultAdapter();
        if (mBta == null) {
            ToastUtils.toastS(R.string.ble_device_not_support_ble);
            return;
        }

        if (!mBta.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_CODE_ENABLE_BLE);
        } else {
            addReceiver();
            mBta.startDiscovery();
        }
    }

    /**
     * Listens for discovery started, device found and discovery finished.
     */
    private void addReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        registerReceiver(bleDiscoveryReceiver, intentFilter);
    }

    /**
     * If Bluetooth is off, the enable request returns under REQUEST_CODE_ENABLE_BLE. If it is on,
     * the user is asked to make the device discoverable, and advertising starts from that result.
     */
    private void openBleBrocast() {
        mBta = BluetoothAdapter.getDefaultAdapter();
        if (mBta == null) {
            ToastUtils.toastS(R.string.ble_device_not_support_ble);
            return;
        }

        if (!mBta.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_CODE_ENABLE_BLE);
        } else {
            enableDiscovery();
        }
    }

    /**
     * Runs on the UI thread because it is called from the JavaScript bridge thread.
     */
    private void checkSTORAGEPermissions(){
        runOnUiThread(() -> permissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // If the storage permission is granted, the page receives the ID
                            // through setUniqueDevicesId.
                            ToastUtils.toastS(FileUtils.uniqueUUID());
                            mWebView.loadUrl("javascript:setUniqueDevicesId('"+ FileUtils.uniqueUUID() +"')");
                        } else {
                            ToastUtils.toastS("请开启权限");
                        }
                    }
                }));

    }

    /**
     * Fast, high-power, non-connectable advertising. setTimeout is in milliseconds, so each start
     * lasts at most 3.6 s before the 5-second timer starts it again.
     */
    private void startAdvertising(BluetoothAdapter bta) {
        AdvertiseSettings mAdvertiseSettings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setTimeout(3600)
                .setConnectable(false)
                .build();


        AdvertiseData mAdvertiseData = new AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .setIncludeDeviceName(true)
                .build();

        final UUID uuid = UUID.fromString("00000000-0000-1000-8000-00805f9b34fb");
        AdvertiseData mScanResponseData = new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeDeviceName(false)
                .addServiceUuid(new ParcelUuid(uuid))
                .build();

        // A device without an advertiser gets a toast, and its name is left unchanged.
        mBluetoothLeAdvertiser = bta.getBluetoothLeAdvertiser();
        if (mBluetoothLeAdvertiser == null) {
            ToastUtils.toastS(R.string.ble_device_not_support_broadcast);
            return;
        }

        // The name is "SignDevice_" plus the current epoch milliseconds. The adapter is renamed to
        // it so the device name in the advertise data carries it.
        mBleName = "SignDevice_" + System.currentTimeMillis();
        mLocalBleName = mBta.getName();
        mBta.setName(mBleName);
        mAdvertiseCallback = new DaqiAdvertiseCallback();
        //1秒后开始，每隔5秒重新开启广播
        mDisposable = Flowable.interval(1, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mBluetoothLeAdvertiser.startAdvertising(mAdvertiseSettings, mAdvertiseData, mScanResponseData, mAdvertiseCallback);
                    }
                });
    }

    /**
     * The discoverable result returns under REQUEST_CODE_ENABLE_DISCOVERY; any result other than
     * cancel starts advertising on mBta.
     */
    private void enableDiscovery() {
        //设置设备能够被发现
        Intent enableBtDisvIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        //设置被发现的最大时长
        enableBtDisvIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 3600); //1h
        startActivityForResult(enableBtDisvIntent, REQUEST_CODE_ENABLE_DISCOVERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to both share handlers before the checks below.
        if (shareHander != null) {
            shareHander.shareResultWithActivity(requestCode, resultCode,
                    data);
        }
        if (shareHanderUrl != null) {
            shareHanderUrl.shareResultWithActivity(requestCode, resultCode,
                    data);
        }
        // After a successful login started by gotoLoginAction, the user ID is passed to the page
        // if it is not empty.
        if (requestCode==Configs.REQUESTCODE_ChannelLogin&&resultCode==RESULT_OK){
            String headerUsetId = DataLoader.getInstance().getHeaderUsetId();
            if (!Utils.isTextEmpty(headerUsetId)){
                mWebView.loadUrl("javascript:setUserId('"+headerUsetId+"')");
            }
        }
        // Answers the one pending chooser callback, preferring the multi-file one, with the picked
        // URI or null. Each callback is cleared after it is answered.
        if (requestCode == 10020) {
            // Returns when no chooser is pending, which also skips every later branch for this
            // code.
            if (mUploadMessage == null && mUploadMessageList == null) {
                return;
            }
            try {
                Uri result = null;
                if (resultCode != RESULT_OK) {
                    result = null;
                    if (mUploadMessageList != null) {
                        mUploadMessageList.onReceiveValue(null);
                        mUploadMessageList = null;
                    } else {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                } else {
                    // A missing data intent counts as no pick, and the page receives null.
                    result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    if (mUploadMessageList != null) {
                        if (result == null) {
                            mUploadMessageList.onReceiveValue(null);
                            mUploadMessageList = null;
                        } else {
                            mUploadMessageList.onReceiveValue(new Uri[]{result});
                            mUploadMessageList = null;
                        }
                    } else {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                }
            } catch (Exception e) {
                // If delivery throws, the pending callback is still answered with null and
                // cleared.
                if (mUploadMessageList != null) {
                    mUploadMessageList.onReceiveValue(null);
                    mUploadMessageList = null;
                } else {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        }
        // When QRcodeUtils claims the result, the Bluetooth and camera branches below are skipped.
        if(QRcodeUtils.qrcodeResult(requestCode,resultCode,data)){
            return;
        }
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // Returns the scan text to the page inside single quotes.
            String result = data.getStringExtra("result");
            mWebView.loadUrl("javascript:setSpecialQRCode('"+result+"')");
        }

        // Bluetooth and GPS results, each matched to the request code of the step that started it.
        if (requestCode == REQUEST_CODE_ENABLE_DISCOVERY) {
            if (resultCode == RESULT_CANCELED) {
                ToastUtils.toastS(R.string.ble_broadcast_disagree_tip);
            } else {
                startAdvertising(mBta);
            }
        } else if (requestCode == REQUEST_CODE_OPEN_GPS) {
            boolean gpsOpen = checkGPSIsOpen();
            if (gpsOpen) {
                bleBrocastOrDiscover();
            } else {
                showOpenGpsDialog();
            }
        } else if (requestCode == REQUEST_CODE_ENABLE_BLE) {
            if (resultCode == RESULT_OK) {
                bleBrocastOrDiscover();
            } else {
                ToastUtils.toastS(R.string.ble_open_ble);
            }
        }

        // Result of openCamera. The path is the compressed file produced by the engine set there,
        // and the photo reaches setCameraPhoto as a base64 data string.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (!selectList.isEmpty()) {
                final String path = selectList.get(0).getCompressPath();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {//执行的操作   延迟布局渲染后进行方法处理
                        try {
                            String encodeBase64Photo = "data:img/jpeg;base64," + Base64.encodeBase64Photo(path);
                            mWebView.loadUrl("javascript:setCameraPhoto('"+encodeBase64Photo+"')");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0);
            }
        }

    }

    /**
     * Runs the flow that the page chose in bleStatue; the default value 0 runs nothing.
     */
    private void bleBrocastOrDiscover() {
        if (bleStatue == STATUE_BLE_BROCAST) {
            openBleBrocast();
        } else if (bleStatue == STATUE_BLE_DISCOVER) {
            discoverBle();
        }
    }

    @Override
    public void onBackClick(View v) {
        // WebView history goes back first. Only when it is empty does the button close the
        // activity, after the broadcast confirmation if broadcasting.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (bleStatue == STATUE_BLE_BROCAST) {
                showBleBrocastExistDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same order as onBackClick for the hardware back key; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && bleStatue == STATUE_BLE_BROCAST) {
            showBleBrocastExistDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancel leaves everything running; confirm finishes, and onDestroy stops the broadcast.
     */
    private void showBleBrocastExistDialog() {
        new AlertDialog.Builder(this)
                .setContent(R.string.ble_broadcast_exist)
                .setOption(R.string.cancel, new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                    }
                })
                .setOption(R.string.confirm_exit, new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        finish();
                    }
                }).builder().show();
    }

    private void showBleSearchFailDialog() {
        if (mSearchFailDialog == null) {
            mSearchFailDialog = new AlertDialog.Builder(this)
                    .setContent(getString(R.string.ble_search_fail))
                    .setOption(getString(R.string.ble_search_continue), null)
                    .builder();
        }
        // Shown only when not already visible, since discovery may finish many times.
        if (!mSearchFailDialog.isShowing()) {
            mSearchFailDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mWebView) {
            // Passes lifecycle changes on to the WebView so it pauses and resumes its page.
            mWebView.onPause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWebView)
            mWebView.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is detached from mMainLayout and its children are removed before it is
            // destroyed.
            mWebView.setVisibility(View.GONE);
            if (mMainLayout != null)
                mMainLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        if (null!=mHandler){
            // Unregisters the handler that mHandler holds now, whether that is the first one or
            // the latest payment handler.
            EventManager.getInstance().removeHandlerListenner(mHandler);
        }
        if (shareHander != null) {
            shareHander.releaseHander();
        }

        if (shareHanderUrl != null) {
            shareHanderUrl.releaseHander();
        }

        // Discovery mode: unregistering may throw if the receiver was never registered, so that
        // error is ignored. Discovery is cancelled if still running.
        if (bleStatue == STATUE_BLE_DISCOVER) {
            if (bleDiscoveryReceiver != null) {
                try {
                    unregisterReceiver(bleDiscoveryReceiver);
                } catch (IllegalArgumentException e) {
                }
            }

            if (mBta != null && mBta.isDiscovering()) {
                mBta.cancelDiscovery();
                mBta = null;
            }
        } else if (bleStatue == STATUE_BLE_BROCAST) {
            // Broadcast mode: advertising stops, the adapter gets its saved name back and the
            // restart timer is disposed. This runs only if advertising was set up.
            if (mBluetoothLeAdvertiser != null && mAdvertiseCallback != null) {
                mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
                mBta.setName(mLocalBleName);
                mBta = null;
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }
        }
    }


    @Override
    public void taskFinished(TaskType taskComplete,Object result,boolean isHistory){
        super.taskFinished(taskComplete,result,isHistory);
        removeDialogCustom();
        if (null == result) return;
        if (result instanceof Error) {
            return;
        }
        switch (taskComplete){
            case TaskOrMethod_SaveNewOrders:
                if (result instanceof JSONObject){
                    JSONObject jsonObject = (JSONObject) result;
                    if (jsonObject.has("item")){
                        String payTools = jsonObject.optString("payTools");
                        Intent intent;
                        // A payTools value containing "9" goes to PayWebActivity; any other value
                        // goes to CommodityDetails.
                        if (payTools.contains("9")){
                            intent=new Intent(WebViewActivity.this,PayWebActivity.class);
                        }else {
                            intent=new Intent(WebViewActivity.this,CommodityDetails.class);
                        }
                        // Name, order number and amount are read from the reply's item object and
                        // passed on with payTools.
                        intent.putExtra("name",jsonObject.optJSONObject("item").optString("description"));
                        intent.putExtra("orderNum",jsonObject.optJSONObject("item").optString("orderNum"));
                        intent.putExtra("money",jsonObject.optJSONObject("item").optDouble("money"));
                        intent.putExtra("pay_show",payTools);
                        intent.putExtra("pay_type",11);
                        startActivity(intent);
                    }
                }
                break;
            case TaskOrMethod_GetNewcomersInform:
                if (result instanceof JSONObject){
                    JSONObject object = (JSONObject) result;
                    // The reply key is spelled itme and must match as written.
                    if (object.has("itme")){
                        JSONObject object1 = object.optJSONObject("itme");
                        mUrl=object1.optString("url");
                        try {
                            // Token appended the same way as in initWebView.
                            if(mUrl.contains("?")){
                                mUrl += "&token="+SharedPreferenceHandler.getXPSToken(WebViewActivity.this);
                            }else {
                                mUrl += "?token="+SharedPreferenceHandler.getXPSToken(WebViewActivity.this);
                            }
                        }catch (Exception e){
                        }
                        try {
                            // The user ID is appended after the token with "&&".
                            mUrl+="&&userId="+SharedPreferenceHandler.getXPSUserId(WebViewActivity.this);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // A result extra, if present, wins over the fetched URL. The reply's name
                        // is used as the title either way.
                        if (getIntent().getStringExtra("result")!=null){
                            mWebView.loadDataWithBaseURL("",getIntent().getStringExtra("result") , "text/html", "UTF-8", "");
                        }else {
                            mWebView.loadUrl(mUrl);
                        }
                        setTitleText(object1.optString("name"));
                    }

                }
                break;
            case TaskOrMethod_OpenBox:
                if (result instanceof JSONObject){
                    JSONObject object = (JSONObject)result;
                    // The server supplies the page URL, and only now is the WebView set up and
                    // loaded.
                    mUrl=object.optString("url");
                    initWebView();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // Opens the dialer with mPhone whatever grantResults says.
            case PERMISSION_CALL_PHONE:
                openCallPhone(mPhone);
                break;
            case PERMISSION_LOCATION:
                // Location starts only when the first requested permission was granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                }
                break;
        }
    }

    private static final int STATUE_BLE_BROCAST = 1;
    /**
     * Stays 0 until a page call sets it to broadcast or discover; 0 selects no Bluetooth flow or
     * teardown.
     */
    private int bleStatue;
    private static final int STATUE_BLE_DISCOVER = 2;
    private boolean isOpenBox=false;
    private boolean isCase=false;

    /**
     * Watches discovery for the device named in mDeviceName.
     */
    private BroadcastReceiver bleDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    ToastUtils.toastS(R.string.ble_start_search);
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.e("ble", device.getAddress() + "==" + device.getName()+"=="+device.getType());
                    // The name must match exactly; a null name matches only a null target.
                    // Cancelling discovery then raises discovery-finished, and with
                    // bleSearchSuccess set it is not restarted.
                    if (TextUtils.equals(device.getName(), mDeviceName)) {
                        ToastUtils.toastS(R.string.ble_search_success);
                        bleSearchSuccess = true;
                        mWebView.loadUrl("javascript:zc_callbackBluetoothCanClockIn()");
                        mBta.cancelDiscovery();
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    // Until a match is found, each finished scan starts a new one and shows the
                    // failure dialog.
                    if (!bleSearchSuccess) {
                        mBta.startDiscovery();
                        showBleSearchFailDialog();
                    }
                    break;
                case BluetoothAdapter.ACTION_SCAN_MODE_CHANGED:
                    Log.e("ble", "ACTION_SCAN_MODE_CHANGED");
                    break;
            }
        }
    };

    /**
     * Exposed to the page as MyJSInterface.
     */
    private class MyJavaScriptInterface {
        public MyJavaScriptInterface() {
        }

        /**
         * 必须的注解
         */
        @JavascriptInterface
        public void androidNativeSayHello() {
            ToastUtils.toastS("android native say 'hello , world !");
        }
    }

    /**
     * Exposed to the page as ZCClient. Its methods run on the WebView's bridge thread, so those
     * that touch views post to the UI thread.
     */
    public class JsAction{
        @JavascriptInterface
        public void zc_shareFundation(String title, String content,String url){
            share(title, content, url);
        }
        /**
         * Opens login for a result only when no user is logged in; the result is handled in
         * onActivityResult.
         */
        @JavascriptInterface
        public void gotoLoginAction(){
            // 判断用户是否登录是否登录
            if (!DataLoader.getInstance().isLogin()){
                startActivityForResult(new Intent(WebViewActivity.this,LoginActivity.class),Configs.REQUESTCODE_ChannelLogin);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                return;
            }
        }

        /**
         * Checks coarse location. After an earlier refusal it opens the app settings; otherwise it
         * asks, and onRequestPermissionsResult starts the fix on grant.
         */
        @JavascriptInterface
        public void getlocation(){
            Context ctx = WebViewActivity.this.mContext;
            int radium = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (radium != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(WebViewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION);
                }
            } else {
                startLocation();
            }
        }
        /**
         * Runs the storage permission check, which delivers the ID to the page.
         */
        @JavascriptInterface
        public  void getUniqueDevicesId(){
            checkSTORAGEPermissions();
        }
        /**
         * Marks the activity intent with isWebScan before scanning, so the scan result can be told
         * apart from one started by the toScanQR URL.
         */
        @JavascriptInterface
        public void scanSpecialQRCode(){
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    android.content.Intent intent = ((FragmentActivity)mContext).getIntent();
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.putExtra("isWebScan", true);
                    ((FragmentActivity)mContext).setIntent(intent);
                    QRcodeUtils.startScan(((FragmentActivity)mContext));
                }
            });

        }
        /**
         * The camera photo comes back under PictureConfig.CHOOSE_REQUEST in onActivityResult.
         */
        @JavascriptInterface
        public void openCamera(){
            PictureSelector.create(WebViewActivity.this).openCamera(SelectMimeType.ofImage())
                    .setCompressEngine(PictureSelectorHelper.compressFile()).forResultActivity(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * Exposed to the page as Phone.
     */
    public class JsInteration {
        @JavascriptInterface
        public void backToNative(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loads the URL only if it starts with "http", which also covers https, and
                    // does so on the UI thread.
                    if (null != url && url.startsWith("http")) {
                        mWebView.loadUrl(url);
                    }
                }
            });
        }

        /**
         * 请求进行蓝牙广播，设备主动被搜索
         */
        @JavascriptInterface
        public void zcActionOpenBluetooth() {
            // Set before the permission chain so that bleBrocastOrDiscover later picks the
            // broadcast flow.
            bleStatue = STATUE_BLE_BROCAST;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkLocationPermission();
                }
            });
        }

        /**
         * 请求用户主动搜索blePeripheral是否存在，以此打卡
         */
        @JavascriptInterface
        public void zcActionUserBluetoothClockIn(String peripheral) {
            // Stores the target name before switching to discover mode, so the receiver can match
            // found devices against it.
            mDeviceName = peripheral;
            Log.e("ble", "要搜索的名称：" + mDeviceName);
            bleStatue = STATUE_BLE_DISCOVER;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkLocationPermission();
                }
            });
        }
    }
}
