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
    }

    protected abstract void setData(NewLifeBean newLifeBean);
}
