package com.hs.zhhs.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.CampusFragment;
import com.hs.zhhs.channel.campus.ServerFragment;
import com.hs.zhhs.channel.course.CourseListFragment;
import com.hs.zhhs.channel.home.HomeFragment;
import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.channel.mine.MineFragment;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.base.BaseFrameActivity;
import com.hs.zhhs.common.emtity.UserInfo;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper.TaskType;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.ScanUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.UmengUtils;
import com.hs.zhhs.common.utils.UniappUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.rxbus.ZCSubscribe;
import com.hs.zhhs.common.widget.rxbus.ZCThreadMode;
import com.hs.zhhs.common.widget.view.VersionDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends BaseFrameActivity {

    /**
     * Holds the same value as GuideActivity's key, so forwarded content is read here.
     */
    private final static String kPushContentKey = "pushContentKey";

    public static void startPushMainActivity(Context context, String content) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(kPushContentKey, content);
        context.startActivity(intent);
    }

    //防止重复弹出重新登录提示
    private boolean single = false;
    /**
     * Stays false until HomeFragment calls delayedGetUnread; until then setUnread only clears the
     * badge and never asks the server.
     */
    private boolean startTask = false;
    private VersionDialog mVersionDialog;
    /**
     * Consumed once in onResume.
     */
    private boolean autoOpen = false;
    /**
     * Set by event 10009 and emptied after each openShopModule call.
     */
    private String shopID = "";

    @Override
    protected void initTab() {
        String[] titles = getResources().getStringArray(R.array.tabbar_titles);
        int[][] icons = new int[][]{
                {R.mipmap.tab_home_nor, R.mipmap.tab_home_pre},
                {R.mipmap.tab_cm_nor, R.mipmap.tab_cm_pre},
                {R.mipmap.tab_course_nor, R.mipmap.tab_course_pre},
                {R.mipmap.tab_me_nor, R.mipmap.tab_me_pre},
        };
        // icons needs at least as many rows as tabbar_titles has entries, or indexing throws; each
        // row is {normal, pressed}.
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            int[] icon = icons[i];
            tabbarView.addChildView(title, icon, i);
        }
    }

    @Override
    protected void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Array order matches tab order: 0 home, 1 server, 2 course, 3 mine.
        fragments = new BaseFragment[4];
        HomeFragment homeFragment = new HomeFragment();
        fragments[0] = homeFragment;
        fragments[1] = new ServerFragment();
        fragments[2] = new CourseListFragment();
        fragments[3] = new MineFragment();
        homeFragment.setListener(mHomeListener);
        String content = getIntent().getStringExtra(kPushContentKey);
        // Push content goes only to HomeFragment, and only when it is non-empty.
        if (content != null && content.length() > 0) {
            homeFragment.setPushInfo(content);
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        return null;
    }

    @Override
    protected boolean checkLogin(Fragment fragment) {
        // Returns true for MineFragment while logged out. Login opens unless the tap is a fast
        // repeat.
        if (fragment instanceof MineFragment && !HttpClient.getInstance().isLogin()) {
            if (!UIUtil.isFastDoubleClick()) {
                ClientHelper.openLogin(this);
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean openShopItem(Fragment fragment) {
        return false;
    }

    private void openShop() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setContent("是否前往示例校园小程序点餐")
                .setOption("取消", null)
                .setOption("打开小程序", new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        IWXAPI api = WXAPIFactory.createWXAPI(MainActivity.this, UmengUtils.APP_WX_ID);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "gh_placeholder";
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        api.sendReq(req);
                    }
                }).builder().show();
    }

    private void bandingWechat() {
        UmengUtils.auth(this, new UmengUtils.UmengListener() {
            @Override
            public void onWeChatFinish(boolean success, String code) {
                if (success) {
                    showPleaseDialog();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("code", code);
                    HttpClient.getInstance().startTask(TaskType.AccountWechatBind, MainActivity.this, params);
                } else {
                    ToastUtils.showToastS(code);
                }
            }
        });
    }

    private void openShopModule() {
        UniappUtils.openModule(this, shopID);
        // Emptied after each open, so a second call passes an empty id.
        shopID = "";
    }


    @Override
    protected void initData() {
        super.initData();
        // Only the value 1 arms autoOpen; a missing extra reads as 0.
        int num = getIntent().getIntExtra("openShop", 0);
        if (num == 1) {
            autoOpen = true;
        }
        // Handlers marked ZCSubscribe run on the main thread.
        ZCRxBus.getDefault().register(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpClient.getInstance().startTask(TaskType.Profile, MainActivity.this, null);
            }
        }, 500);

    }

    @ZCSubscribe(threadMode = ZCThreadMode.MAIN)
    public void eventBus(NoticeEvent event) {
        // Codes other than these five are ignored. Code 10005 dismisses the waiting dialog,
        // returns to the first tab, then prompts once for re-login.
        switch (event.getType()) {
            case 10001://登录成功
                refreshData();
                setUnread();
                break;
            case 10002:
                logout();
                break;
            case 10005://重登录
                dismissDialog();
                logout();
                logintRetry();
                setUnread();
                break;
            case 10004:
                refreshData();
                break;
            case 10009:
                shopID = event.getObject();
                openShop();
                break;
        }
    }

    /**
     * Closes every other activity, selects tab 0 and reloads each fragment's data.
     */
    private void logout() {
        App app = (App) getApplication();
        app.showMainActivity();
        tabbarView.setCurrentItem(0);
        refreshData();
    }

    private void refreshData() {
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).loadData();
            }
            if (fragment instanceof ServerFragment) {
                ((ServerFragment) fragment).loadData();
            }
            if (fragment instanceof CampusFragment) {
                ((CampusFragment) fragment).loadData();
            }
            if (fragment instanceof MineFragment) {
                ((MineFragment) fragment).loadData();
            }
        }
    }

    /**
     * Example: installed 420, buildVersion 429, minVersion 425 shows a forced dialog whose cancel
     * text is version_exit; with minVersion 410 the dialog can be dismissed. Equal or newer
     * installs show nothing, and missing keys read as 0.
     */
    private void checkVersion(JSONObject json) {
        int versionNumber = Utils.getVersionNumber(this);
        int buildVersion = json.optInt("buildVersion");
        int minVersion = json.optInt("minVersion");
        String description = json.optString("description");
        if (versionNumber < buildVersion) {
            // One dialog instance is created lazily and reused on later checks.
            if (mVersionDialog == null) {
                mVersionDialog = new VersionDialog(this);
            }
            // A JSON null description comes back as the text "null" and is replaced with a default
            // message.
            mVersionDialog.setMessage(description.equals("null") ? "有新版本" : description);
            mVersionDialog.setCancelStr(getString(versionNumber < minVersion ? R.string.version_exit : R.string.version_cancel));
            mVersionDialog.setConfimStr(getString(R.string.version_update));
            mVersionDialog.setApkUrl(json.optString("link"));
            mVersionDialog.setForce(versionNumber < minVersion);
            mVersionDialog.show();
        }
    }

    private void logintRetry() {
        // Keeps a second expiry prompt from stacking on the first. The flag resets only when the
        // user confirms.
        if (!this.single) {
            this.single = true;
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("您的登陆状态已失效，需重新登陆")
                    .setOption("确定", new AlertDialog.OnItemClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {
                            single = false;
                            clearUserInfo();
                        }
                    }).builder().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUnread();
        // Cleared before opening so the prompt appears once, not on every resume.
        if (autoOpen) {
            autoOpen = false;
            openShop();
        }
    }

    private void setUnread() {
        // The server is queried only when logged in and startTask is set; otherwise the badge is
        // cleared locally.
        if (ClientHelper.isLogin() && startTask) {
            HttpClient.getInstance().startTask(TaskType.MessageUnread, this, null);
        } else {
            showUnread(false);
        }
    }

    private void showUnread(boolean unread) {
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).setUnread(unread);
            }
            if (fragment instanceof ServerFragment) {
                ((ServerFragment) fragment).setUnread(unread);
            }
            if (fragment instanceof CampusFragment) {
                ((CampusFragment) fragment).setUnread(unread);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 700000 is the request code whose result is handled as a scan.
        if (requestCode == 700000) {
            ScanUtils.scanResult(this, data, new ScanUtils.ScanListener() {
                @Override
                public void getQRCode(Context context, String content) {
                    ClientHelper.openScanCode(context, false, content);
                }

                @Override
                public void openFinish() {

                }
            });
        }
    }

    @Override
    public void taskStarted(TaskType taskType) {
        // Only binding and login show the waiting dialog.
        if (taskType == TaskType.AccountWechatBind || taskType == TaskType.Login) {
            showPleaseDialog();
        }
    }


    @Override
    public void taskFinished(TaskType taskType, JSONObject json) {
        if (taskType == TaskType.AccountWechatBind || taskType == TaskType.Login) {
            dismissDialog();
        }
        if (taskType == TaskType.AccountWechatBind) {
            dismissDialog();
            ToastUtils.showToastL("微信绑定成功");
            UserInfo.Item item = HttpClient.getInstance().getUserInfo();
            item.setWechat(true);
            HttpClient.getInstance().setUserInfo(item);
        } else if (taskType == TaskType.TokenCheck) {
            openShopModule();
        } else if (taskType == TaskType.MessageUnread) {
            // The badge shows when the count in data is above 0; a missing value reads as 0.
            showUnread(json.optInt("data") > 0);
        } else {
            // Any other task type is treated as configuration data. It stores the startup image
            // key that GuideActivity loads on the next launch, then runs the version check.
            super.taskFinished(taskType, json);
            JSONObject object = json.optJSONObject("data");
            HttpClient.getInstance().setConfigurationData(object);
            PreferencesUtils.putString("startUpImageKey", object.optString("startup"));
            JSONObject jsonObject = object.optJSONObject("version");
            checkVersion(jsonObject);

        }
    }

    @Override
    public void taskFinished(TaskType taskType, HttpItem item) {
        super.taskFinished(taskType, item);
        dismissDialog();
        // User info is stored before the shop prompt is shown.
        if (taskType == TaskType.UserInfo) {
            HttpClient.getInstance().setUserInfo(((UserInfo) item).getData());
            openShop();
        } else if (taskType == TaskType.Login) {
            HttpClient.getInstance().setLoginSuccess((LoginBean) item);
            openShopModule();
        }
    }

    @Override
    public void taskError(TaskType taskType, ApiError error) {
        // Only binding and token-check errors are shown to the user; other task errors are ignored
        // here.
        if (taskType == TaskType.AccountWechatBind || taskType == TaskType.TokenCheck) {
            dismissDialog();
            ToastUtils.showToastL(error.getMessage());
        }

    }

    /**
     * Enables unread checks the first time HomeFragment asks for them.
     */
    private HomeFragment.HomeListener mHomeListener = new HomeFragment.HomeListener() {
        @Override
        public void delayedGetUnread() {
            startTask = true;
            setUnread();
        }
    };

    private void clearUserInfo() {
        HttpClient.getInstance().logout();
    }
}
