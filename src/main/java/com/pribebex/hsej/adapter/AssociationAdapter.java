/*
 * Binds each association item to a recycler row: name, digest, first logo, establish date and
 * member count. The establish date is rendered by Utils.getAlmostTimeDay and wrapped in the
 * create_time_format resource.
 */
package com.pribebex.hsej.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;
import com.hs.zhhs.channel.classmate.emtity.AssociationEntity;

import java.util.List;

public class AssociationAdapter extends CommonAdapter<AssociationEntity.ItemsBean> {
    public AssociationAdapter(Context context, int layoutId, List<AssociationEntity.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AssociationEntity.ItemsBean item, int position) {
        holder.setText(R.id.tv_name,item.getName());
        holder.setText(R.id.tv_content,item.getDigest());
        // When Utils.isNotEmpty rejects the logo list, an empty URL string is used instead of
        // element 0.
        holder.setImageUrl(R.id.iv_logo,Utils.isNotEmpty(item.getLogos())?item.getLogos().get(0):"");
        holder.setText(R.id.tv_create_time,String.format(mContext.getString(R.string.create_time_format), Utils.getAlmostTimeDay(mContext, item.getEstablishDate())));
        // The member count is turned into a string before it is set as the row's text.
        holder.setText(R.id.tv_person_num,String.valueOf(item.getMemberNumber()));
    }
}
