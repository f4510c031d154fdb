/*
 * Lets the user edit their nickname, prefilled from the value passed to startActivity. Saving
 * sends a ChangeNickname request only when the text differs from that value. On success, the
 * cached user info is updated, other screens are notified over the RxBus, and the screen closes.
 */
package com.hs.zhhs.channel.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 昵称修改界面
 */
public class NickNameActivity extends NavbarActivity {
    private EditText mEditText;
    private TextView mSaveTv;
    /**
     * Nickname passed in through the intent, used to detect whether the user changed anything.
     */
    private String nikName;
    private static final String KEY = "nikName";

    public static void startActivity(Context context, String nickName) {
        Intent intent = new Intent(context, NickNameActivity.class);
        intent.putExtra(KEY, nickName);
        context.startActivity(intent);
    }


    @Override
    protected ViewBinding getViewBinding() {
        // Returns no binding; the layout comes from getContentViewId, and views are looked up with
        // findViewById.
        return null;
    }

    @Override
    protected void initView() {
        titleText("昵称修改");
        mEditText = findViewById(R.id.et_text);
        nikName = getIntent().getStringExtra(KEY);
        mEditText.setText(nikName);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.save_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored to avoid sending duplicate requests.
                if (!UIUtil.isFastDoubleClick()) {
                    String text = mEditText.getText().toString();
                    hidSoftInput(mEditText);
                    // An unchanged nickname, including the untouched prefilled one, gets a toast
                    // instead of a request; the text is compared and sent untrimmed.
                    if (!text.equals(nikName)) {
                        HashMap<String, Object> param = new HashMap<>();
                        // The new nickname goes directly under the "param" key, e.g. {param:
                        // "NewName"}.
                        param.put("param",text);
                        HttpClient.getInstance().startTask(HttpHelper.TaskType.ChangeNickname, NickNameActivity.this, param);
                    } else {
                        ToastUtils.showToastS("请先修改昵称");
                    }
                }
            }
        });
    }

    @Override
    public void taskStarted(HttpHelper.TaskType taskType) {
        // Every started task shows the progress dialog, since ChangeNickname is the only task this
        // screen issues.
        showPleaseDialog();
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject data) {
        dismissDialog();
        ToastUtils.showToastS("修改成功");
        // The cached user info is updated from the edit field's current text, so screens that read
        // the cached info see the new name.
        HttpClient.getInstance().getUserInfo().setNickname(mEditText.getText().toString());
        //通知用户信息已修改
        ZCRxBus.getDefault().post(new NoticeEvent(10004, null));
        finish();
    }

    @Override
    protected void initData() {

    }
}
