/*
 * Counts down whole seconds on the main thread. start posts mTick one second later; each tick
 * decrements mLeftSeconds, redraws the day/hour/minute/second text and reposts itself while
 * mRunning holds. setTime loads a new total and redraws without starting. stop and outOfDate
 * remove the pending tick. At zero the listener's timeEnd runs with restart cleared, and ticking
 * goes on only if the listener set restart back to true.
 */
package com.pribebex.hsej.phaset.deals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

import java.util.Locale;

/**
 * 团购抢购倒计时：一行说明（距开始/距结束）和剩余的天、时、分、秒，每秒走一格。走完一轮告诉监听者
 * （timeEnd；监听者可用 setTime 接着走下一轮，restart 为真时继续走），剩五分钟时提醒一次。
 */
public class RushBuyCountDownTimerView extends LinearLayout {
    /** 为真：正在抢购（倒计时到结束）；为假：还没开始（倒计时到开始） */
    public boolean isGoingRushBuy;
    /** 监听者在一轮结束时置真，倒计时接着走下一轮 */
    public boolean restart;
    private final TextView mText;
    private final TextView mTime;
    /**
     * Bound to the main looper, so ticks always run where the TextViews may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLeftSeconds;
    private long mServiceNowTime;
    private long mStartTime;
    private boolean mRunning;
    private ClockListener mClockListener;

    public interface ClockListener {
        void timeEnd();

        void remainFiveMinutes();
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Lets a stopped timer drop a tick that still reaches run.
            if (!mRunning) return;
            mLeftSeconds--;
            showTime();
            // Fires only on the tick that lands exactly on 300, so at most once per round; a round
            // set below 300 never fires it.
            if (mLeftSeconds == 300 && mClockListener != null) mClockListener.remainFiveMinutes();
            if (mLeftSeconds <= 0) {
                // Cleared before timeEnd, so only a listener that sets it again, for example
                // together with setTime for the next round, keeps the timer going.
                restart = false;
                if (mClockListener != null) mClockListener.timeEnd();
                if (!restart) {
                    mRunning = false;
                    return;
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_rushbuy_count_down, this);
        mText = findViewById(R.id.count_down_text);
        mTime = findViewById(R.id.count_down_time);
    }

    public void setTime(int day, int hour, int minute, int second) {
        // Long arithmetic avoids int overflow. For example, setTime(1, 2, 3, 4) gives ((24 + 2) *
        // 60 + 3) * 60 + 4 = 93784 seconds.
        mLeftSeconds = ((day * 24L + hour) * 60 + minute) * 60 + second;
        showTime();
    }

    public void setServiceNowTime(long time) {
        mServiceNowTime = time;
    }

    public void setStartTime(long time) {
        mStartTime = time;
    }

    public void coutDownTextChange(String text) {
        mText.setText(text);
    }

    public void setClockListener(ClockListener listener) {
        mClockListener = listener;
    }

    public void start() {
        // Stopping first removes any pending tick, so repeated start calls never run two tick
        // chains at once.
        stop();
        mRunning = true;
        mHandler.postDelayed(mTick, 1000);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /** 抢购已结束 */
    public void outOfDate() {
        stop();
        mText.setText(R.string.status_end);
        mTime.setText("");
    }

    private void showTime() {
        // Negative counts show as zero. For example, 93784 seconds renders as 1天 02:03:04, because
        // 93784 / 86400 = 1, 93784 / 3600 % 24 = 2, 93784 / 60 % 60 = 3 and 93784 % 60 = 4.
        long s = Math.max(mLeftSeconds, 0);
        mTime.setText(String.format(Locale.CHINA, "%d天 %02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }
}
