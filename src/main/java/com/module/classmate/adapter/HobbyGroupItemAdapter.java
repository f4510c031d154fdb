/*
 * Binds each hobby group to an item_hobby_group row, loading the group's image into iv_head and
 * showing its name in tv_content.
 */
package com.module.classmate.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.classmate.bean.HobbyGroupEntity;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.List;

/**
 * 兴趣组 Adapter
 */
public class HobbyGroupItemAdapter extends CommonAdapter<HobbyGroupEntity.Items.HobbyGroups> {

    public HobbyGroupItemAdapter(Context context, List<HobbyGroupEntity.Items.HobbyGroups> datas) {
        // One layout id is given for every position, so this adapter has a single row type.
        super(context, R.layout.item_hobby_group, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HobbyGroupEntity.Items.HobbyGroups item, int position) {
        ImageHelper.loadNormalImage(item.getImage(), (ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_content, item.getName());
    }
}
