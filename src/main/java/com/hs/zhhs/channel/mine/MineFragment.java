package com.hs.zhhs.channel.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.mine.emtity.AccountInfo;
import com.hs.zhhs.channel.mine.message.MessageActivity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.emtity.UserInfo;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.UdeskUtils;
import com.hs.zhhs.common.utils.photo.ImageHelper;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.hs.zhhs.databinding.FragmentMineBinding;

import org.json.JSONObject;

/**
 * The "mine" tab. It shows the cached profile and the unread message badge, and routes menu
 * clicks. A click made before the profile is loaded is deferred.
 */
public class MineFragment extends BaseFragment {

    private FragmentMineBinding mBinding;


    private UserInfo.Item mUserInfo;

    /**
     * A click made while mUserInfo was still null, replayed once the user info request finishes.
     */
    private View mTempView;

    @Override
    protected void initView(View view) {
        StatusBarUtil.setupNavbar(mActivity, mBinding.topBar);
    }

    @Override
    protected void initListener() {
        mBinding.llInfo.setOnClickListener(mOnClickListener);
        mBinding.llIdentifyStatus.setOnClickListener(mOnClickListener);
        mBinding.llMsg.setOnClickListener(mOnClickListener);
        mBinding.llNameCard.setOnClickListener(mOnClickListener);
        mBinding.llCollection.setOnClickListener(mOnClickListener);
        mBinding.llIntegral.setOnClickListener(mOnClickListener);
        mBinding.llOnlineService.setOnClickListener(mOnClickListener);
        mBinding.llSystemSetting.setOnClickListener(mOnClickListener);
        mBinding.tvNumber.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    public void loadData() {
        // When not logged in, no request is sent and mUserInfo stays null.
        if (HttpClient.getInstance().isLogin()) {
            HttpClient.getInstance().startTask(HttpHelper.TaskType.UserInfo, this, null, UserInfo.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cached user info on every resume, so changes made on other screens, such as
        // a new nickname, appear here.
        userInfoView();
        if (ClientHelper.isLogin()) {
            HttpClient.getInstance().startTask(HttpHelper.TaskType.MessageUnread, this, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any dialog still open when leaving, for example the one shown before opening
        // online service.
        dismissDialog();
    }

    @Override
    public void taskStarted(HttpHelper.TaskType taskType) {
        super.taskStarted(taskType);
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem data) {
        super.taskFinished(taskType, data);
        dismissDialog();
        // Assumes every HttpItem reply to this fragment is a UserInfo, the only typed request it
        // starts.
        UserInfo item = (UserInfo) data;
        HttpClient.getInstance().setUserInfo(item.getData());
        userInfoView();
        // userInfoView has just set mUserInfo, so the replayed click passes the null check and
        // clears mTempView.
        if (mTempView != null) {
            onClickView(mTempView);
        }
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject data) {
        super.taskFinished(taskType, data);
        if (taskType == HttpHelper.TaskType.MessageUnread) {
            // 0 hides the badge, and counts above 99 are capped, e.g. 7 shows "7" and 150 shows
            // "99+".
            int doc = data.optInt("data");
            if (mBinding == null) return;
            mBinding.tvMsgCount.setVisibility(doc > 0 ? View.VISIBLE : View.GONE);
            mBinding.tvMsgCount.setText(doc > 99 ? "99+" : (doc + ""));
        } else {
            ToastUtils.showToastL(data.optString("message"));
            UserInfo.Item userInfo = HttpClient.getInstance().getUserInfo();
            userInfo.setWechat(true);
            HttpClient.getInstance().setUserInfo(userInfo);
        }
    }

    private void userInfoView() {
        mUserInfo = HttpClient.getInstance().getUserInfo();
        if (mBinding == null) return;
        if (mUserInfo != null) {
            String party = mUserInfo.getParty();
            // Keeps only the last "/" segment, e.g. "a/b/c" becomes "c". Text with no slash stays
            // whole, since lastIndexOf returns -1.
            if (party.length() > 0) {
                party = party.substring(party.lastIndexOf("/") + 1);
            }
            String level = party.length() > 0 ? party : "认证后获取完整信息";

            ImageHelper.loadHeaderImage(mUserInfo.getAvatarUrl(), mBinding.ivHead);
            mBinding.tvIdentifyStatus.setText(AccountInfo.verifyStatusString());
            // The nickname is shown when non-empty, otherwise the real name.
            mBinding.tvName.setText(mUserInfo.getNickname().length() > 0 ? mUserInfo.getNickname() : mUserInfo.getName());
            mBinding.tvUserLevel.setText(level);
        } else {
            loadData();
        }
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        super.taskError(taskType, error);
    }

    private void onClickView(View view) {
        // The click is remembered and replayed from taskFinished once the user info arrives.
        if (mUserInfo == null) {
            mTempView = view;
            showPleaseDialog();
            loadData();
            return;
        }

        mTempView = null;
        switch (view.getId()) {
            case R.id.ll_info:
                startActivity(new Intent(mActivity, UserActivity.class));
                break;
            case R.id.ll_identify_status:
                // The verification page opens only for status 0. Other statuses do nothing on
                // click.
                if (AccountInfo.verifyStatus() == 0) {
                    WebViewActivity.startActivity(mActivity, "身份认证", System.getProperty("zhhs.server", "https://app.sample.example/") + "account/identity/verification", "TOKEN");
                }
                break;
            case R.id.ll_msg:
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case R.id.ll_name_card:
                WebViewActivity.startActivity(mActivity, "我的名片", System.getProperty("zhhs.server", "https://app.sample.example/") + "account/campus", "TOKEN");
                break;
            case R.id.ll_collection:
                startActivity(new Intent(mActivity, CollectActivity.class));
                break;
            case R.id.ll_integral:
                ToastUtils.showToastS("正在建设中...");
                break;
            case R.id.ll_online_service:
                // This dialog stays open until onStop dismisses it.
                showPleaseDialog();
                UdeskUtils.openSDK(String.valueOf(mUserInfo.getUserId()), mUserInfo.getNickname(), mUserInfo.getPhone());
                break;
            case R.id.ll_system_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.tv_number:
                WebViewActivity.startActivity(mActivity, "工信部", "https://beian.miit.gov.cn/");
                break;
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rapid repeat clicks are dropped here, before any deferral; the replayed click is not
            // a repeat.
            if (UIUtil.isFastDoubleClick()) return;
            onClickView(view);
        }
    };

    @Override
    protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (mBinding = FragmentMineBinding.inflate(inflater, container, false)).getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone, so the binding is released. Views must not be touched after this.
        mBinding = null;
    }
}
