/*
 * Binds menu entries to a title and a logo drawable in the item_life_menu layout.
 */
package com.module.life.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.life.bean.LifeMenuBean;
import com.pribebex.hsej.R;

import java.util.List;

/**
 * @描述 生活服务上面的菜单Adapter
 */
public class LifeMenuAdapter extends CommonAdapter<LifeMenuBean> {
    public LifeMenuAdapter(Context context, List<LifeMenuBean> datas) {
        super(context, R.layout.item_life_menu, datas);

    }

    @Override
    protected void convert(ViewHolder holder, LifeMenuBean lifeMenuBean, int position) {
        holder.setText(R.id.tv_title, lifeMenuBean.getName());
        // The drawable is applied as the view's background, not as an image source.
        holder.getView(R.id.iv_logo).setBackground(lifeMenuBean.getDrawable());
    }
}
