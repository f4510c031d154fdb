/*
 * Binds each item into the shared one-picture news cell, with the delete button shown and the
 * page-view label hidden. The first thumbnail, if there is one, becomes the picture, and a
 * placeholder is used otherwise. Deleting is not done here: a tap on delete passes the item to the
 * CollectListener given at construction.
 */
package com.hs.zhhs.channel.mine.adapter;

import android.content.Context;
import android.view.View;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.mine.emtity.CollectEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.List;

public class CollectAdapter extends CommonAdapter<CollectEntity.Item> {

    /**
     * May be null; delete taps then do nothing.
     */
    private CollectListener mListener;

    public CollectAdapter(Context context, List<CollectEntity.Item> datas, CollectListener listener) {
        super(context, R.layout.view_home_news_one_pic, datas);
        mListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, CollectEntity.Item item, int position) {
        List<CollectEntity.Item.Thumbnails> images = item.getThumbnails();
        if (images != null && images.size() > 0) {
            CollectEntity.Item.Thumbnails image = images.get(0);
            holder.setImageUrl(R.id.iv_photo, image.getUrl());
        } else {
            // Rows are recycled, so this view may still hold an image load from an earlier item,
            // and it is cleared before the placeholder is set.
            ImageHelper.clearLoad(mContext, holder.getView(R.id.iv_photo));
            holder.setImageResource(R.id.iv_photo, R.mipmap.preview_goods);
        }

        holder.setVisible(R.id.tv_delete, true);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setVisible(R.id.tv_page_view, false);
        holder.setText(R.id.type_view, item.getCategoryName());
        // Because the page-view label is hidden, the time field shows the view count formatted
        // through home_news_pageview.
        holder.setText(R.id.tv_time, String.format(holder.getmContext().getString(R.string.home_news_pageview), item.getViews()));

        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.delectCollect(item);
            }
        });
    }

    public interface CollectListener {
        void delectCollect(CollectEntity.Item item);
    }
}
