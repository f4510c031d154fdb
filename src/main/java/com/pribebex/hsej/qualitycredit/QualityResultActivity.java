/*
 * Shows the outcome of a sign-in from a JSON string passed in the starting Intent. The "message"
 * value becomes the status line, "name" the content line, and the boolean "state" picks a success
 * or failure icon. The confirm button only closes the screen, and onDestroy posts message 23
 * through EventManager, the id that QualityCreditHomepageActivity listens for to reload its
 * counts.
 */
package com.pribebex.hsej.qualitycredit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.EventManager;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONException;
import org.json.JSONObject;

public class QualityResultActivity extends BaseActivity {

    private TextView mTvStatus;
    private TextView mTvContent;
    private ImageView mIvFace;
    private Button mBtnConfirm;
    /**
     * Intent extra key shared by startTargetActivity and initData.
     */
    private static String result = "result";

    public static void startTargetActivity(Activity srcActivity, String resultStr) {
        Intent intent = new Intent(srcActivity, QualityResultActivity.class);
        intent.putExtra(result, resultStr);
        srcActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_result);
        setTitleText("签到结果");

        initView();

        initData();
    }

    private void initView() {
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvFace = (ImageView) findViewById(R.id.iv_face);
        mBtnConfirm = (Button) findViewById(R.id.btn_sure);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initData() {
        String jsonString = getIntent().getStringExtra(result);
        try {
            // Malformed JSON throws a JSONException, which is caught below; the views then keep
            // their layout defaults.
            JSONObject rootObject = new JSONObject(jsonString);
            mTvStatus.setText(rootObject.optString("message"));
            mTvContent.setText(rootObject.optString("name"));
            // 如果成功
            if (rootObject.optBoolean("state")) {
                mIvFace.setImageResource(R.drawable.icon_chenggong);
            }else {//如果失败
                mIvFace.setImageResource(R.drawable.icon_shibai);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy. The homepage reloads its credit counts when it receives id
        // 23.
        EventManager.getInstance().sendMessage(23, "1");
        super.onDestroy();
    }
}
