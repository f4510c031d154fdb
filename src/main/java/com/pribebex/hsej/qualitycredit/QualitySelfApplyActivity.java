/*
 * Shows a refreshing QR code for one activity together with its sign-in progress. Both are
 * requested from DataLoader with the activity id passed in as the "hdid" extra. onCreate starts
 * two requests: loadData fetches the QR image URL and loadContentData fetches the counts. Each
 * reply or failure handled in taskFinished starts a CountDownTimer that repeats its own request:
 * the QR code after the server's "refreshTime" seconds (60 after a failure) and the progress every
 * 10 seconds. onDestroy cancels both timers, so polling stops when the screen closes.
 */
package com.pribebex.hsej.qualitycredit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONObject;

public class QualitySelfApplyActivity extends BaseActivity {
    private ImageView mIvQRcode;

    private TextView mTvName;
    private TextView mTvTotal;
    private TextView mTvSignNum;
    private TextView mTvSurplusNum;
    private ProgressBar mProgressRate;
    private TextView mTvProgressRate;

    /**
     * Used both as the Intent extra key and as the request parameter name, so the id passes
     * straight through.
     */
    private static String hdid = "hdid";
    private CountDownTimer mTimerQRCode;
    private CountDownTimer mTimerPrograss;
    /**
     * Fallback wait before reloading the QR code when a request returned nothing or failed.
     */
    private int refreshTime = 60;//定时刷新秒

    public static void startTargetActivity(Activity srcActivity, String ID) {
        Intent intent = new Intent(srcActivity, QualitySelfApplyActivity.class);
        intent.putExtra(hdid, ID);
        srcActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_self_apply);
        // Hides the base navigation bar; OnBackClick closes the screen instead.
        getNavibar().setVisibility(View.GONE);//隐藏顶部布局

        initView();//初始化各View

        loadData();//加载数据

        loadContentData();//加载进度
    }

    private void initView() {
        mIvQRcode = (ImageView) findViewById(R.id.iv_qr_code);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTotal = (TextView) findViewById(R.id.tv_total);
        mTvSignNum = (TextView) findViewById(R.id.tv_qiandao_num);
        mTvSurplusNum = (TextView) findViewById(R.id.tv_surplus_num);
        mProgressRate = (ProgressBar) findViewById(R.id.pb);
        mTvProgressRate = (TextView) findViewById(R.id.tv_progress);
    }

    @Override
    protected void loadData() {
        // Every request shows the dialog. Both requests are in flight at first, and taskFinished
        // removes the dialog on each reply.
        showDialogCustom();
        HashMap<String, Object> params = new HashMap<>();
        params.put(hdid, getIntent().getStringExtra(hdid));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityQRCode, params, QualitySelfApplyActivity.this);
    }

    private void loadContentData() {
        showDialogCustom();
        HashMap<String, Object> params = new HashMap<>();
        params.put(hdid, getIntent().getStringExtra(hdid));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualitySchedule, params, QualitySelfApplyActivity.this);
    }

    public void OnBackClick(View v) {
        finish();
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isHistoryData) {
        super.taskFinished(taskType, result, isHistoryData);
        removeDialogCustom();
        // An empty or failed reply still schedules the next try, so polling continues after
        // errors.
        if (result == null) {
            scheduleRefresh(taskType);
            return;
        } else if (result instanceof Error) {
            Toast.makeText(QualitySelfApplyActivity.this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            scheduleRefresh(taskType);
        } else {
            switch (taskType) {
                case TaskOrMethod_QualityQRCode:
                    if (result instanceof JSONObject) {
                        JSONObject temp = (JSONObject) result;
                        // Replies without "QRUrl" start no timer, so QR refreshing stops there.
                        // optInt gives 0 when "refreshTime" is missing, so the countdown ends at
                        // once and a new code is requested straight away.
                        if (temp.has("QRUrl")) {
                            //加载二维码
                            ImageLoader.getInstance().displayImage(temp.optString("QRUrl"), mIvQRcode, ImageLoaderConfigs.displayImageOptionsBg);
                            //二维码刷新倒计时
                            startQRCodeTimer(temp.optInt("refreshTime"));
                        }
                    }
                    break;
                case TaskOrMethod_QualitySchedule:
                    JSONObject temp = (JSONObject) result;
                    mTvName.setText(temp.optString("manager"));
                    mTvTotal.setText(temp.optString("sum"));
                    mTvSignNum.setText(temp.optString("signNum"));
                    // Remaining count is sum minus signNum; for example, a sum of 30 with 12
                    // signed in shows 18.
                    mTvSurplusNum.setText(temp.optInt("sum") - temp.optInt("signNum") + "");
                    //进度条
                    mProgressRate.setMax(temp.optInt("sum"));
                    // The bar's maximum is sum and its progress is signNum, so 12 of 30 fills it
                    // to 40%.
                    mProgressRate.setProgress(temp.optInt("signNum"));
                    // Builds text such as "12/30": "/30" is coloured #3bc5ae and the sign-in count
                    // keeps the view's own colour.
                    SpannableStringBuilder progress = new SpannableStringBuilder(temp.optString("signNum"));
                    SpannableString string = new SpannableString("/" + temp.optInt("sum"));
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#3bc5ae")), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    progress.append(string);
                    mTvProgressRate.setText(progress);
                    //签到进度刷新倒计时
                    startProgressTimer();
                    break;
            }
        }
    }

    /**
     * Restarts only the timer of the request that came back empty or failed, so the other poll is
     * left alone.
     */
    private void scheduleRefresh(TaskType taskType) {
        if (taskType == TaskType.TaskOrMethod_QualityQRCode) {
            startQRCodeTimer(refreshTime);
        } else if (taskType == TaskType.TaskOrMethod_QualitySchedule) {
            startProgressTimer();
        }
    }

    private void startQRCodeTimer(int seconds) {
        // Counts down seconds * 1000 ms. Ticks are ignored; only onFinish matters.
        mTimerQRCode = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                loadData();
            }
        }.start();
    }

    private void startProgressTimer() {
        // A fixed 10-second wait between progress reloads.
        mTimerPrograss = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                loadContentData();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops their onFinish from issuing further requests after the
        // screen is gone.
        if (mTimerPrograss != null) {
            mTimerPrograss.cancel();
            mTimerPrograss = null;
        }
        if (mTimerQRCode != null) {
            mTimerQRCode.cancel();
            mTimerQRCode = null;
        }
    }
}
