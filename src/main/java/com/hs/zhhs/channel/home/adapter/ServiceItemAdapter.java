/*
 * Shows service tiles with a name and image; in edit mode it adds a marker to remove a favorite or
 * to add a service. It is also the item-touch listener for drag reordering, moving entries within
 * its own data list and notifying the move.
 */
package com.hs.zhhs.channel.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.adapter.ItemTouchCallBack;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.Collections;
import java.util.List;

public class ServiceItemAdapter extends CommonAdapter<ServiceEntity> implements ItemTouchCallBack.OnItemTouchListener {

    public boolean isEditType() {
        return editType;
    }

    public void setEditType(boolean editType) {
        this.editType = editType;
    }

    /**
     * Read on every bind, so after changing it the caller must refresh the adapter for the markers
     * to appear or disappear.
     */
    private boolean editType;

    public ServiceItemAdapter(Context context, List<ServiceEntity> mDatas) {
        super(context, R.layout.view_home_service, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, ServiceEntity sampleData, int position) {
        holder.setText(R.id.tv_text, sampleData.getName());

        ImageHelper.loadServerImage(sampleData.getImgUrl(), (ImageView) holder.getView(R.id.iv_pic));

        ImageView selectImageView = holder.getView(R.id.iv_select);
        // The marker is hidden first so rows outside edit mode, including recycled ones, never
        // show it.
        selectImageView.setVisibility(View.GONE);
        if (editType) {
            selectImageView.setVisibility(View.VISIBLE);
            // Favorites get the delete marker; other services get the add marker unless they are
            // already selected.
            if(sampleData.isFavor()) {
                selectImageView.setImageDrawable(mContext.getDrawable(R.mipmap.del_server));
            } else {
                selectImageView.setImageDrawable(mContext.getDrawable(R.mipmap.add_server));
                // 编辑状态下隐藏已选中的服务的添加标记
                if (sampleData.isSelected()) {
                    selectImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 逐个交换相邻项，把 fromPosition 的条目移到 toPosition
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Swapping neighbours one at a time keeps the order of the items in between. For example,
        // moving position 1 to 3 in [A,B,C,D] gives [A,C,D,B], which a single swap of 1 and 3
        // would not.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Swipes are ignored, and no item is removed.
     */
    @Override
    public void onSwiped(int position) {

    }
}
