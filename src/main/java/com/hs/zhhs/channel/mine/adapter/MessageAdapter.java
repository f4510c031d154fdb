/*
 * Fills each view_message_item row from a message: subject and content text, grey colours once
 * read, and an icon chosen by type.
 */
package com.hs.zhhs.channel.mine.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.mine.emtity.MessageEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageEntity.Item> {
    public MessageAdapter(Context context, List<MessageEntity.Item> datas) {
        super(context, R.layout.view_message_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageEntity.Item item, int position) {
        holder.setText(R.id.title_tv, item.getSubject());
        holder.setText(R.id.content_tv, item.getContent());

        // Both branches set a colour, so a recycled row never keeps the previous item's read or
        // unread look.
        holder.setTextColorRes(R.id.title_tv, item.getRead() ? R.color.color_gray_ccc : R.color.black);
        holder.setTextColorRes(R.id.content_tv, item.getRead() ? R.color.color_gray_ccc : R.color.gray_73);

        // Only typeId "SYSTEM" gets the system icon; any other value gets the OA icon.
        holder.setImageResource(R.id.iv_head, item.getTypeId().equals("SYSTEM") ? R.mipmap.information_system : R.mipmap.information_oa);

    }
}
