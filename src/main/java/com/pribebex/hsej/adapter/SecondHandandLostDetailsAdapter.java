/*
 * Supplies Gallery cells for a list of image entries. Each cell's layout is inflated once and
 * sized to full width and content height. On every bind, the entry's path is loaded with
 * ImageLoader using the shared displayImageOptionsBg options.
 */
package com.pribebex.hsej.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.SecondHandEntity;

import java.util.List;

public class SecondHandandLostDetailsAdapter extends MBaseAdapter<SecondHandEntity.ItemsEntity.ImagesEntity> {

	public SecondHandandLostDetailsAdapter(Context context, List<SecondHandEntity.ItemsEntity.ImagesEntity> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SecondHandEntity.ItemsEntity.ImagesEntity items = (SecondHandEntity.ItemsEntity.ImagesEntity) getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_second_handand_lost_details_head_item, null);
			// These layout parameters are set only when the view is inflated; recycled views keep
			// them.
			convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Looked up on every call so recycled views also get the current image
		final ImageView itemView = (ImageView) convertView.findViewById(R.id.imageview);
		// When the layout has no R.id.imageview view, the cell is returned without loading an
		// image.
		if(itemView != null){
			ImageLoader.getInstance().displayImage(items.getPath(), itemView, ImageLoaderConfigs.displayImageOptionsBg);
		}
		return convertView;
	}

}
