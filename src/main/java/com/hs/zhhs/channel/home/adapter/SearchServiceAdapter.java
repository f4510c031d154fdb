/*
 * Binds service search results to rows showing the service name, with the keyword highlighted in
 * the main tone color, and its server image.
 */
package com.hs.zhhs.channel.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.List;

public class SearchServiceAdapter extends CommonAdapter<ServiceEntity> {

    private String mSearchKey;

    public SearchServiceAdapter(Context context, List<ServiceEntity> mDatas, String key) {
        super(context, R.layout.item_search_service, mDatas);
        // The keyword is fixed for each adapter instance; SearchGroupAdapter builds a new one with
        // the current key each time it binds a row.
        this.mSearchKey = key;
    }

    @Override
    protected void convert(ViewHolder holder, ServiceEntity sampleData, int position) {
        TextView textView = holder.getView(R.id.tv_service_title);
        textView.setText(Utils.getHighLightWords(sampleData.getName(), mSearchKey, mContext.getColor(R.color.color_main_tone)));

        ImageView imageView = holder.getView(R.id.iv_logo);
        ImageHelper.loadServerImage(sampleData.getImgUrl(), imageView);
    }
}
