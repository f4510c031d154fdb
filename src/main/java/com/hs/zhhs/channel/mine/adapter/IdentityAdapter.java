/*
 * Lists the user's identities in view_identity_cell. The raw identity code becomes a display title
 * through AccountInfo, the party path is shown beneath it, and the icon's selected state follows
 * the item's default flag.
 */
package com.hs.zhhs.channel.mine.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.mine.emtity.AccountInfo;
import com.hs.zhhs.channel.mine.emtity.IdentityEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;

import java.util.List;

public class IdentityAdapter extends CommonAdapter<IdentityEntity.Item> {

    public IdentityAdapter(Context context, List<IdentityEntity.Item> datas) {
        super(context, R.layout.view_identity_cell, datas);
    }

    @Override
    protected void convert(ViewHolder holder, IdentityEntity.Item item, int position) {
        // Codes that AccountInfo does not list map to the 普通用户 title.
        holder.setText(R.id.title_tv, AccountInfo.identityTypeStringWithType(item.getIdentity()));
        holder.setText(R.id.subTitle_tv, item.getPartyPath());
        holder.getView(R.id.icon).setSelected(item.getDefaultIdentity());
    }
}
