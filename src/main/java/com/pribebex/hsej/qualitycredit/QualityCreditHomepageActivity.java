/*
 * Shows the user's quality-credit totals and gives entry points into the related credit screens.
 * onCreate sizes the wave and module areas, shows a progress dialog and asks DataLoader for the
 * credit counts. taskFinished receives the reply, keeps its "item" object in mDataObj, and setData
 * writes the total, earned and remaining credits and a percentage into the views. A Handler
 * registered with EventManager requests the counts again when message 23 arrives, which
 * QualityResultActivity sends as it is destroyed; onDestroy unregisters that Handler.
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.qrcode.QRcodeCaptureActivity;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.SignInListActivity;

import org.json.JSONObject;

/**
 * @describe：质量学分的主页
 */
public class QualityCreditHomepageActivity extends BaseActivity {

    /**
     * Kept so that onDestroy can remove the same Handler from EventManager.
     */
    Handler mHandler;

    /**
     * The "item" object of the last credit-count reply. It is null until the first reply arrives,
     * and setData does nothing while it is null.
     */
    JSONObject mDataObj;

    WaveLoadingView mWaveLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualitycredit_homepage);
        setTitleText(R.string.credit_homepage_title);
        resetViews();
        // The dialog stays up until taskFinished removes it, whatever the reply turns out to be.
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityCountCredits, null, this);
        EventManager.getInstance().setHandlerListenner(mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 23) {//刷新当前界面
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityCountCredits, null, QualityCreditHomepageActivity.this);
                }
            }
        });
    }

    private void resetViews() {
        // The wave area is a square of two fifths of the screen width plus 20 dp. The integer
        // division runs first, so a 1080 px screen gives 1080 / 5 * 2 = 432 px before the 20 dp
        // are added.
        int waterwave = mScreenWidth / 5 * 2 + Utils.dipToPixels(this, 20);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) findViewById(R.id.group_waterwave).getLayoutParams();
        param.width = waterwave;
        param.height = waterwave;
        // The module row is as tall as half the width left after 45 dp, plus 25 dp.
        int group = (mScreenWidth - Utils.dipToPixels(this, 45)) / 2 + Utils.dipToPixels(this, 25);
        param = (LinearLayout.LayoutParams) findViewById(R.id.group_module).getLayoutParams();
        param.height = group;
        mWaveLoadingView = (WaveLoadingView) findViewById(R.id.view_waterwave);
        findViewById(R.id.tv_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(QualityCreditHomepageActivity.this, SignInListActivity.class));
            }
        });
    }

    private void setData() {
        if (mDataObj != null) {
            double all = mDataObj.optDouble("totalCredits", 0);
            double ready = mDataObj.optDouble("credits", 0);
            // Remaining credits never go below zero, even when the earned credits exceed the
            // total.
            double not = all - ready;
            if (not < 0) {
                not = 0;
            }
            // For example, a total of 20 with 5 earned gives 25. A total of 0 gives NaN when
            // nothing is earned, which is reset to 0 below, or infinity when something is earned,
            // which is capped at 100.
            double percent = ready / all * 100;
            if (percent < 0 || Double.isNaN(percent)) {
                percent = 0;
            }
            if (percent > 100) {
                percent = 100;
            }
            ((TextView) findViewById(R.id.textview_credit_all)).setText(getResources().getString(R.string.credit_homepage_all) + Utils.formatCredits(all));
            ((TextView) findViewById(R.id.textview_credit_allready)).setText(Utils.formatCredits(ready));
            ((TextView) findViewById(R.id.textview_credit_not)).setText(Utils.formatCredits(not));
            ((TextView) findViewById(R.id.textview_waterwave_progress)).setText(Utils.formatCredits(percent) + "%");
            // The wave gets the percentage exactly as formatted for the text, parsed back and
            // truncated to an int.
            mWaveLoadingView.setPercent((int) Double.parseDouble(Utils.formatCredits(percent)));
            // Only managers see the entry that opens the sign-in list.
            findViewById(R.id.tv_signin).setVisibility(mDataObj.optBoolean("isManager") ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles clicks on the four module views, chosen by view id. Ids outside these four do
     * nothing.
     */
    public void onModuleClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.group_allactivity:
                intent = new Intent(this, QualityCreditAllActivityAndInformationActivity.class);
                intent.putExtra("type", 2);
                break;
            case R.id.group_signin:
                intent = new Intent(this, QRcodeCaptureActivity.class);
                break;
            case R.id.group_apply:
                // This entry starts its own screen, so intent stays null and the check below
                // starts nothing more.
                SelfDeclarationListActivity.StartAct(mContext);
                break;
            case R.id.group_waterwave:
                intent = new Intent(this, QualityCreditServiceCenterActivity.class);
                intent.putExtra("type", 1);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the wave view to redraw when the screen comes back to the front.
        if (mWaveLoadingView != null) {
            mWaveLoadingView.postInvalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler set in onCreate, so message 23 no longer reaches this destroyed
        // screen.
        EventManager.getInstance().removeHandlerListenner(mHandler);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isHistoryData) {
        super.taskFinished(taskType, result, isHistoryData);
        // The dialog is removed for every reply, including empty and failed ones.
        removeDialogCustom();
        // On an empty result the views keep whatever they showed before.
        if (result == null) {
            return;
        } else if (result instanceof Error) {
            // An Error result is only shown as a toast, and the views are left unchanged.
            Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            switch (taskType) {
                case TaskOrMethod_QualityCountCredits://质量学分统计
                    if (result instanceof JSONObject) {
                        JSONObject temp = (JSONObject) result;
                        // Replies without "item" are ignored, so the previous mDataObj and views
                        // stay as they were.
                        if (temp.has("item")) {
                            mDataObj = temp.optJSONObject("item");
                            setData();
                        }
                    }
                    break;
            }
        }
    }
}
