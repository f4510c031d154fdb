package com.module.campus.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.campus.entity.CampusSearchResultEntity;
import com.pribebex.hsej.R;

import java.util.List;
import java.util.regex.Pattern;

public class CampusSearchServiceAdapter extends CommonAdapter<CampusSearchResultEntity.ItemsBeanX.ItemsBean> {

    private String mSearchKey;

    public CampusSearchServiceAdapter(Context context, List<CampusSearchResultEntity.ItemsBeanX.ItemsBean> datas, String searchKey) {
        super(context, R.layout.item_campus_search_service, datas);
        mSearchKey = searchKey;
    }

    @Override
    protected void convert(ViewHolder holder, CampusSearchResultEntity.ItemsBeanX.ItemsBean itemsBean, int position) {
        // Same split-and-highlight as the info adapter, but with no fallback. A name without the
        // key shows plain, e.g. "ab" with key "x" gives "ab". A key at the end is coloured too,
        // since split keeps the trailing piece.
        String[] ss = itemsBean.getName().split(Pattern.quote(mSearchKey), -1);
        StringBuilder builder = new StringBuilder();

        int length = ss.length;
        for (int i = 0; i < length; i++) {
            builder.append(ss[i]);
            if (i != length - 1) {
                builder.append("<font color='#dd504f'>");
                builder.append(mSearchKey);
                builder.append("</font>");
            }
        }

        ((TextView) holder.getView(R.id.tv_service_title)).setText(Html.fromHtml(builder.toString()));

        // Only the first logo is used. An empty list clears the view.
        if (Utils.isNotEmpty(itemsBean.getLogos())) {
            holder.setImageUrl(R.id.iv_logo, itemsBean.getLogos().get(0));
        } else {
            ((ImageView) holder.getView(R.id.iv_logo)).setImageDrawable(null);
        }
    }
}
