/*
 * ScrollView for the store detail page that inflates its own content layout and keeps a reference
 * to the banner frame inside it. During touch interception it logs each down, move and up event.
 * On a move it sets isIntercept by whether the scroll offset is still within the banner height,
 * and down and up reset the flag to false.
 */
package com.module.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.pribebex.hsej.R;

/**
 * 商铺详情页的自定义ScrollView
 */
public class StoreDetailsNestedScrollView extends ScrollView {
    private FrameLayout mFlBanner;
    private boolean isIntercept = true;

    public StoreDetailsNestedScrollView(Context context) {
        this(context, null);
    }

    public StoreDetailsNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreDetailsNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ScrollView holds only one direct child, and this call adds it, so adding another child
        // later would make ScrollView throw.
        View inflate = inflate(context, R.layout.life_layout_store_detail, this);
        mFlBanner = inflate.findViewById(R.id.fl_banner);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.e("TAG", "ACTION_DOWN: " + y + "===y===" + y);
                isIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int scrollY = getScrollY();
                Log.e("TAG", "ACTION_MOVE: " + y + "===y===" + y);
                // getHeight is 0 before layout, so until then no scroll offset counts as being
                // inside the banner.
                if (scrollY < mFlBanner.getHeight()) {
                    //滚动距离小于横幅高度时标记为拦截
                    isIntercept = true;
                } else {
                    isIntercept = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("TAG", "ACTION_MOVE: " + y + "===y===" + y);
                isIntercept = false;
                break;
        }
        // The return value comes from the ScrollView's own drag detection.
        return super.onInterceptTouchEvent(ev);
    }


}
