/*
 * Plays a looping twelve-frame loading animation inside an inflated layout. The constructor builds
 * one AnimationDrawable from the mipmap frames and sets it on the layout's image view. Attaching
 * to a window starts the animation and detaching stops it, so it runs only while the view is in a
 * window.
 */
package com.hs.zhhs.common.widget.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.hs.zhhs.R;

/**
 * 页面加载中的动画：loading_01 到 loading_12 十二帧循环播放，显示在窗口上时播放，离开窗口时停止。
 */
public class LoadingFlashView extends FrameLayout {

    /**
     * Milliseconds per frame; twelve frames make one 960 ms cycle.
     */
    private static final int FRAME_DURATION = 80;
    private static final int[] FRAMES = {
            R.mipmap.loading_01, R.mipmap.loading_02, R.mipmap.loading_03, R.mipmap.loading_04,
            R.mipmap.loading_05, R.mipmap.loading_06, R.mipmap.loading_07, R.mipmap.loading_08,
            R.mipmap.loading_09, R.mipmap.loading_10, R.mipmap.loading_11, R.mipmap.loading_12
    };

    private final AnimationDrawable mAnimation = new AnimationDrawable();

    public LoadingFlashView(Context context) {
        this(context, null);
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain an ImageView with id iv_load, or ivLoad is null and
        // setImageDrawable below fails.
        LayoutInflater.from(context).inflate(R.layout.view_flash_page, this, true);
        ImageView ivLoad = findViewById(R.id.iv_load);
        for (int frame : FRAMES) {
            mAnimation.addFrame(ContextCompat.getDrawable(context, frame), FRAME_DURATION);
        }
        // Not one-shot, so after the last frame the cycle starts over until stop is called.
        mAnimation.setOneShot(false);
        ivLoad.setImageDrawable(mAnimation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting here rather than in the constructor means the animation never runs before the
        // view is in a window.
        mAnimation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the superclass detach so no frame change is scheduled for a view that has
        // left its window.
        mAnimation.stop();
        super.onDetachedFromWindow();
    }
}
