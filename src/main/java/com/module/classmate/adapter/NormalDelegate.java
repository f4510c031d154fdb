/*
 * Renders items whose styleCode is neither 2 nor 3 in the itemcell_information_normal layout.
 * Visibility of the time, comment, read and type groups depends on whether ownerResource is 9.
 * Items with ownerResource 3 get an activity address and time, and items with activityStatus 1 get
 * an in-progress tag.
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
 * 正常样式
 */

public class NormalDelegate implements ItemViewDelegate<StumessageGetHomePageEntity.Items> {
    @Override
    public boolean isForViewType(StumessageGetHomePageEntity.Items item, int position) {
        return item.getStyleCode() != 2 && item.getStyleCode() != 3;
    }

    @Override
    public void convert(ViewHolder holder, StumessageGetHomePageEntity.Items items, int position) {
        // bool is true for ownerResource 9. Such items show the time, comment and read groups and
        // hide the type group; every other item shows the type group and hides those three.
        boolean bool = items.getOwnerResource() == 9;
        String title = items.getName();
        String read = String.valueOf(items.getPageView());
        String comment = String.valueOf(items.getDiscussionNum());
        String time = Utils.friendlyTime(holder.getmContext(), items.getCreateDate());
        int ownerResource = items.getOwnerResource();
        String nativeCode = items.getNativeCode();

        holder.setVisible(R.id.group_time, bool);
        holder.setVisible(R.id.group_comment, bool);
        holder.setVisible(R.id.group_type, !bool);
        holder.setVisible(R.id.tv_tag, false);
        holder.setVisible(R.id.tv_hot, false);

        holder.setVisible(R.id.group_read, bool);
        holder.setText(R.id.tv_read, read);
        holder.setText(R.id.tv_time, time);
        holder.setText(R.id.tv_comment, comment);
        holder.setText(R.id.tv_title, title);

        if (!bool) {
            // For items other than 9, the type badge's background, name and text colour all come
            // from Definds, keyed by ownerResource and nativeCode.
            holder.setBackgroundRes(R.id.view_type, Definds.getOwnerResourceId(items.getOwnerResource(), items.getNativeCode()));//更新动态获取Type
            holder.setText(R.id.tv_type, Definds.getOwnerTypeName(holder.getmContext(), ownerResource, nativeCode));
            holder.setTextColor(R.id.tv_type, Definds.getOwnerTypeTextColor(holder.getmContext(), ownerResource, nativeCode));
        }

        // tv_tag is shown only for activityStatus 1, with the in-progress string; any other status
        // keeps it hidden.
        if (items.getActivityStatus() == 1) {
            holder.setVisible(R.id.tv_tag, true);
            holder.setText(R.id.tv_tag, holder.getmContext().getString(R.string.activity_going));//正在进行中
        } else {
            holder.setVisible(R.id.tv_tag, false);
        }



        // Both branches set the digest and address-time visibilities, so a recycled row does not
        // keep the other branch's views.
        if (items.getOwnerResource() == 3) {// 类型为3=活动显示活动信息
            holder.setVisible(R.id.tv_digest, false);

            holder.setVisible(R.id.group_addresstime, true);//活动
            holder.setText(R.id.tv_address, items.getAddress());
            holder.setText(R.id.tv_time_avtivity, Utils.getAlmostTime(holder.getmContext(), items.getStartDate()));
        } else {
            holder.setVisible(R.id.group_addresstime, false);
            holder.setVisible(R.id.tv_digest, true);
            holder.setText(R.id.tv_digest, items.getDigest());
        }

        List<String> logos = items.getLogos();
        // The first logo is used, or an empty string when logos is null or empty.
        String logo = logos != null && logos.size() > 0 ? logos.get(0) : "";
        ImageHelper.loadNormalImage(logo, (ImageView) holder.getView(R.id.img));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.itemcell_information_normal;
    }
}
