package com.module.life.view;

import android.content.Context;

import com.hs.zhhs.common.widget.view.CommonTitleRecyclerView;
import com.module.life.bean.NewLifeBean;

/**
 * Base class for the home sections. Each subclass shows its own part of NewLifeBean.
 */
public abstract class LifeItemView extends CommonTitleRecyclerView {


    public LifeItemView(Context context) {
        super(context);
        // Every home section wires its 更多 (getMoreClickListener); view_item_life starts it hidden.
        mLlMore.setVisibility(VISIBLE);
    }

    protected abstract void setData(NewLifeBean newLifeBean);
}
