/*
 * Binds the left-hand column of titles, styling each row by its TitleBean's select flag.
 */
package com.module.classmate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.classmate.bean.TitleBean;
import com.pribebex.hsej.R;

import java.util.List;

/**
 * 兴趣组 左侧 Adapter
 */
public class HobbyGroupTitleAdapter extends CommonAdapter<TitleBean> {

    public HobbyGroupTitleAdapter(Context context, List<TitleBean> datas) {
        super(context, R.layout.item_group_title, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TitleBean titleBean, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        // Both the background and the text colour are set for either state on every bind. A
        // selected title gets the select drawable and red text; others get the unselect drawable
        // and gray text, so a recycled row takes the current state.
        tvTitle.setBackgroundResource(titleBean.isSelect() ? R.drawable.bg_group_title_select : R.drawable.bg_group_title_unselect);
        tvTitle.setTextColor(titleBean.isSelect() ? mContext.getResources().getColor(R.color.red_FFDD504F) : mContext.getResources().getColor(R.color.gray_808080));

        tvTitle.setText(titleBean.getTitle());
    }
}
