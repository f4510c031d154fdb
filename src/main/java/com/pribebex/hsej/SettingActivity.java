/*
 * Shows the logged-in user's privacy flags as checkboxes, saves them to the server, clears image
 * caches, opens account and web pages, and logs out. onCreate reads the cached user JSON and
 * finishes at once when there is none. initView copies that JSON's boolean flags into the
 * checkboxes. Toggling a row or pressing the right button sends every flag as a UserSetProperties
 * task. taskFinished receives both that task and the logout task; only on a result of "1" does it
 * copy the flags back into mUserInfo and preferences, or broadcast logout and close the screen.
 */
package com.pribebex.hsej;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;

import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.GlideCacheUtil;
import com.priledor.AlertDialog;
import com.hs.zhhs.common.utils.CacheHandler;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.module.login.ClearAccountActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SettingActivity extends BaseActivity {
    /**
     * User object from DataLoader. It is read to fill the checkboxes, updated in place after a
     * successful save, and then written as a string to preferences.
     */
    private JSONObject mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserInfo = DataLoader.getInstance().getUserInfoObj();
        // Without a user object there is nothing to show. Finishing and returning before
        // setContentView keeps initView from using a null mUserInfo.
        if (mUserInfo == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_old_setting);
        initView();
    }

    protected void initView() {
        setTitleText(getString(R.string.setting_title));


        //如果绑定了学校   显示隐藏班级
        if (DataLoader.getInstance().isBindingStu()) {
            // The class row exists only when isBindingStu is true. The same check decides whether
            // classVisible is sent in every request and saved in taskFinished.
            findViewById(R.id.setting_class).setVisibility(View.VISIBLE);
            ((CheckBox) findViewById(R.id.class_check)).setChecked(mUserInfo.optBoolean("classVisible"));
        } else {
            findViewById(R.id.setting_class).setVisibility(View.GONE);
        }
        ((CheckBox) findViewById(R.id.friend_check)).setChecked(mUserInfo.optBoolean("needApproval"));
        ((CheckBox) findViewById(R.id.search_check)).setChecked(mUserInfo.optBoolean("findable"));
        ((CheckBox) findViewById(R.id.phone_check)).setChecked(mUserInfo.optBoolean("phoneVisible"));
        ((CheckBox) findViewById(R.id.album_check)).setChecked(mUserInfo.optBoolean("imagesVisible"));
        ((CheckBox) findViewById(R.id.stranger_check)).setChecked(mUserInfo.optBoolean("attentionable"));

        // The size shown covers only the web image cache folder, although the clean-cache action
        // deletes more than that folder.
        TextView tv = (TextView) findViewById(R.id.tv_cache);

        tv.setText(GlideCacheUtil.getFormatSize(GlideCacheUtil.getFolderSize(CacheHandler.getSaveWebImageCacheDir(this))));
        findViewById(R.id.setting_btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                UdeskSDKManager.getInstance().logoutUdesk();

                // This progress dialog is removed in taskFinished, which runs for every logout
                // result, including null and errors.
                showDialogCustom();
                HashMap<String, Object> params = new HashMap<String, Object>();
                // The stored ticket is sent to the server so that this session is ended there. The
                // Udesk logout above has already happened whatever the server replies.
                params.put("tgt", SharedPreferenceHandler.getCSATGT(SettingActivity.this.mContext));
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserLogout, params, SettingActivity.this);
            }
        });
    }

    /**
     * Handles taps on the settings rows. The view id picks the screen to open, and rows whose URL
     * setting is null do nothing.
     */
    public void onPageItemClick(View v) {
        switch (v.getId()) {

            case R.id.group_user_clear: {
                //账号注销
                Intent intent = new Intent(this, ClearAccountActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.group_changepsw: {
                Intent intent = new Intent(this, PasswordFindActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.group_about: {
                Intent aboutIntent = new Intent(this, WebViewActivity.class);
                String aboutUrl = DataLoader.getInstance().getSettingsKey("aboutUrl");
                if (aboutUrl != null) {
                    // A URL without a query gets "?version=" and one that already has a query gets
                    // "&version=". For version name 2.3 and version code 45, the suffix reads
                    // version=2.3(45).
                    aboutUrl += aboutUrl.contains("?") ? ("&version=") : "?version=";
                    aboutUrl += (Utils.getVersionName(this) + "(" + Utils.getVersionNumber(this) + ")");
                    aboutIntent.putExtra("url", aboutUrl);
                    aboutIntent.putExtra("isQues", true);
                    aboutIntent.putExtra("isAboutMe", true);
                    startActivity(aboutIntent);
                }
                break;
            }
            case R.id.group_privacy: {
                Intent privacyIntent = new Intent(this, WebViewActivity.class);
                String privacyUrl = DataLoader.getInstance().getSettingConfigKey("privacy");
                if (privacyUrl != null) {
                    privacyIntent.putExtra("url", privacyUrl);
                    startActivity(privacyIntent);
                }
                break;
            }
            case R.id.group_user_agreement: {
                Intent intent = new Intent(this, WebViewActivity.class);
                String userAgreementUrl = DataLoader.getInstance().getSettingConfigKey("userAgreement");
                if (userAgreementUrl != null) {
                    intent.putExtra("url", userAgreementUrl);
                    startActivity(intent);
                }
                break;
            }

            // Clearing starts only after the confirm option; the cancel option passes a null
            // listener.
            case R.id.group_cleancache:
                new AlertDialog.Builder(this)
                        .setContent(R.string.mycenter_cell11_cleancache)
                        .setOption(R.string.cancel, null)
                        .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                // The progress dialog stays up until onPostExecute removes it on
                                // the main thread.
                                showDialogCustom();
                                AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
                                    @Override
                                    protected Object doInBackground(Object... params) {
                                        // Only the deletions after this line are inside the try.
                                        // An exception there is printed, the remaining steps are
                                        // skipped, and onPostExecute still runs.
                                        CacheHandler.deleteDirAndFile(CacheHandler.getSaveWebImageCacheDir(SettingActivity.this).getAbsolutePath());
                                        try {
                                            CacheHandler.deleteDirAndFile(CacheHandler.getImageCacheDir(SettingActivity.this).getAbsolutePath());
                                            String adPath = CacheHandler.getCacheDir(SettingActivity.this) + "/advertise.jpg";
                                            File adImg = new File(adPath);
                                            if (adImg.exists()) {
                                                adImg.delete();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Object result) {
                                        super.onPostExecute(result);
                                        // The cache size is measured again after the deletion,
                                        // using the same folder as initView, so the label shows
                                        // what is left.
                                        removeDialogCustom();
                                        ((TextView) findViewById(R.id.tv_cache)).setText(GlideCacheUtil.getFormatSize(GlideCacheUtil.getFolderSize(CacheHandler.getSaveWebImageCacheDir(SettingActivity.this))));
                                    }
                                };
                                // On SDK 11 and above, the task runs on the thread pool executor,
                                // so it does not wait in the serial AsyncTask queue. Older
                                // versions use plain execute.
                                if (Utils.getAndroidSDKVersion() >= 11)
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                else
                                    task.execute();
                            }
                        }).builder().show();
                break;
        }
    }

    /**
     * Sends the current state of every checkbox without changing any. The request has the same
     * shape as the one onChangeClick builds.
     */
    public void onRightBtnClick(View v) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("needApproval", ((CheckBox) findViewById(R.id.friend_check)).isChecked());
        params.put("findable", ((CheckBox) findViewById(R.id.search_check)).isChecked());
        params.put("phoneVisible", ((CheckBox) findViewById(R.id.phone_check)).isChecked());
        if (DataLoader.getInstance().isBindingStu())
            params.put("classVisible", ((CheckBox) findViewById(R.id.class_check)).isChecked());
        params.put("imagesVisible", ((CheckBox) findViewById(R.id.album_check)).isChecked());
        params.put("attentionable", ((CheckBox) findViewById(R.id.stranger_check)).isChecked());
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserSetProperties, params, this);
    }

    /**
     * Flips the checkbox for the tapped row, then sends the full set of flags at once. An unknown
     * id flips nothing but still sends the unchanged state.
     */
    public void onChangeClick(View v) {
        switch (v.getId()) {
            case R.id.view_friend: {
                CheckBox cb = (CheckBox) findViewById(R.id.friend_check);
                cb.setChecked(!cb.isChecked());
                break;
            }

            case R.id.view_phone: {
                CheckBox cb = (CheckBox) findViewById(R.id.phone_check);
                cb.setChecked(!cb.isChecked());
                break;
            }

            case R.id.view_album: {
                CheckBox cb = (CheckBox) findViewById(R.id.album_check);
                cb.setChecked(!cb.isChecked());
                break;
            }

            case R.id.view_search: {
                CheckBox cb = (CheckBox) findViewById(R.id.search_check);
                cb.setChecked(!cb.isChecked());
                break;
            }

            case R.id.view_class: {
                CheckBox cb = (CheckBox) findViewById(R.id.class_check);
                cb.setChecked(!cb.isChecked());
                break;
            }

            case R.id.view_stranger: {
                CheckBox cb = (CheckBox) findViewById(R.id.stranger_check);
                cb.setChecked(!cb.isChecked());
                break;
            }
        }

        // All flags are sent each time, not only the one that changed. classVisible is sent only
        // when the class row is in use.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("needApproval", ((CheckBox) findViewById(R.id.friend_check)).isChecked());
        params.put("findable", ((CheckBox) findViewById(R.id.search_check)).isChecked());
        params.put("phoneVisible", ((CheckBox) findViewById(R.id.phone_check)).isChecked());
        if (DataLoader.getInstance().isBindingStu())
            params.put("classVisible", ((CheckBox) findViewById(R.id.class_check)).isChecked());
        params.put("imagesVisible", ((CheckBox) findViewById(R.id.album_check)).isChecked());
        params.put("attentionable", ((CheckBox) findViewById(R.id.stranger_check)).isChecked());
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserSetProperties, params, this);
    }

    public void logOut(final Context context, final SHARE_MEDIA plat) {


    }

    public void onShareLogoutClick(View v) {

        switch (v.getId()) {
            case R.id.setting_sharesina_logout:
                logOut(this, SHARE_MEDIA.SINA);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Shared result callback for the logout and save-properties tasks started in this activity.
     */
    @Override
    public void taskFinished(TaskType taskType, Object result, boolean cancel) {
        super.taskFinished(taskType, result, cancel);
        // The progress dialog is removed before any early return, so a null or error result does
        // not leave it on screen.
        removeDialogCustom();
        if (result == null) return;

        // An Error result is shown as a toast. Any exception from showing it is swallowed, and
        // nothing else is updated.
        if (result instanceof Error) {
            try {
                Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
            return;
        }

        switch (taskType) {
            case TaskOrMethod_UserLogout: {
                JSONObject obj = (JSONObject) result;
                // Success means a "result" field equal to "1", compared ignoring case. Any other
                // value leaves the user logged in on this screen, with no message.
                if (obj != null && obj.has("result") && obj.optString("result").equalsIgnoreCase("1")) {

                    Intent intent = new Intent();
                    // Other components can receive this "LoginStateChange" broadcast and react to
                    // the logout.
                    intent.setAction("LoginStateChange");
                    sendBroadcast(intent);

                    // The event, the customer service logout and finish run 200 ms later, on the
                    // looper of the thread that created this Handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventManager.getInstance().sendMessage(1);
                            UIUtil.logoutCustomerService();
                            finish();
                        }
                    }, 200);
                }
                break;
            }

            case TaskOrMethod_UserSetProperties: {
                JSONObject obj = (JSONObject) result;
                if (obj != null && obj.has("result") && obj.optString("result").equalsIgnoreCase("1")) {
                    try {
                        // The values are read from the checkboxes as they are now, not from the
                        // request that was sent. If a box was toggled again before this reply, its
                        // newer state is the one stored.
                        mUserInfo.put("needApproval", ((CheckBox) findViewById(R.id.friend_check)).isChecked());
                        mUserInfo.put("findable", ((CheckBox) findViewById(R.id.search_check)).isChecked());
                        mUserInfo.put("phoneVisible", ((CheckBox) findViewById(R.id.phone_check)).isChecked());
                        if (DataLoader.getInstance().isBindingStu())
                            mUserInfo.put("classVisible", ((CheckBox) findViewById(R.id.class_check)).isChecked());
                        mUserInfo.put("imagesVisible", ((CheckBox) findViewById(R.id.album_check)).isChecked());
                        mUserInfo.put("attentionable", ((CheckBox) findViewById(R.id.stranger_check)).isChecked());
                        // The whole user object is saved as a JSON string, so preferences match
                        // mUserInfo after each successful save.
                        SharedPreferenceHandler.saveUserInfo(this, mUserInfo.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
