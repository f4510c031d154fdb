/*
 * Shows strings from a list one at a time in a TextSwitcher. The style setter installs the
 * factory, setTextList swaps in new strings and shows the first without animation, and
 * startAutoScroll posts mNext on a main-thread Handler. mNext shows the next string and reposts
 * itself until stopAutoScroll or setTextList is called, or until fewer than two strings are left.
 */
package com.module.life.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向轮播的一行文字（店铺活动动态）：setTextList 给出文字，startAutoScroll 后每隔几秒自下而上换下一条
 */
public class VerticalTextview extends TextSwitcher implements TextSwitcher.ViewFactory {
    /**
     * Milliseconds between changes. The first change also comes this long after startAutoScroll.
     */
    private static final long INTERVAL = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mTexts = new ArrayList<>();
    private float mTextSize = 12;
    private int mPadding;
    private int mTextColor;
    private int mIndex;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mTexts.size() > 1) {
                // Wraps back to the start: with 3 strings, index 2 becomes (2 + 1) % 3 = 0.
                mIndex = (mIndex + 1) % mTexts.size();
                setText(mTexts.get(mIndex));
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 文字大小（sp）、内边距（px）与颜色；须在 setTextList 之前调用 */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        mTextColor = textColor;
        // setFactory builds the child TextViews right away from the values just stored, so later
        // style changes don't reach them. setTextList also needs these children to exist before it
        // runs.
        setFactory(this);
    }

    /** 换一条时进出动画的时长 */
    public void setAnimTime(long animDuration) {
        // Offsets are in absolute pixels: the new line comes up from 100 px below, and the old one
        // leaves 100 px upward.
        TranslateAnimation in = new TranslateAnimation(0, 0, 100, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -100);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** 换成这些文字并显示第一条；空表时不显示文字 */
    public void setTextList(List<String> texts) {
        // Stops any running loop, so the caller must call startAutoScroll again after giving new
        // texts.
        stopAutoScroll();
        mTexts.clear();
        mTexts.addAll(texts);
        mIndex = 0;
        setCurrentText(mTexts.isEmpty() ? "" : mTexts.get(0));
    }

    public void startAutoScroll() {
        // Removing the callback first keeps repeated calls from running two loops at once.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, INTERVAL);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mNext);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(mTextColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        return t;
    }
}
