/*
 * Builds the settings screen and routes every tap on its rows through one shared click listener.
 * Rows that open a web page only set a title, a URL and a credential mode, and a single launch
 * after the switch opens WebViewActivity. Cache clearing, the version check, logout and WeChat
 * binding are handled in place. The network actions go through HttpClient tasks, whose
 * taskStarted, taskFinished and taskError callbacks on this activity show or hide the wait dialog
 * and update the screen. The cached userInfo is read in initView, then updated by setWeChat and
 * written back to HttpClient so other screens see the same binding state.
 */
package com.hs.zhhs.channel.mine;

import android.os.Handler;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.emtity.UserInfo;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UmengUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.GlideCacheUtil;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.face.FaceActivity;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.view.VersionDialog;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.hs.zhhs.databinding.ActivitySettingBinding;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends NavbarActivity {

    ActivitySettingBinding mBinding;
    private UserInfo.Item userInfo;

    private VersionDialog mVersionDialog;


    /**
     * One listener serves every row registered in initListener. Cases that handle their own work
     * leave infoUrl empty, so the launch at the end of the method is skipped for them.
     */
    protected View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores rapid repeat taps so the same dialog or page is not opened twice.
            if (Utils.isFastDoubleClick()) {
                return;
            }
            String infoTitle = "";
            String infoUrl = "";
            // 0: 网页不带登录凭证, 1: 带登录凭证
            int mType = 0;
            switch (v.getId()) {
                case R.id.cell_gywm:
                    infoTitle = "关于E家";
                    // The version suffix joins the version name and number. For example, a name of
                    // 2.1.0 and a number of 35 give "?ver=v2.1.0(35)".
                    infoUrl = "https://app.campus.example/app/profile/aboutus?ver=" + "v" + Utils.getVersionName(SettingActivity.this) + "(" + Utils.getVersionNumber(SettingActivity.this) + ")";
                    break;
                case R.id.cell_cqhc:
                    //清理缓存
                    new AlertDialog.Builder(SettingActivity.this)
                            .setContent("确定要清除缓存吗？")
                            .setOption("取消", null)
                            .setOption("确定", (item -> {
                                //设置清除缓存正在加载dialog
                                showPleaseDialog();
                                // The new Handler uses the current thread's looper. Posting queues
                                // clearCache as a later message, so it runs after this click
                                // handling returns rather than inside it.
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //清除缓存
                                        clearCache();
                                    }
                                });
                            }))
                            .builder()
                            .show();
                    break;

                case R.id.cell_bbxx:
                    // 检查是否有新版本
                    checkVersion();
                    break;
                case R.id.cell_yxzc:
                    infoTitle = "隐私政策";
                    infoUrl = Constants.privacyUrl;
                    break;
                case R.id.cell_yhxy:
                    infoTitle = "用户协议";
                    infoUrl = Constants.agreementUrl;
                    break;
                case R.id.logout_bt: //退出登录
                    new AlertDialog.Builder(SettingActivity.this)
                            .setTitle("提示")
                            .setContent("确定要退出当前账号吗？")
                            .setOption("取消", null)
                            .setOption("确定", (item -> {
                                // The logout request carries the stored refresh token. Its result
                                // is handled in the Logout case of taskFinished.
                                HashMap<String, Object> param = new HashMap<>();
                                param.put("grant_type", "logout");
                                param.put("refresh_token", HttpClient.getInstance().getRefreshToken());
                                HttpClient.getInstance().startTask(HttpHelper.TaskType.Logout, SettingActivity.this, param);
                            }))
                            .builder()
                            .show();
                    break;
                case R.id.cell_wcbd: //微信绑定
                    // The bound state comes from the cached userInfo. A null userInfo counts as
                    // unbound and goes straight to binding.
                    if (userInfo != null && userInfo.isWechat()) {
                        new AlertDialog.Builder(SettingActivity.this)
                                .setTitle("提示")
                                .setContent("确定要解绑微信吗？解绑后无法便捷登陆。")
                                .setOption("取消", null)
                                .setOption("确定", (item -> {
                                    // Unbinding sends no parameters. On success, taskFinished
                                    // calls setWeChat(false).
                                    HttpClient.getInstance().startTask(HttpHelper.TaskType.AccountWechatUnbind, SettingActivity.this, null);
                                }))
                                .builder()
                                .show();
                    } else {
                        bindingWeChat();
                    }
                    break;
                case R.id.cell_zxzh: {
                    infoTitle = "账号注销";
                    infoUrl = "https://app.campus.example/account/signout";
                    // A type of 1 makes the final launch pass "TOKEN" instead of "NONE".
                    mType = 1;
                }
                break;
                case R.id.cell_rlrz://人脸认证
                    FaceActivity.startAct(SettingActivity.this, null);
                    break;
                case R.id.cell_wdjf: //我的缴费
                    infoTitle = "";
                    // The zhhs.server system property replaces the default address when it is set.
                    // The page opens with an empty title.
                    infoUrl = System.getProperty("zhhs.server", "http://10.29.97.48:5173/");
                    break;
                case R.id.cell_xgmm://修改密码
                    infoTitle = "修改密码";
                    infoUrl = "https://app.campus.example/account/password";
                    mType = 1;
                    break;
            }


            // Opens a page only when a case set a URL. mType chooses the mode string, where 0
            // gives "NONE" and any other value gives "TOKEN".
            if (infoUrl.length() > 0) {
                WebViewActivity.startActivity(SettingActivity.this, infoTitle, infoUrl, mType == 0 ? "NONE" : "TOKEN");
            }


        }
    };


    @Override
    protected void initView() {
        titleText("设置");
        // Keeps the cached user for the bind and unbind checks in onClick.
        userInfo = HttpClient.getInstance().getUserInfo();
        if (userInfo != null) {
            // When no user is cached, the label keeps its layout text.
            mBinding.bdTv.setText(userInfo.isWechat() ? "已绑定" : "去绑定");
        }
    }

    @Override
    protected void initListener() {
        mBinding.cellXgmm.setOnClickListener(mListener);
        mBinding.cellCqhc.setOnClickListener(mListener);
        mBinding.cellBbxx.setOnClickListener(mListener);
        mBinding.cellYxzc.setOnClickListener(mListener);
        mBinding.cellYhxy.setOnClickListener(mListener);
        mBinding.cellGywm.setOnClickListener(mListener);
        mBinding.logoutBt.setOnClickListener(mListener);
        mBinding.cellWcbd.setOnClickListener(mListener);
        mBinding.cellZxzh.setOnClickListener(mListener);
        mBinding.cellRlrz.setOnClickListener(mListener);
        mBinding.cellWdjf.setOnClickListener(mListener);
    }

    @Override
    protected void initData() {
        setCacheSize();
        String textTip = "版本 " + Utils.getVersionName(this);
        // Reads the "version" entry already held by HttpClient, so no request is made here. The
        // cast assumes the entry is a JSONObject.
        JSONObject datas = (JSONObject) HttpClient.getInstance().getConfigurationForKey("version");
        if (datas != null) {
            // optInt gives 0 when buildVersion is missing, so the label then keeps the version
            // name.
            int versionCode = datas.optInt("buildVersion");
            int localCode = Utils.getVersionNumber(this);
            if (localCode < versionCode) {
                textTip = "有新版本";
            }
        }
        mBinding.versionTv.setText(textTip);
    }

    /**
     * @description:设置缓存大小
     */
    private void setCacheSize() {
        String cacheSize = GlideCacheUtil.getCacheSize(this);
        mBinding.sizeTv.setText(cacheSize);
    }

    /**
     * Clears the Glide image cache and refreshes the size label. It then closes the wait dialog
     * that was shown before this call was posted.
     */
    private void clearCache() {
        GlideCacheUtil.clearImageAllCache(this);
        setCacheSize();

        dismissDialog();
    }

    private void bindingWeChat() {
        // On success, the payload is the authorization code sent with the bind request. On
        // failure, the payload is shown as the toast text.
        UmengUtils.auth(this, new UmengUtils.UmengListener() {
            @Override
            public void onWeChatFinish(boolean ok, String payload) {
                if (ok) {
                    showPleaseDialog();
                    HashMap<String, Object> requestParam = new HashMap<>();
                    requestParam.put("code", payload);
                    HttpClient.getInstance().startTask(HttpHelper.TaskType.AccountWechatBind, SettingActivity.this, requestParam);
                } else {
                    ToastUtils.showToastS(payload);
                }
            }

        });
    }

    /**
     * Keeps the label, the cached user and HttpClient's copy in step. When userInfo is null, only
     * the label changes.
     */
    private void setWeChat(boolean isWechat) {
        mBinding.bdTv.setText(isWechat ? "已绑定" : "去绑定");
        if (userInfo != null) {
            userInfo.setWechat(isWechat);
            HttpClient.getInstance().setUserInfo(userInfo);
        }
    }

    @Override
    public void taskStarted(HttpHelper.TaskType type) {
        // Every task started from this screen shows the wait dialog. taskFinished and taskError
        // both close it.
        showPleaseDialog();
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject param) {
        dismissDialog();
        switch (taskType) {
            // Logout shows a toast, posts a NoticeEvent with code 10002, clears the HttpClient
            // session, then closes the screen.
            case Logout:
                ToastUtils.showToastS("退出成功");
                ZCRxBus.getDefault().post(new NoticeEvent(10002, null));
                HttpClient.getInstance().logout();
                finish();
                break;
            case AccountWechatBind:
                setWeChat(true);
                ToastUtils.showToastS("微信绑定成功");
                break;
            case AccountWechatUnbind:
                setWeChat(false);
                ToastUtils.showToastS("微信解绑成功");
                break;
        }
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        dismissDialog();
        // Closes the dialog first, then leaves error reporting to the base class.
        super.taskError(taskType, error);
    }

    @Override
    protected ViewBinding getViewBinding() {
        // The other methods read mBinding, so they depend on this method having run before them.
        mBinding = ActivitySettingBinding.inflate(getLayoutInflater());
        return mBinding;
    }


    //检查版本
    private void checkVersion() {
        // Uses the same cached "version" entry as initData. With no entry, tapping the row does
        // nothing.
        JSONObject datas = (JSONObject) HttpClient.getInstance().getConfigurationForKey("version");
        if (datas != null) {

            int localCode = Utils.getVersionNumber(this);
            int versionCode = datas.optInt("buildVersion");
            String versionMsg = datas.optString("description");
            String apkUrl = datas.optString("link");

            if (localCode < versionCode) {
                // The dialog is created once and then refilled on each tap.
                if (mVersionDialog == null) {
                    mVersionDialog = new VersionDialog(this);
                }
                mVersionDialog.setApkUrl(apkUrl);
                // An empty description falls back to a generic new-version message.
                mVersionDialog.setMessage(versionMsg.length() <= 0 ? "有新版本" : versionMsg);
                mVersionDialog.setCancelStr(getString(R.string.version_cancel));
                mVersionDialog.setConfimStr(getString(R.string.version_update));
                mVersionDialog.show();
            } else {
                // An equal or higher local version number counts as up to date.
                new AlertDialog.Builder(this)
                        .setContent("当前已是最新版本啦。")
                        .setOption("确定", null)
                        .builder()
                        .show();
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }
}
