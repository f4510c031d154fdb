/*
 * A horizontal bar of equal-width TabItemView cells that tracks one selected index. Each cell's
 * click is routed through setCurrentItem with the position stored in that cell. Before changing
 * the selection, setCurrentItem asks the listener whether to divert to login or shop. Only when it
 * does not divert does it flip the selected flags, refresh both cells' icon and color, report the
 * new and previous indices, and then record the new index.
 */
package com.hs.zhhs.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hs.zhhs.R;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.utils.LogUtil;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;

public class TabbarView extends LinearLayout {
    private final Context context;
    private final int[] colors;
    private TabbarListener listener;
    /**
     * -1 means nothing is selected yet. getChildAt(-1) then returns null, which the deselect step
     * checks for.
     */
    private int position = -1;
    private final LinearLayout.LayoutParams params;
    public TabbarView(Context context) {
        this(context, null);
    }

    public TabbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;

        colors = new int[]{R.color.color_tabbar_nor, R.color.color_main_tone};
        // One LayoutParams object is reused for every cell. Zero width with weight 1 splits the
        // bar evenly, so four cells each get a quarter.
        params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
    }

    public void setListener(TabbarListener listener) {
        this.listener = listener;
    }

    public void addChildView(String title, int[] icons ,int position) {
        TabItemView tabView = new TabItemView(context);
        tabView.setupView(title, icons, colors);
        // Clicks report this value, and setCurrentItem and setUredNumber use it as a child index,
        // so it has to match the order in which cells are added.
        tabView.setPosition(position);
        tabView.setOnClickListener(clicked -> viewClick(clicked));
        addView(tabView, params);
    }
    public void addChildView(String title, int[] icons,String lottieJson ,int position) {
        LogUtil.d("tabbarView","lottieJson=="+lottieJson+"==position:"+position);
        TabItemView tabView = new TabItemView(context);
        tabView.setupView(title, icons,lottieJson, colors);
        tabView.setPosition(position);
        tabView.setOnClickListener(clicked -> viewClick(clicked));
        addView(tabView, params);
    }

    public void setUredNumber(int number, int position) {
        // Here position is a child index and must lie within 0 to getChildCount() - 1.
        TabItemView tabView = (TabItemView) getChildAt(position);
        tabView.setUredNumber(number);
    }

    public void setCurrentItem(int position) {
        // Out-of-range indices are ignored without any callback.
        if (position >= getChildCount() || position < 0) return;
        if (this.position != position) {
            // With no listener set, choosing a different index changes nothing, not even the
            // highlight.
            if (listener != null) {
                // openShop is asked only when openLogin returned false. If either returns true,
                // the highlight and the stored index stay as they were.
                if(listener.openLogin(position)||listener.openShop(position))return;//跳转到登录界面
                View positionView = getChildAt(position);
                positionView.setSelected(true);
                ((TabItemView) positionView).replaceTextColor();
                View previousView = getChildAt(this.position);
                if(previousView!=null){
                    previousView.setSelected(false);
                    ((TabItemView) previousView).replaceTextColor();
                }

                // Called before the field is updated, so the listener receives the old index,
                // which is -1 on the first selection.
                listener.onViewClick(position, this.position);
                this.position = position;
            }
        }else {
            // Re-selecting the first tab posts a refresh event
            if(position==0){
                ZCRxBus.getDefault().post(new NoticeEvent(10006,null));
            }
        }
    }

    private void viewClick(View view) {
        if (view instanceof TabItemView) {
            setCurrentItem(((TabItemView) view).getPosition());
        }
    }

    public interface TabbarListener {
        void onViewClick(int position, int previousPosition);
        boolean openLogin(int position);
        boolean openShop(int position);
    }
}
