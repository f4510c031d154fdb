/*
 * Base card for a titled list section: it inflates a shared layout holding a title, a "more" area,
 * extra text views and a RecyclerView. Subclasses supply the title text, set up the list and may
 * give a click handler for the "more" area. All of this happens inside the constructor through
 * initView.
 */
package com.hs.zhhs.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;

public abstract class CommonTitleRecyclerView extends LinearLayout {

    protected Context mContext;
    protected LinearLayout mTopll;
    protected LinearLayout mLlMore;
    protected TextView mEditTV;
    protected TextView mHitTv;
    private TextView mTvTitle;

    public CommonTitleRecyclerView(Context context) {
        this(context, null);
    }

    public CommonTitleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs during construction, so subclass overrides of getTitle and setRecyclerView
        // are called before the subclass's own field initializers have run.
        initView(context);
    }

    protected void initView(Context context) {
        mContext = context;
        View view = ViewGroup.inflate(context, R.layout.view_item_life, this);
        mTopll = view.findViewById(R.id.top_ll);
        mTvTitle = view.findViewById(R.id.tv_life_title);
        mLlMore = view.findViewById(R.id.ll_more);
        mEditTV = view.findViewById(R.id.edit_tv);
        mHitTv = view.findViewById(R.id.hit_tv);
        RecyclerView recyclerview = view.findViewById(R.id.rv_data);
        // Turning off nested scrolling keeps the list from scrolling separately inside a scrolling
        // parent.
        recyclerview.setNestedScrollingEnabled(false);
        setRecyclerView(recyclerview);

        mTvTitle.setText(getTitle());
        // The default null listener leaves the "more" area without a click action.
        mLlMore.setOnClickListener(getMoreClickListener());
    }

    protected abstract String getTitle();

    /**
     * Replaces the text set from getTitle during construction.
     */
    protected void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 子类设置自己的RecyclerView
     */
    protected abstract void setRecyclerView(RecyclerView recyclerView);

    /**
     * 更多按钮点击事件，默认无点击事件
     *
     * @return 点击事件
     */
    protected OnClickListener getMoreClickListener() {
        return null;
    }

}
