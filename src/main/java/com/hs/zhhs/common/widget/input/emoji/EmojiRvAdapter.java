/*
 * Binds each EmojiBean to the emoji_item layout by putting its resource id on the img_icon image.
 * EmojiView adds click handling through the inherited listener.
 */
package com.hs.zhhs.common.widget.input.emoji;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;

import java.util.List;

public class EmojiRvAdapter extends CommonAdapter<EmojiBean> {

    public EmojiRvAdapter(Context context, List<EmojiBean>list) {
        super(context, R.layout.emoji_item, list);
    }

    @Override
    protected void convert(ViewHolder holder, EmojiBean baseData, int position) {
        holder.setImageResource(R.id.img_icon, baseData.getResId());
    }
}
