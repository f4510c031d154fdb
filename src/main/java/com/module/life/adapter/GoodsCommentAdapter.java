/*
 * Binds goods evaluation items into review rows with name, formatted date, text, a read-only star
 * rating with its numeric score, and up to four image thumbnails built in code. A tap on a
 * thumbnail goes to an optional OnImageClickListener, along with the tapped index and the paths of
 * the thumbnails shown in that row. The listener is read at tap time, so it may be set before or
 * after rows are bound.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.RoundImageView;
import com.priledor.RatingBarView;
import com.module.life.bean.GoodsEvaluateBean;
import com.module.life.interfaces.OnImageClickListener;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends CommonAdapter<GoodsEvaluateBean.Items> {

    /**
     * Null until setOnImageClickListener is called; thumbnail taps are ignored while it is null.
     */
    private OnImageClickListener mOnImageClickListener;

    public GoodsCommentAdapter(Context context, List<GoodsEvaluateBean.Items> datas) {
        super(context, R.layout.life_item_goods_comment, datas);
    }


    public void setOnImageClickListener(OnImageClickListener onItemClickListener){
        mOnImageClickListener=onItemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, GoodsEvaluateBean.Items items, int position) {
        holder.setText(R.id.tv_name, items.getNickName());
        holder.setText(R.id.tv_date, Utils.getIntegralDate(mContext, items.getCreateDate()));
        holder.setText(R.id.tv_content, items.getContent());
        setEvaluate(holder, items);
        showImages(holder, items);
    }

    /**
     * Rebuilds the image strip on every bind. With no images the strip is hidden and left as it
     * is; otherwise old thumbnails are removed and new 80dp squares with 4dp margins are added.
     */
    private void showImages(ViewHolder holder, GoodsEvaluateBean.Items items) {
        List<GoodsEvaluateBean.Items.Images> images = items.getImages();
        LinearLayout imagesView = (LinearLayout) holder.getView(R.id.ll_images);
        if (Utils.isNotEmpty(images)) {
            imagesView.setVisibility(View.VISIBLE);
        } else {
            imagesView.setVisibility(View.GONE);
            return;
        }
        // Collects only the paths actually shown, so with six images the listener receives the
        // first four paths and an index from 0 to 3.
        final List<String> imageList = new ArrayList<>();
        int margin = Utils.dipPx(mContext, 4f);
        int size = Utils.dipPx(mContext, 80f);
        // Needed because a recycled row still holds the thumbnails of the item it showed before.
        imagesView.removeAllViews();
        // at most four thumbnails
        for (int i = 0; i < images.size() && i < 4; i++) {
            imageList.add(images.get(i).getPath());
            RoundImageView imageView = new RoundImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(params);
            ImageHelper.loadNormalImage(images.get(i).getPath(), imageView);
            imagesView.addView(imageView);
            // Copied into a final local so that each click handler keeps its own index.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnImageClickListener!=null){
                        mOnImageClickListener.onClick(finalI,imageList);
                    }
                }
            });
        }
    }

    private void setEvaluate(ViewHolder holder, GoodsEvaluateBean.Items items) {
        RatingBarView ratingBarView = (RatingBarView) holder.getView(R.id.rb_goods_evaluate);
        // Turned off so the stars only display the score and cannot be changed by a tap.
        ratingBarView.setClickable(false);
        ratingBarView.setStar(items.getEvaluate(),false);
        // The score is cast to float before it becomes text, so a value of 4 reads as "4.0".
        holder.setText(R.id.tv_goods_evaluate,String.valueOf((float)items.getEvaluate()));
    }

}
