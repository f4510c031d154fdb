/*
 * Shows picked images as tiles followed by one add tile until the maximum count is reached. The
 * adapter attaches itself to the RecyclerView passed to its constructor. Tapping the add tile
 * opens the PictureSelector gallery with the current selection and limit; tapping an image opens a
 * preview. Delete and item taps are only reported to OnItemListener; the adapter never removes
 * images itself. The hosting Activity gets the gallery result under CHOOSE_REQUEST and is expected
 * to pass the new list back through setImgList.
 */
package com.module.life.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hs.zhhs.common.utils.photo.GlideEngine;
import com.hs.zhhs.common.utils.photo.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 选择照片的Adapter
 */
public class MultiStyleAddPhotoAdapter extends RecyclerView.Adapter<MultiStyleAddPhotoAdapter.ViewHolder> {


    /**
     * Replaced by the caller's list in both constructors, so setImgList edits the caller's list in
     * place.
     */
    private List<LocalMedia> mImgList = new ArrayList<>();
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Limits both the number of tiles shown and the gallery's maximum selection; default 9.
     */
    public int mMaxImgSize = 9;
    private OnItemListener itemListener;


    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemListener {
        void onItemDeleteClick(int position);

        void onItemClick(int position, RecyclerView.ViewHolder holder);
    }

    public void setMAX_IMG_SIZE(int size) {
        mMaxImgSize = size;
    }

    /**
     * Layout styles for the tiles; any value other than TYPE_SHAPE falls back to the square
     * layout.
     */
    public static final String TYPE_SQUARE = "SQUARE", TYPE_SHAPE = "SHAPE";

    private String mType = TYPE_SQUARE;


    public MultiStyleAddPhotoAdapter(RecyclerView recyclerView, Context context, List<LocalMedia> mImgList) {
        this.context = context;
        this.mImgList = mImgList;
        this.recyclerView = recyclerView;
        setAdatper(recyclerView, context);
    }

    public MultiStyleAddPhotoAdapter(RecyclerView recyclerView, Context context, List<LocalMedia> mImgList, String mType) {
        this.context = context;
        this.mImgList = mImgList;
        this.recyclerView = recyclerView;
        this.mType = mType;
        setAdatper(recyclerView, context);
    }


    private void setAdatper(RecyclerView recyclerView, Context context) {


        recyclerView.setAdapter(this);

    }


    public void setImgList(List<LocalMedia> list) {
        // If the caller passes the adapter's own list, clearing it first would empty the source
        // before addAll, so the copy is skipped.
        if (list != mImgList) {
            mImgList.clear();
            mImgList.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public MultiStyleAddPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int viewRes = R.layout.view_add_square_photo;
        switch (mType) {
            case TYPE_SHAPE:
                viewRes = R.layout.view_add_shape_photo;
                break;

        }

        View view = LayoutInflater.from(context).inflate(viewRes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MultiStyleAddPhotoAdapter.ViewHolder holder, final int position) {
        // The add tile is the slot right after the last image while below the limit, e.g. with 3
        // images and a limit of 9, positions 0 to 2 show images and 3 is the add tile.
        if (position == mImgList.size() && mImgList.size() < mMaxImgSize) {
            holder.mIvAddPic.setVisibility(View.VISIBLE);
            holder.mIvImg.setImageResource(R.color.color_fa);
            holder.mIvDelete.setVisibility(View.GONE);
        } else {

            holder.mIvDelete.setVisibility(View.VISIBLE);
            holder.mIvAddPic.setVisibility(View.GONE);
            ImageHelper.loadNormalImage(mImgList.get(position).getPath(), holder.mIvImg);

        }
        // The position is captured at bind time, so the listener gets the index the tile had when
        // it was last bound.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onItemDeleteClick(position);
            }
        });
        holder.viewContainer.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (itemListener != null)
                                                            itemListener.onItemClick(position, holder);
                                                        // The listener is told first; the gallery or preview
                                                        // opens only when the context is an Activity.
                                                        if (context instanceof Activity) {
                                                            if (position == mImgList.size() && mImgList.size() < mMaxImgSize) {
                                                                // Passing the current list as selected data lets the
                                                                // gallery start with those images already ticked.
                                                                PictureSelector.create((Activity) context).openGallery(SelectMimeType.ofImage())
                                                                        .setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(mMaxImgSize).setSelectedData(mImgList)
                                                                        .setCompressEngine(PictureSelectorHelper.compressFile()).forResult(PictureConfig.CHOOSE_REQUEST);
                                                            } else {
                                                                // The preview gets a copy of the list, not the
                                                                // adapter's own list.
                                                                PictureSelector.create((Activity) context).openPreview()
                                                                        .setImageEngine(GlideEngine.createGlideEngine())
                                                                        .startActivityPreview(position, false, new ArrayList<>(mImgList));


                                                            }
                                                        }


                                                    }
                                                }

        );

    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one item, the add tile.
        if (mImgList == null || mImgList.size() == 0) {
            return 1;
        }
        // At or above the limit there is no add tile and only the first mMaxImgSize images are
        // shown, e.g. 9 of 9 gives 9 tiles.
        if (mImgList.size() >= mMaxImgSize) {
            return mMaxImgSize;
        }
        // Below the limit there is one extra add tile, e.g. 3 images give 4 items.
        return mImgList.size() + 1;
    }

    /**
     * Caches the tile views; both tile layouts must define all four of these ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvImg, mIvAddPic, mIvDelete;
        View viewContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvImg = (ImageView) itemView.findViewById(R.id.iv_img);
            mIvAddPic = (ImageView) itemView.findViewById(R.id.iv_add_pic);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_add_delete);
            viewContainer = itemView.findViewById(R.id.item_add_pic_container);
        }
    }
}
