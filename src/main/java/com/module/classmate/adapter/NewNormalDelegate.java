/*
 * Default row renderer for the square list, taking each item whose styleCode is neither 2 nor 3.
 * Within one layout it switches between two blocks: cl_9_style for items with ownerResource 9, and
 * cl_normal_style for all others.
 */
package com.module.classmate.adapter;

import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.classmate.bean.StumessageGetHomePageEntity;
import com.util.ImageHelper;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.data.Definds;

import java.util.List;

/**
 * 新正常样式
 */

public class NewNormalDelegate implements ItemViewDelegate<StumessageGetHomePageEntity.Items> {
    @Override
    public boolean isForViewType(StumessageGetHomePageEntity.Items item, int position) {
        // The negated test makes this the catch-all: any styleCode other than 2 or 3, including
        // values not otherwise handled, lands here.
        return item.getStyleCode() != 2 && item.getStyleCode() != 3;
    }

    @Override
    public void convert(ViewHolder holder, StumessageGetHomePageEntity.Items items, int position) {
        //9-说说动态
        int ownerResource = items.getOwnerResource();
        // Both blocks get an explicit visibility on each bind, because a row holder may be reused
        // for an item of the other owner resource.
        if (ownerResource == 9) {
            holder.setVisible(R.id.cl_9_style, true);
            holder.setVisible(R.id.cl_normal_style, false);
            holder.setText(R.id.tv_title_2, items.getName());
            List<String> logos = items.getLogos();
            // The photo is hidden when logos is null or empty; otherwise only the first logo is
            // shown.
            holder.setVisible(R.id.iv_photo, Utils.isNotEmpty(logos));
            if (Utils.isNotEmpty(logos)) {
                ImageHelper.loadNormalImage(logos.get(0), (ImageView) holder.getView(R.id.iv_photo));
            }
            holder.setText(R.id.tv_comment, String.valueOf(items.getDiscussionNum()));
            holder.setText(R.id.tv_read, String.valueOf(items.getPageView()));
        } else {
            holder.setVisible(R.id.cl_9_style, false);
            holder.setVisible(R.id.cl_normal_style, true);
            String nativeCode = items.getNativeCode();
            String title = items.getName();

            holder.setText(R.id.tv_title, title);
            holder.setVisible(R.id.ll_address, false);
            holder.setVisible(R.id.tv_type, false);
            holder.setVisible(R.id.tv_type, true);

            holder.setText(R.id.tv_type, Definds.getOwnerTypeName(holder.getmContext(), ownerResource, nativeCode));
            // ownerResource 3 shows the address and a start time, each with a prefix, in place of
            // the digest. Other values show the digest, and ll_address stays hidden from the
            // earlier call.
            if (ownerResource == 3) {
                holder.setVisible(R.id.ll_address, true);
                holder.setVisible(R.id.tv_digest, false);

                holder.setText(R.id.tv_address, "地点: " + items.getAddress());
                holder.setText(R.id.tv_time_activity, "时间: " + Utils.getAlmostTime(holder.getmContext(), items.getStartDate()));
            } else {
                holder.setVisible(R.id.tv_digest, true);
                holder.setText(R.id.tv_digest, items.getDigest());
            }


            List<String> logos = items.getLogos();
            // With no logos an empty string is still passed to loadNormalImage, so iv_logo gets a
            // load call on every bind.
            String logo = "";
            if (Utils.isNotEmpty(logos)) {
                logo = logos.get(0);
            }
            ImageHelper.loadNormalImage(logo, (ImageView) holder.getView(R.id.iv_logo));//TODO 动态读取默认头像
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemcell_information_normal_new;
    }
}
