/*
 * Binds each URL string to the single image view of view_item_list_image, loaded center-cropped;
 * ImageShowActivity uses this adapter for its grid.
 */
package com.hs.zhhs.common.widget.commonactivity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.List;

/**
 * 类描述：公共的多图布局适配器
 */
public class ImageListAdapter extends CommonAdapter<String> {

    public ImageListAdapter(Context context, List<String> mList) {
        super(context, R.layout.view_item_list_image, mList);
    }

    @Override
    protected void convert(ViewHolder holder, String url, int position) {
        ImageHelper.loadCenterCropNormalImage(url, (ImageView) holder.getView(R.id.iv_image_list));
    }
}
