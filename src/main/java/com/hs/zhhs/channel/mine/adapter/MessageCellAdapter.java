/*
 * Binds one message row: subject, content, friendly receipt time, an unread tag and a header icon.
 * The icon depends on the type the owning group adapter pushes in with setType before each
 * refresh, not on the item itself.
 */
package com.hs.zhhs.channel.mine.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.mine.emtity.MessageEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;

import java.util.List;

public class MessageCellAdapter extends CommonAdapter<MessageEntity.Item> {

    /**
     * Tab index: 0 OA, 1 order, 2 mail, 3 system, matching the order of MessageActivity's type
     * codes.
     */
    private int mType = 0;

    public MessageCellAdapter(Context context, List<MessageEntity.Item> datas) {
        super(context, R.layout.view_message_cell, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageEntity.Item item, int position) {
        holder.setText(R.id.title_tv,item.getSubject());
        holder.setText(R.id.content_tv,item.getContent());
        // The divider is drawn under every row except the last, so the list ends without a
        // trailing line.
        holder.setVisible(R.id.line, position != mDatas.size() - 1);
        holder.setText(R.id.time_tv, Utils.friendlyTime(item.getReceiptDate()));
        // The tag shows only while the message is unread.
        holder.setVisible(R.id.read_tag, !item.getRead());
        // Any type outside 0–3 keeps this OA icon, because the switch has no default.
        int headerImage = R.mipmap.message_oa;
        switch (mType) {
            case 0:
                headerImage = R.mipmap.message_oa;
                break;
            case 1:
                headerImage = R.mipmap.message_order;
                break;
            case 2:
                headerImage = R.mipmap.message_email;
                break;
            case 3:
                headerImage = R.mipmap.message_sys;
                break;
        }
        holder.setImageResource(R.id.iv_head, headerImage);
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }
}
