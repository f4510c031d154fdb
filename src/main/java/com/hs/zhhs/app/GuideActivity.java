/*
 * Launch screen that shows a stored start-up image and holds all third-party setup back until
 * privacy consent is stored in preferences. Consent comes either from an earlier run or from the
 * dialog. Once it exists, showFrameView sets up the SDKs and launcher shortcuts, then after two
 * seconds opens MainActivity, passing on any push content given through startPushGuidActivity.
 * Declining consent exits the application instead.
 */
package com.hs.zhhs.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.viewbinding.ViewBinding;

import com.amap.api.location.AMapLocationClient;
import com.hs.zhhs.R;
import com.hs.zhhs.app.shortcuts.ScanActivity;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.UdeskUtils;
import com.hs.zhhs.common.utils.UmengUtils;
import com.hs.zhhs.common.utils.UniappUtils;
import com.hs.zhhs.common.utils.photo.ImageHelper;
import com.hs.zhhs.common.widget.dialog.PrivacyDialog;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Intent extra key that carries push content from startPushGuidActivity to showFrameView.
     */
    private final static String kPushContentKey = "pushContentKey";

    public static void startPushGuidActivity(Context context, String content) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra(kPushContentKey, content);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        statusBar(3);
        Log.i("GuideActivity", "启动界面调用");
        ImageView imageView = findViewById(R.id.adver_iv);
        ImageHelper.loadLunchImage(PreferencesUtils.getString("startUpImageKey"), imageView);

        // The "Privacy" flag is set only on the dialog's confirm path, so the dialog returns on
        // every launch until the user agrees.
        if (PreferencesUtils.getBoolean("Privacy")) {
            showFrameView();
        } else {
            showPrivacyPop();
        }
    }


    /**
     * Runs only from showFrameView, that is after consent; the location client is told the privacy
     * notice was shown and accepted before anything uses it.
     */
    private void initThird() {
        App app = (App) getApplicationContext();
        //Udesk启动
        UdeskUtils.initSDK(this);
        //uni-app小程序初始化
        UniappUtils.initialize(app);
        //分享，登录初始化
        UmengUtils.initUmeng();
        //高德定位
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        //TBS初始化
        initX5WebView();
        //添加快捷
        setupShortcut();
    }

    private void showPrivacyPop() {
        PrivacyDialog alert = new PrivacyDialog(this);
        alert.setOnConfirmListener(new PrivacyDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Store consent before continuing so later launches skip the dialog.
                PreferencesUtils.putBoolean("Privacy", true);
                showFrameView();
            }

            @Override
            public void onDisagree() {
                // Declining calls the application's exit rather than finishing only this screen;
                // SDK setup never runs on this path.
                BaseApplication app = (BaseApplication) getApplication();
                app.exit();
            }
        });
        alert.show();
    }

    private void showFrameView() {
        initThird();
        // The Handler is created on the main thread, so the navigation runs on the UI thread 2000
        // ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String content = getIntent().getStringExtra(kPushContentKey);
                // Null and empty content both lead to a plain MainActivity start; any non-empty
                // string is forwarded as push content.
                if (content != null && content.length() > 0) {
                    MainActivity.startPushMainActivity(GuideActivity.this, content);
                } else {
                    startActivity(new Intent(GuideActivity.this, MainActivity.class));
                }
                // Finishing here keeps Back from MainActivity from returning to the launch screen.
                GuideActivity.this.finish();
            }
        }, 2000);
    }

    /**==================================X5内核初始化=====================================**/
    private void initX5WebView() {
        // Lets the X5 core download over mobile data as well as Wi-Fi; both init callbacks only
        // log.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.d("initX5WebView", "onCoreInitFinished: ");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.d("initX5WebView", "onViewInitFinished: ");
            }
        });
        // Loader options for the TBS core, applied after environment setup has been started.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }

    /** ================================== 配置长按桌面快捷 ================================= **/
    //快捷
    private void setupShortcut() {
        // Title and icon lists are parallel and indexed by the same i that picks the target below,
        // so all of them must keep one order: index 2 is the scanner, and 0, 1 and 3 are web pages
        // with their own URL and title.
        List<Integer> shortcutTitlte = Arrays.asList(
                R.string.shortcut_sfm,
                R.string.shortcut_ykt,
                R.string.shortcut_sys,
                R.string.shortcut_library);
        List<Integer> shortcutImage = Arrays.asList(
                R.mipmap.s_sfk,
                R.mipmap.s_ykt,
                R.mipmap.s_sys,
                R.mipmap.s_library);
        for (int i = 0; i < shortcutTitlte.size(); i++) {
            Intent shortcutIntent;
            // Index 2 opens the scan screen directly; every other index opens the web view with a
            // URL, a page title and a login extra.
            if (i == 2) {
                shortcutIntent = new Intent(Intent.ACTION_VIEW, null, this, ScanActivity.class);
            } else {
                String url;
                String title;
                if (i == 3) {
                    url = "https://app.campus.example/account/library";
                    title = "图书馆二维码";
                } else if (i == 1) {
                    url = "https://service.campus.example/apps/ykt/qrCode";
                    title = "一卡通";
                } else {
                    url = "https://service.campus.example/portal/personalQR";
                    title = "身份卡";
                }
                shortcutIntent = new Intent(Intent.ACTION_VIEW, null, this, WebViewActivity.class);
                shortcutIntent.putExtra(WebViewActivity.kUrl, url);
                shortcutIntent.putExtra(WebViewActivity.kTitle, title);
                shortcutIntent.putExtra(WebViewActivity.kLogin, "TOKEN");
            }
            // Ids are fixed per index, so each launch pushes the same four shortcut ids again
            // instead of adding new ones.
            ShortcutInfoCompat shortCut = new ShortcutInfoCompat.Builder(this, "openShortcut" + i)
                    .setShortLabel(getString(shortcutTitlte.get(i)))
                    .setIcon(IconCompat.createWithResource(this, shortcutImage.get(i)))
                    .setIntent(new Intent(Intent.ACTION_MAIN, null, this, MainActivity.class))
                    .setIntent(shortcutIntent)
                    .build();
            ShortcutManagerCompat.pushDynamicShortcut(this, shortCut);
        }
    }


    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activtiy_guide;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
