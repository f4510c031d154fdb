/*
 * Footer row for a list that shows a spinning progress icon and a text line for one of four load
 * states. The constructor inflates the layout, prepares an endless linear rotation and starts in
 * the normal state. setStatus is the only way to change state: it shows and spins the icon only
 * while loading, and sets the matching text.
 */
package com.hs.zhhs.common.widget.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.R;

/**
 * 列表底部的加载更多提示。状态：0 上拉加载（初始或加载失败），1 正在加载，2 没有更多数据，3 本页加载完成。
 */
public class LoadMoreView extends FrameLayout {

    /**
     * The four values setStatus understands; any other number is shown the same as STATUS_NORMAL.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_NO_MORE = 2;
    public static final int STATUS_LOADED = 3;

    private ImageView mIvProgress;
    private TextView mTvText;
    private RotateAnimation mRotateAnimation;

    public LoadMoreView(Context context) {
        // Delegates first, so the inflated views exist before the full-width layout params are
        // applied.
        this(context, null);
        // 代码里创建时作为列表的一行，占满宽度
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must provide iv_footer_view_progressbar and show_text_id; both fields are
        // used by every setStatus call.
        LayoutInflater.from(context).inflate(R.layout.layout_footer_view, this, true);
        mIvProgress = findViewById(R.id.iv_footer_view_progressbar);
        mTvText = findViewById(R.id.show_text_id);

        // Pivots at half the icon's own width and height, so it spins in place; one full turn
        // lasts 800 ms and repeats forever at constant speed.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(800);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // Called last, because it uses the views and the animation created just above.
        setStatus(STATUS_NORMAL);
    }

    public void setStatus(int status) {
        // Only the loading state animates; every other state clears the animation before hiding
        // the icon, so no rotation keeps running while it is gone.
        if (status == STATUS_LOADING) {
            mIvProgress.setVisibility(VISIBLE);
            mIvProgress.startAnimation(mRotateAnimation);
        } else {
            mIvProgress.clearAnimation();
            mIvProgress.setVisibility(GONE);
        }
        switch (status) {
            case STATUS_LOADING:
                mTvText.setText("正在加载...");
                break;
            case STATUS_NO_MORE:
                mTvText.setText("没有更多了");
                break;
            case STATUS_LOADED:
                mTvText.setText("加载完成");
                break;
            // The default case covers STATUS_NORMAL and any unknown value.
            default:
                mTvText.setText("上拉加载更多");
                break;
        }
    }
}
