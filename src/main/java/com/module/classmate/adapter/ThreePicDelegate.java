/*
 * Renders styleCode 3 items in the item_square_three layout with up to three pictures, the comment
 * and read counts, a header image and a friendly create time. Each bind first resets the three
 * picture heights through reSetImageView and reSetPicSize, using UIUtil.getNewsPicHight. convert
 * then fills the picture slots from logos.
 */
package com.module.classmate.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.module.classmate.bean.StumessageGetHomePageEntity;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.List;

/**
 * 三张图
 */

public class ThreePicDelegate implements ItemViewDelegate<StumessageGetHomePageEntity.Items> {
    @Override
    public boolean isForViewType(StumessageGetHomePageEntity.Items item, int position) {
        return item.getStyleCode() == 3;
    }

    @Override
    public void convert(ViewHolder holder, StumessageGetHomePageEntity.Items items, int position) {
        // The heights are reset on every bind, before any image is set.
        reSetImageView(holder);
        // name holds the friendly form of the create date, not a person's name; it goes into
        // tv_name at the end.
        String name = Utils.friendlyTime(holder.getmContext(), items.getCreateDate());
        //三张图
        holder.setText(R.id.tv_title, items.getName());
        List<String> logos = items.getLogos();
        // All slots are hidden first, then filled and shown only up to the number of logos, one
        // to three; with null, empty or more than three logos every slot stays hidden.
        holder.getView(R.id.iv_pic_1).setVisibility(View.INVISIBLE);
        holder.getView(R.id.iv_pic_2).setVisibility(View.INVISIBLE);
        holder.getView(R.id.iv_pic_3).setVisibility(View.INVISIBLE);
        // For example, two logos fill iv_pic_1 and iv_pic_2, and iv_pic_3 stays INVISIBLE.
        // INVISIBLE keeps the slot's space in the layout, unlike GONE.
        if (logos != null && logos.size() == 1) {
            holder.setImageUrl(R.id.iv_pic_1, logos.get(0));
            holder.setVisible(R.id.iv_pic_1, true);
        } else if (logos != null && logos.size() == 2) {
            holder.setImageUrl(R.id.iv_pic_1, logos.get(0));
            holder.setVisible(R.id.iv_pic_1, true);

            holder.setImageUrl(R.id.iv_pic_2, logos.get(1));
            holder.setVisible(R.id.iv_pic_2, true);
        } else if (logos != null && logos.size() == 3) {
            holder.setImageUrl(R.id.iv_pic_1, logos.get(0));
            holder.setVisible(R.id.iv_pic_1, true);

            holder.setImageUrl(R.id.iv_pic_2, logos.get(1));
            holder.setVisible(R.id.iv_pic_2, true);

            holder.setImageUrl(R.id.iv_pic_3, logos.get(2));
            holder.setVisible(R.id.iv_pic_3, true);
        }
        holder.setText(R.id.tv_comment, String.valueOf(items.getDiscussionNum()));
        holder.setText(R.id.tv_read, String.valueOf(items.getPageView()));

        // The header image is always loaded with an empty URL, whatever the item holds.
        ImageHelper.loadHeaderImage("", (ImageView) holder.getView(R.id.iv_head));//TODO 动态读取默认头像
        holder.setText(R.id.tv_name, name);
    }

    /**
     * 重新设置图片的大小
     *
     * @param holder
     */
    private void reSetImageView(ViewHolder holder) {
        reSetPicSize(holder, (ImageView) holder.getView(R.id.iv_pic_1));
        reSetPicSize(holder, (ImageView) holder.getView(R.id.iv_pic_2));
        reSetPicSize(holder, (ImageView) holder.getView(R.id.iv_pic_3));
    }

    /**
     * 重新设置图片的大小
     *
     * @param holder
     * @param imageView
     */
    private void reSetPicSize(ViewHolder holder, ImageView imageView) {
        // The cast requires each picture's parent to be a ConstraintLayout. Only the height is
        // replaced; the other layout parameters stay as the layout set them.
        ConstraintLayout.LayoutParams laParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        laParams.height = UIUtil.getNewsPicHight(holder.getmContext());
        imageView.setLayoutParams(laParams);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_square_three;
    }
}
