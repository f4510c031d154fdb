package com.priledor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

/**
 * Base for a titled section holding a RecyclerView and a more area. The constructor inflates
 * view_item_life, then asks the subclass for the title, to configure the RecyclerView and for the
 * more listener, so those overrides run inside the super constructor before any subclass field
 * initializers.
 */
public abstract class CommonTitleRecyclerView extends LinearLayout {
    protected Context mContext;
    protected LinearLayout mLlMore;
    private TextView mTvTitle;

    public CommonTitleRecyclerView(Context context) {
        this(context, null);
    }

    public CommonTitleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context){
        mContext = context;
        View groupView =  ViewGroup.inflate(context, R.layout.view_item_life,this);
        mTvTitle = (TextView) groupView.findViewById(R.id.tv_life_title);
        mLlMore = (LinearLayout) groupView.findViewById(R.id.ll_more);
        RecyclerView rvData = (RecyclerView) groupView.findViewById(R.id.rv_data);
        // Nested scrolling is off so the list scrolls with an enclosing scroll container rather
        // than by itself.
        rvData.setNestedScrollingEnabled(false);
        setRecyclerView(rvData);
        mTvTitle.setText(getTitle());
        mLlMore.setOnClickListener(getMoreClickListener());
    }

    protected abstract String getTitle();

    protected abstract void setRecyclerView(RecyclerView recyclerView);

    protected void setTitle(String title){
        mTvTitle.setText(title);
    }

    protected View.OnClickListener getMoreClickListener(){
        // The default null leaves the more area with no click handler.
        return null;

    }
}
