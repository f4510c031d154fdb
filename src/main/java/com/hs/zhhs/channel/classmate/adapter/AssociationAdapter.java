/*
 * Binds each association entry to a list item: name, digest, first logo, member count, and an
 * establish date put through the day-level time helper and wrapped in a format resource.
 */
package com.hs.zhhs.channel.classmate.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.classmate.emtity.AssociationEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;

import java.util.List;

public class AssociationAdapter extends CommonAdapter<AssociationEntity.ItemsBean> {

    public AssociationAdapter(Context context, int layoutId, List<AssociationEntity.ItemsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AssociationEntity.ItemsBean association, int position) {
        holder.setText(R.id.tv_name, association.getName());
        holder.setText(R.id.tv_content, association.getDigest());
        // The same guard as the headline adapter: the first logo is taken only when the list is
        // non-empty, else an empty string is passed.
        holder.setImageUrl(R.id.iv_logo, Utils.isNotEmpty(association.getLogos()) ? association.getLogos().get(0) : "");
        holder.setText(R.id.tv_create_time, String.format(mContext.getString(R.string.create_time_format), Utils.getAlmostTimeDay(mContext, association.getEstablishDate())));
        holder.setText(R.id.tv_person_num, String.valueOf(association.getMemberNumber()));
    }

}
