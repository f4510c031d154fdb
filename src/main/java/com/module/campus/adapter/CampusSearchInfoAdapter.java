/*
 * Binds information-type search hits to rows with a title, the first logo and the creation date.
 * The title is the item name with each occurrence of the search key wrapped in a coloured font
 * tag, rendered through Html.fromHtml. The key is fixed for each adapter instance when it is
 * built.
 */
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

public class CampusSearchInfoAdapter extends CommonAdapter<CampusSearchResultEntity.ItemsBeanX.ItemsBean> {

    private String mSearchKey;

    public CampusSearchInfoAdapter(Context context, List<CampusSearchResultEntity.ItemsBeanX.ItemsBean> datas, String searchKey) {
        super(context, R.layout.item_campus_search_info, datas);
        mSearchKey = searchKey;
    }

    @Override
    protected void convert(ViewHolder holder, CampusSearchResultEntity.ItemsBeanX.ItemsBean itemsBean, int position) {
        // Pattern.quote makes the key match literally. Split with the default limit drops trailing
        // empty pieces, which is why the else branch below is needed.
        String[] ss = itemsBean.getName().split(Pattern.quote(mSearchKey));
        StringBuilder builder = new StringBuilder();

        // Pieces are rejoined with a coloured key between each pair. For example, name "abxcd"
        // with key "x" splits to "ab" and "cd" and becomes "ab" + coloured "x" + "cd".
        if (ss.length > 1) {
            int length = ss.length;
            for (int i = 0; i < length; i++) {
                builder.append(ss[i]);
                if (i != length - 1) {
                    builder.append("<font color='#dd504f'>");
                    builder.append(mSearchKey);
                    builder.append("</font>");
                }
            }
        } else {
            // With one piece or none (no match, or matches only at the end), the name is shown,
            // with any trailing keys in colour.
            String head = ss.length > 0 ? ss[0] : "";
            builder.append(head);
            // The tail is whatever split dropped after the head. For example, "abx" with key "x"
            // gives head "ab" and tail "x".
            String tail = itemsBean.getName().substring(head.length());
            if (!tail.isEmpty()) {
                builder.append("<font color='#dd504f'>");
                builder.append(tail);
                builder.append("</font>");
            }
        }

        ((TextView) holder.getView(R.id.tv_info_title)).setText(Html.fromHtml(builder.toString()));

        // Only the first logo is shown. With no logos the image view is cleared.
        if (Utils.isNotEmpty(itemsBean.getLogos())) {
            holder.setImageUrl(R.id.iv_logo, itemsBean.getLogos().get(0));
        } else {
            ((ImageView) holder.getView(R.id.iv_logo)).setImageDrawable(null);
        }

        holder.setText(R.id.tv_create_time, Utils.getDateStr(itemsBean.getCreateDate()));
        // The view count is hidden on every bind.
        holder.setVisible(R.id.tv_view_num, false);
    }
}
