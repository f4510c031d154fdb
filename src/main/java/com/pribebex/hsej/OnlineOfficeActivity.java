/*
 * Shows the details of one work item and lets the user act on it. onCreate inflates the layout,
 * binds the views and asks for storage permission. If the permission is granted, the stored user
 * info is loaded into mUserInfo; if it is refused, the screen closes. loadData sends a detail
 * request through DataLoader, and taskFinished parses the reply into mCommonWork and mJs, fills
 * the views and sets the submit button's state. Clicks then use that state to open the detail
 * screen, or use mUserInfo to open the chat.
 */
package com.pribebex.hsej;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UdeskUtils;
import com.google.gson.Gson;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.model.DataLoader;
import com.model.TaskType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.ImageHelper;
import com.pribebex.hsej.entity.CommonWorkEntity;
import com.pribebex.hsej.entity.UserInfoEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class OnlineOfficeActivity extends BaseActivity {


    @BindView(R.id.btn_submit_status)
    Button mBtnSubmitStatus;
    @BindView(R.id.iv_online_consultation)
    ImageView mIvOnlineConsultation;
    @BindView(R.id.iv_head_logo)
    ImageView mIvHeadLogo;
    @BindView(R.id.tv_office_title)
    TextView mTvOfficeTitle;
    @BindView(R.id.tv_office_content)
    TextView mTvOfficeContent;
    @BindView(R.id.content_web)
    CustomWebview mContentWeb;


    /**
     * Set only when taskFinished parses a detail reply. It stays null until then, and the submit
     * click checks for that.
     */
    private CommonWorkEntity.ItemBean mCommonWork;
    /**
     * Raw JSON text of the detail reply. It is passed unchanged to the detail screen as the "json"
     * extra.
     */
    private String mJs;
    private UserInfoEntity mUserInfo;


    private void initData() {

        // Without stored user info, this returns early and leaves mUserInfo as it was.
        JSONObject userInfoObj = DataLoader.getInstance().getUserInfoObj();
        if (userInfoObj == null)
            return;
        mUserInfo = JsonUtil.GsonToBean(userInfoObj.toString(), UserInfoEntity.class);
        if (mUserInfo == null) {

        }
    }


    @OnClick({R.id.btn_submit_status, R.id.iv_online_consultation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_status:

                if (mCommonWork == null) {
                    return;
                }
                // An item whose isUnit is "0" and whose isWay is true stops here with a toast
                // instead of opening the detail screen.
                if (mCommonWork.getIsUnit().equals("0") && mCommonWork.isWay()) {
                    ToastUtils.toastS(R.string.unioffices_isunit);
                    return;
                }

                Intent intent = new Intent(mContext, OnlineOfficeDetailActivity.class);
                intent.putExtra("json", mJs);
                startActivity(intent);
                break;
            case R.id.iv_online_consultation://在线咨询
                // The chat opens only for a logged-in user. The nickname goes in as both of the
                // first two arguments, followed by the phone number.
                if (logined()) {
                    UdeskUtils.openSDK(mUserInfo.getNickName(), mUserInfo.getNickName(), mUserInfo.getPhone());
                }

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_office);
        init();
        // The permission result decides what happens next: if granted, initData runs; if refused,
        // finish closes the activity.
        chenkPermissions();

    }

    private void chenkPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        initData();
                    } else {
                        finish();
                    }
                });
    }

    private void init() {
        setTitleText("办事项");
        // Binding runs after setContentView in onCreate, because it looks up the annotated views
        // in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {

            String deviceId = intent.getStringExtra("platform_id");
            showDialogCustom();
            HashMap<String, Object> parameters = new HashMap<>();
            // A non-empty platform_id extra takes precedence and is sent as orderNum; otherwise
            // the id extra is sent as id. For example, platform_id "A1" sends {orderNum: "A1"},
            // while an empty platform_id with id "7" sends {id: "7"}.
            if (!TextUtils.isEmpty(deviceId)) {
                parameters.put("orderNum", deviceId);
            } else {
                parameters.put("id", intent.getStringExtra("id"));
            }

            // This activity is passed as the listener, so the reply comes back through
            // taskFinished.
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommonWorkGetCommonWork, parameters, this);
        }
    }

    @Override
    public void taskFinished(TaskType which, Object result, boolean isHistory) {
        super.taskFinished(which, result, isHistory);
        // The dialog shown in loadData is removed before any check, so it closes for null, error
        // and success results alike.
        removeDialogCustom();
        if (result == null) {
            return;
        }
        // An Error result only shows its message. The views and mCommonWork are left unchanged.
        if (result instanceof Error) {
            Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            switch (which) {
                case TaskOrMethod_CommonWorkGetCommonWork://常用办事项详情
                    if (result instanceof JSONObject) {
                        mJs = result.toString();
                        Gson gson = new Gson();
                        CommonWorkEntity commonWorkEntity = gson.fromJson(result.toString(), CommonWorkEntity.class);
                        mCommonWork = commonWorkEntity.getItem();
                        ImageHelper.loadNormalImage(mCommonWork.getImage(),mIvHeadLogo);
                        mContentWeb.loadUrlHtml(mContext, mCommonWork.getDescription());
                        mTvOfficeTitle.setText(mCommonWork.getName());
                        mTvOfficeContent.setText(mCommonWork.getIntroduction());
                        // A common status of 3 greys out and disables the button. It returns
                        // before the audit status is read.
                        if (mCommonWork.getCommonStatus() == 3) {
                            mBtnSubmitStatus.setText("已结束");
                            mBtnSubmitStatus.setTextColor(getResources().getColor(R.color.color_text_annotation));
                            mBtnSubmitStatus.setBackground(getResources().getDrawable(R.drawable.bg_gray_eb_rad_4));
                            mBtnSubmitStatus.setEnabled(false);
                            return;
                        }
                        // An audit status of 2 or 5 gets one label and any other number gets the
                        // other. In both cases the button is re-enabled with the blue style, which
                        // undoes an earlier grey state.
                        int i = Integer.parseInt(mCommonWork.getAuditStatus());
                        if (i == 2 || i == 5) {
                            mBtnSubmitStatus.setText("去办理");
                        } else {
                            mBtnSubmitStatus.setText("查看我的办理");
                        }
                        mBtnSubmitStatus.setTextColor(getResources().getColor(R.color.white));
                        mBtnSubmitStatus.setBackground(getResources().getDrawable(R.drawable.shape_bg_blue));
                        mBtnSubmitStatus.setEnabled(true);
                    }
                    break;

            }
        }
    }


}
