/*
 * Shows the cached user profile and lets the user change the avatar or open the nickname, phone
 * and identity screens. setupInfo fills the fields from HttpClient's stored user, swapping labels
 * by identity type. It runs in initData and again in onResume, so changes made on other screens
 * appear on return. An avatar change is a chain: picker, then ImgUpload, then ChangeAvatar with
 * the returned URL. avatarUrl carries that URL between the two callbacks.
 */
package com.hs.zhhs.channel.mine;

import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.mine.emtity.AccountInfo;
import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.emtity.UserInfo;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.photo.ImageHelper;
import com.hs.zhhs.common.utils.photo.PictureSelectorHelper;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.hs.zhhs.databinding.ActivityUserBinding;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的资料
 */
public class UserActivity extends NavbarActivity {

    public ActivityUserBinding mBinding;
    private String nikName;

    /**
     * Holds the uploaded image URL from the ImgUpload result until the ChangeAvatar result.
     */
    private String avatarUrl;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (UIUtil.isFastDoubleClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.cell_tx://头像
                    openPictureSelector();
                    break;
                case R.id.cell_nc://昵称
                    // Passes the nickname saved by the last setupInfo call.
                    NickNameActivity.startActivity(UserActivity.this, nikName);
                    break;

                case R.id.cell_sjhm://修改手机号
                    // The zhhs.server system property replaces the default base address before the
                    // path is added.
                    WebViewActivity.startActivity(UserActivity.this, "修改手机", System.getProperty("zhhs.server", "https://app.campus.example/") + "account/profile/phone", "TOKEN");
                    break;
                case R.id.cell_qhsf: //切换身份
                    startActivity(new Intent(UserActivity.this, SwithIdentityActivity.class));
                    break;
            }
        }
    };


    @Override
    protected void initView() {
        titleText("我的资料");
    }

    private void setupInfo() {
        // Reads only the cached user; no request is made.
        UserInfo.Item userInfo = HttpClient.getInstance().getUserInfo();
        if (userInfo != null) {
            boolean isTeacher = false;//老师
            // Staff get staff-style labels, and every other identity gets the student wording.
            if (AccountInfo.getIdentityType() == Constants.IdentityType.Identity_STAFF) {
                isTeacher = true;
            }

            nikName = userInfo.getNickname();
            ImageHelper.loadHeaderImage(userInfo.getAvatarUrl(), mBinding.ivHead);
            mBinding.leveTv.setText(userInfo.getLevel());
            mBinding.userTv.setText(userInfo.getNickname());

            mBinding.nameTv.setText(userInfo.getName());
            mBinding.cardNumberId.setText(userInfo.getPrivacyCardNo());   //隐私卡号
            mBinding.phoneTv.setText(userInfo.getPhone());
            mBinding.numberTextTv.setText(isTeacher ? "工号" : "学号");

            mBinding.cardidTv.setText(userInfo.getCredentialNo());  //证件号

            mBinding.schoolTextTv.setText(isTeacher ? "单位" : "学校");
            mBinding.departmentTextTv.setText(isTeacher ? "部门" : "院系");
            mBinding.schoolTv.setText(userInfo.getCollegeName());
            mBinding.departmentTv.setText(userInfo.getFacultyName());

            mBinding.roleTv.setText(AccountInfo.identityTypeString());

            // The major and class rows are hidden first and shown again only for students. This
            // resets them correctly on each repeated call from onResume.
            mBinding.cellZy.setVisibility(View.GONE);
            mBinding.cellBj.setVisibility(View.GONE);
            if (AccountInfo.getIdentityType() == Constants.IdentityType.Identity_STUDENT) {
                mBinding.cellZy.setVisibility(View.VISIBLE);
                mBinding.cellBj.setVisibility(View.VISIBLE);
                mBinding.majorTv.setText(userInfo.getMajorName());
                mBinding.classTv.setText(userInfo.getClazzName());
            }
        } else {
            // With no cached user, the screen shows a toast and closes.
            ToastUtils.showToastL("暂未获取用户信息");
            finish();
        }
    }

    @Override
    protected void initListener() {
        mBinding.cellTx.setOnClickListener(mOnClickListener);
        mBinding.cellNc.setOnClickListener(mOnClickListener);
        mBinding.cellSjhm.setOnClickListener(mOnClickListener);
        mBinding.cellQhsf.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData() {
        setupInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the profile each time the screen returns, for example after the nickname
        // screen.
        setupInfo();
    }

    /**
     * 打开选择图片框
     */
    private void openPictureSelector() {
        PictureSelectorHelper.openDialog(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first selected item is used, and its compressed file is the one
                // uploaded.
                LocalMedia item = result.get(0);
                File mFile = new File(item.getCompressPath());

                // The wait dialog stays up across both requests and is closed only after
                // ChangeAvatar finishes.
                showPleaseDialog();

                HttpClient.getInstance().startUploadTask(HttpHelper.TaskType.ImgUpload, UserActivity.this, mFile);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject param) {
        if (taskType == HttpHelper.TaskType.ImgUpload) {
            // The "data" field of the upload reply is the new image URL, sent under the key
            // "param".
            avatarUrl = param.optString("data");
            HashMap<String, Object> requestParam = new HashMap<>();
            requestParam.put("param", avatarUrl);
            HttpClient.getInstance().startTask(HttpHelper.TaskType.ChangeAvatar, this, requestParam);
        } else {
            // Any other task here is the ChangeAvatar result.
            dismissDialog();
            ToastUtils.showToastS("头像修改成功");
            ImageHelper.loadHeaderImage(avatarUrl, mBinding.ivHead);
            UserInfo.Item userInfo = HttpClient.getInstance().getUserInfo();
            // Updates the cached user so later setupInfo calls and other screens show the new
            // avatar.
            userInfo.setAvatarUrl(avatarUrl);
            HttpClient.getInstance().setUserInfo(userInfo);
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityUserBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user;
    }
}
