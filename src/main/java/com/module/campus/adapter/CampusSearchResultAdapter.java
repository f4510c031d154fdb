/*
 * Shows search results grouped into sections, one row per result group, and each row holds its own
 * nested list of hits. The row position picks the section title and the nested adapter: position 1
 * gets the service layout and every other position gets the information layout, both built with
 * the current search key. Tapping a hit opens it through DataLoader by its group's resource type.
 * A "check more" link, shown only when the group has more hits than one page, opens
 * SearchMoreActivity for that type and key.
 */
package com.module.campus.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.google.gson.Gson;
import com.model.DataLoader;
import com.module.campus.entity.CampusSearchResultEntity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.SearchMoreActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CampusSearchResultAdapter extends CommonAdapter<CampusSearchResultEntity.ItemsBeanX> {

    /**
     * The key is read when rows are bound, so it must be set before the data is shown;
     * setSearchKey does not refresh rows already bound.
     */
    private String mSearchKey = "";

    public CampusSearchResultAdapter(Context context, List<CampusSearchResultEntity.ItemsBeanX> datas) {
        super(context, R.layout.item_campus_search_result, datas);
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    protected void convert(ViewHolder holder, CampusSearchResultEntity.ItemsBeanX itemsBeanX, int position) {
        String title = "";
        // Titles depend on position, not on the group's resource type, so groups must arrive in
        // this order. Positions past 5 get an empty title.
        switch (position) {
            case 0:
                title = "资讯";
                break;
            case 1:
                title = "服务与办事";
                break;
            case 2:
                title = "活动";
                break;
            case 3:
                title = "帖子";
                break;
            case 4:
                title = "投票";
                break;
            case 5:
                title = "调查问卷";
                break;
        }
        holder.setText(R.id.tv_service_title, title);

        RecyclerView view = holder.getView(R.id.rv_search_item);
        if (position == 1) {
            // A new nested adapter is built on every bind, so a recycled row never keeps another
            // group's hits.
            CampusSearchServiceAdapter adapter = new CampusSearchServiceAdapter(mContext, itemsBeanX.getItems(), mSearchKey);
            view.setAdapter(adapter);
            ((CampusSearchServiceAdapter) view.getAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Here position is the index inside the nested list and hides the outer row
                    // position; it picks the tapped hit, which Gson turns into JSON for
                    // openResource. The resource type must be a numeric string, or parseInt
                    // throws.
                    try {
                        DataLoader.getInstance().openResource(mContext, Integer.parseInt(itemsBeanX.getResourceType()), new JSONObject(new Gson().toJson(itemsBeanX.getItems().get(position))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            CampusSearchInfoAdapter adapter = new CampusSearchInfoAdapter(mContext, itemsBeanX.getItems(), mSearchKey);
            view.setAdapter(adapter);
            ((CampusSearchInfoAdapter) view.getAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    try {
                        DataLoader.getInstance().openResource(mContext, Integer.parseInt(itemsBeanX.getResourceType()), new JSONObject(new Gson().toJson(itemsBeanX.getItems().get(position))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        view.setLayoutManager(new LinearLayoutManager(mContext));
        // For example, total 12 with page size 3 shows the link, while total 3 with page size 3
        // hides it.
        holder.setVisible(R.id.tv_check_more, itemsBeanX.getTotal() > itemsBeanX.getPageSize());
        holder.setOnClickListener(R.id.tv_check_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchMoreActivity.class);
                // SearchMoreActivity receives the type as an int under "resourceType" and the key
                // under "key".
                intent.putExtra("resourceType", Integer.parseInt(itemsBeanX.getResourceType()));
                intent.putExtra("key", mSearchKey);
                mContext.startActivity(intent);
            }
        });
    }
}
