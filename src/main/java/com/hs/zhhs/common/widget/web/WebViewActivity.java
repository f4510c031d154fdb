/*
 * A web screen built on WebActivity that lets the page reach native actions. overrideUrlLoading
 * checks each URL the page opens: in-app page links go to ClientHelper, and ali_auth links start
 * an Alipay authorization on a worker thread. That result comes back through mHandler on the main
 * thread and is passed to the page's getAuthCode. Alipay and WeChat pay links open the matching
 * app or a WeChat mini program. Scan results and pay-result events are also pushed into the page
 * by calling its JavaScript functions.
 */
package com.hs.zhhs.common.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.utils.ScanUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UmengUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.pay.AliAuthResult;
import com.hs.zhhs.common.widget.rxbus.ZCSubscribe;
import com.hs.zhhs.common.widget.rxbus.ZCThreadMode;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.Map;

public class WebViewActivity extends WebActivity {
    /**
     * The message code that marks an Alipay auth result in mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Extras are stored under the kUrl, kTitle and kLogin keys, and the screen reads them back
     * when it starts.
     */
    public static void startActivity(Context context, String title, String url, String login) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(kUrl, url);
        bundle.putString(kTitle, title);
        bundle.putString(kLogin, login);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, plus a serverId stored under kServerId.
     */
    public static void startActivity(Context context, String title, String url, String login, String serverId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(kUrl, url);
        bundle.putString(kTitle, title);
        bundle.putString(kLogin, login);
        bundle.putString(kServerId, serverId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String title, String url) {
        // Passes "NONE" as the login value.
        startActivity(context, title, url, "NONE");
    }

    @Override
    protected boolean activityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 700000 is handled here; returning false leaves all other results to
        // the caller.
        if (requestCode == 700000) {
            ScanUtils.scanResult(this, data, new ScanUtils.ScanListener() {
                @Override
                public void getQRCode(Context context, String scanCode) {
                    // When ClientHelper does not handle the code, it goes to the page's
                    // setSpecialQRCode function.
                    if (!ClientHelper.openScanCode(context, false, scanCode)) {
                        // 扫码内容作为JS字符串字面量传入，javascript: URL会被百分号解码
                        String jsArg = JSONObject.quote(scanCode).replace("%", "%25");
                        webView.loadUrl("javascript:setSpecialQRCode(" + jsArg + ")");
                    }
                }

                @Override
                public void openFinish() {

                }
            });
            return true;
        }
        return false;
    }

    @Override
    protected boolean overrideUrlLoading(String url) {
        // Both spellings are matched as substrings anywhere in the URL. The query parameters
        // become a map for ClientHelper.openPage, and its result is returned.
        if (url.contains("accessresource://gotopage") || url.contains("accessResource://gotopage")) {
            return ClientHelper.openPage(this, Utils.getUrlParamsMap(url));
        } else if (url.contains("ali_auth://")) {
            String ali_auth = url.substring(url.lastIndexOf("ali_auth://") + "ali_auth://".length());
            aliAuthlogin(this, ali_auth);
            return true;

        } else if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin://wap/pay?")) {
            // A pay URL that contains miniPay launches a WeChat mini program instead of the pay
            // app.
            if (url.contains("miniPay")) {//小程序

                IWXAPI api = WXAPIFactory.createWXAPI(this, UmengUtils.APP_WX_ID);
                // The order id is whatever follows the last '=', so ...?orderId=123 gives 123. A
                // URL with no '=' gives the whole URL, because lastIndexOf returns -1.
                String orderId = url.substring(url.lastIndexOf("=") + 1, url.length());

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = "pages/index/pay?orderId=" + orderId;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版 DEBUG为开发版，TRACE为体验板，RELEASE为正式版
                api.sendReq(req);
                return true;
            }
            try {
                // Other pay links open in whichever installed app accepts the intent. If no app
                // does, the exception path offers an install page.
                startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            } catch (Exception e) {
                // 未安装支付客户端跳转提示框
                new AlertDialog.Builder(this)
                        .setContent("未检测到该客户端，请安装后重试。")
                        .setOption("取消", null)
                        .setOption("立即安装", new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                Uri uri = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        }).builder().show();
            }
            // Pay links are always consumed, whether or not an app opened.
            return true;

        }
        // Returning false lets the WebView load any other URL itself.
        return false;
    }

    private void aliAuthlogin(final Activity activity, final String ali_auth) {
        // A null string stops here. authV2 blocks, which is why it runs on its own thread below.
        if (ali_auth == null) {
            return;
        }

        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(ali_auth, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // The result map is handed to the main-thread handler, because the WebView may
                // only be called on that thread.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }


    /**
     * Bound to the main looper, so loadJSUrl and the toast run on the UI thread whichever thread
     * sends the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliAuthResult authResult = new AliAuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    // 判断resultStatus 为“9000”并且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                        // 将授权码传给网页
                        loadJSUrl(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showToastL("支付宝用户授权失败:" + authResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void loadJSUrl(String code) {
        // The code is placed inside single quotes in a javascript: URL, so abc gives
        // javascript:getAuthCode('abc').
        webView.loadUrl("javascript:getAuthCode('" + code + "')");
    }

    @ZCSubscribe(threadMode = ZCThreadMode.MAIN)
    public void eventBus(NoticeEvent noticeEvent) {

        // Only events of type 10008 are passed on; the string form of the event object goes to
        // setNativePayResult.
        if (noticeEvent.getType() == 10008) {
            webView.loadUrl("javascript:setNativePayResult('" + noticeEvent.getObject() + "')");
        }
    }

}
