/*
 * Shows images picked through PictureSelector as grid cells, followed by a trailing add cell.
 * Click handling only works after setGridView attaches it. The add cell opens the gallery with the
 * current datas as the existing selection, and any other cell opens a preview starting at that
 * index, where a delete removes the item from datas and refreshes the grid. Gallery results are
 * requested under PictureConfig.CHOOSE_REQUEST and are not read by this class.
 */
package com.pribebex.hsej.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.GlideEngine;
import com.hs.zhhs.common.utils.photo.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

/**
 * Grid of picked media followed by a trailing add cell; tapping opens the picker or the preview,
 * where a picture may be deleted.
 */
public class PhotoShowAdapter extends MBaseAdapter<LocalMedia> {

    /**
     * The picker limit passed to setMaxSelectNum; setMaxPhoto changes it for the next picker
     * opened. getCount does not read it and caps at 9.
     */
    private int maxPhoto = 9;

    public PhotoShowAdapter(Context context) {
        super(context);
    }

    public void setMaxPhoto(int maxPhoto) {
        this.maxPhoto = maxPhoto;
    }

    public void setGridView(GridView gridView) {
        gridView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Index datas.size() is the add cell: it opens the picker limited to maxPhoto with the
            // current selection. Any other cell opens the preview.
            if (position == datas.size()) {
                //相机
                getPictureSelector().openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(maxPhoto).setSelectedData(datas).setCompressEngine(PictureSelectorHelper.compressFile()).forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                ///预览照片, 删除照片
                getPictureSelector().openPreview().setImageEngine(GlideEngine.createGlideEngine())
                        .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                            @Override
                            public void onPreviewDelete(int index) {
                                // The preview works on a copy of datas taken when it opened, so
                                // index is a position in that copy; removing the same index from
                                // datas keeps the two in step.
                                datas.remove(index);
                                notifyDataSetChanged();
                            }

                            @Override
                            public boolean onLongPressDownload(android.content.Context c, LocalMedia media) {
                                return false;
                            }
                        }).startActivityPreview(position, true, new java.util.ArrayList<>(datas));
            }
        }
    };

    private PictureSelector pictureSelector;

    /**
     * Created on first use and reused afterwards. The cast requires the adapter's context to be an
     * Activity; any other Context throws ClassCastException here.
     */
    private PictureSelector getPictureSelector() {
        if (pictureSelector == null)
            pictureSelector = PictureSelector.create((Activity) context);
        return pictureSelector;
    }

    @Override
    public int getCount() {
        // One cell per picture plus the add cell, never more than 9. Three pictures give 4 cells
        // and eight or more give 9; with nine pictures, position 9 is never requested, so no add
        // cell appears.
        return Math.min(9,datas.size()+1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.photoalbumitem_published_grid, null);
            // Cells are fixed at 110dp by 82dp, set only when a view is first inflated; recycled
            // views keep these parameters.
            int mSideLength = Utils.dipToPixels(context,110f);
            int height = Utils.dipToPixels(context, 82f);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mSideLength, height);
            convertView.setLayoutParams(lp);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position datas.size() shows the add icon. Paths starting with http are loaded as remote
        // images with the normal placeholder, and any other path is loaded as a local file.
        if( position == datas.size()) {
            ImageHelper.loadResources(context,holder.image,R.drawable.ic_add_photo);
        } else {
            LocalMedia localAlbum = (LocalMedia) getItem(position);
            if (localAlbum.getPath().startsWith("http")) {
                ImageHelper.loadImage(context, localAlbum.getPath(), holder.image, ImageHelper.PlaceholderType.Normal);
            } else {
                ImageHelper.loadLocalImg(context, holder.image, localAlbum.getPath());
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView image;
    }
}
