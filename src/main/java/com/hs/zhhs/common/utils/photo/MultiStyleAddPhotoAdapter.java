/*
 * Adapter for a photo picker grid that draws a shaped or a square cell layout, chosen by mType,
 * and appends an add cell until mMaxImgSize items are shown. Each bound cell gets its own click
 * listeners. The container reports onItemClick and the delete icon reports onItemDeleteClick, each
 * with its bound position, to the optional OnItemListener. setImgList copies new contents into the
 * list given at construction and rebinds every cell.
 */
package com.hs.zhhs.common.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MultiStyleAddPhotoAdapter extends RecyclerView.Adapter<MultiStyleAddPhotoAdapter.ViewHolder> {
    public static final String TYPE_SHAPE = "SHAPE";
    public static final String TYPE_SQUARE = "SQUARE";
    private final Context context;
    /**
     * Both constructors replace this empty list with the caller's list, so setImgList writes into
     * the caller's own list object.
     */
    private List<LocalMedia> mImgList = new ArrayList<>();
    private final RecyclerView recyclerView;
    private OnItemListener itemListener;
    /**
     * Public and also set by setMAX_IMG_SIZE; neither path refreshes the grid.
     */
    public int mMaxImgSize = 9;
    private String mType = TYPE_SQUARE;

    public MultiStyleAddPhotoAdapter(RecyclerView recyclerView, Context context, List<LocalMedia> imgList) {
        this.context = context;
        this.mImgList = imgList;
        this.recyclerView = recyclerView;
        setAdatper(recyclerView, context);
    }

    public MultiStyleAddPhotoAdapter(RecyclerView recyclerView, Context context, List<LocalMedia> imgList, String mType) {
        this.context = context;
        this.mImgList = imgList;
        this.recyclerView = recyclerView;
        this.mType = mType;
        setAdatper(recyclerView, context);
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMAX_IMG_SIZE(int mMaxImgSize) {
        this.mMaxImgSize = mMaxImgSize;
    }

    private void setAdatper(RecyclerView recyclerView, Context context) {
        // Called from both constructors, so creating the adapter is enough to display it.
        recyclerView.setAdapter(this);
    }

    public void setImgList(List<LocalMedia> imgList) {
        // Passing the same list instance skips the copy, which would otherwise clear that list
        // before copying from it and leave it empty; in both cases every cell is rebound.
        if (imgList != mImgList) {
            mImgList.clear();
            mImgList.addAll(imgList);
        }
        notifyDataSetChanged();
    }

    @Override
    public MultiStyleAddPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        // Any type other than TYPE_SHAPE, including unknown strings, falls back to the square
        // layout; a null mType throws from the string switch.
        switch (mType) {
            case TYPE_SHAPE:
                layoutId = R.layout.view_add_shape_photo;
                break;
            case TYPE_SQUARE:
            default:
                layoutId = R.layout.view_add_square_photo;
                break;
        }
        return new MultiStyleAddPhotoAdapter.ViewHolder(LayoutInflater.from(context)
                .inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cell at index mImgList.size() is the add cell while below the limit; it hides the
        // delete icon and shows a colour fill instead of an image.
        if (position == mImgList.size() && mImgList.size() < mMaxImgSize) {
            holder.mIvAddPic.setVisibility(View.VISIBLE);
            holder.mIvImg.setImageResource(R.color.color_fa);
            holder.mIvDelete.setVisibility(View.GONE);
        } else {
            holder.mIvDelete.setVisibility(View.VISIBLE);
            holder.mIvAddPic.setVisibility(View.GONE);
            // Every real item loads through loadNormalImage, whether its path is remote or local.
            ImageHelper.loadNormalImage(mImgList.get(position).getPath(), holder.mIvImg);
        }
        // Listeners are recreated on each bind, and each one carries the position from the bind
        // that created it.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) itemListener.onItemDeleteClick(position);
            }
        });
        holder.viewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) itemListener.onItemClick(position, holder);
                if (context instanceof Activity && position == mImgList.size()) {
                    mImgList.size();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives 1 add cell, 4 items with limit 9 give 5, and 9 or more give 9, which
        // drops the add cell and leaves items past the limit unshown.
        if (mImgList == null || mImgList.size() == 0) {
            return 1;
        } else if (mImgList.size() >= mMaxImgSize) {
            return mMaxImgSize;
        } else {
            return mImgList.size() + 1;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImg;
        ImageView mIvAddPic;
        ImageView mIvDelete;
        View viewContainer;

        public ViewHolder(View view) {
            super(view);
            mIvImg = view.findViewById(R.id.iv_img);
            mIvAddPic = view.findViewById(R.id.iv_add_pic);
            mIvDelete = view.findViewById(R.id.iv_add_delete);
            viewContainer = view.findViewById(R.id.item_add_pic_container);
        }
    }


    public interface OnItemListener {
        void onItemClick(int position, RecyclerView.ViewHolder holder);

        /**
         * Receives the index of the bound item whose delete icon was tapped; the adapter itself
         * removes nothing.
         */
        void onItemDeleteClick(int posistion);
    }
}
