/*
 * Shows a grid of tiles built from a JSON array. Each tile has a rounded image loaded from its
 * "image" URL and its "name" text, and tapping a tile opens StoreHotListActivity with that item's
 * "id". Every constructor runs initView, which inflates the layout into this frame and wires up
 * the adapter and the click listener. setData then swaps in the array that both of them read and
 * asks the grid to redraw.
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.ImageLoaderConfigs;
import com.module.life.StoreHotListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class TakeawayModuleView extends FrameLayout{
    Context mContext;
    ViewGroup mGroupView;
    StaticGridView mGridView;
    ContentAdapter mGridAdapter;

    /**
     * Shared by the adapter and the click listener; it stays null until setData is called.
     */
    JSONArray mDataList;


    public TakeawayModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TakeawayModuleView(Context context) {
        super(context);
        initView(context);
    }

    public TakeawayModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mGroupView = (ViewGroup) inflate(context, R.layout.view_takeaway_module, this);

        mGridView = (StaticGridView) mGroupView.findViewById(R.id.gridview);
        mGridView.setAdapter(mGridAdapter = new ContentAdapter() {

            @Override
            public int getCount() {
                // A null or empty array gives zero cells, so the grid can be drawn before any data
                // arrives.
                if (mDataList != null && mDataList.length() > 0) {
                    return mDataList.length();
                }
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is and only a missing one is inflated; for each
                // non-null item, the image and the name are both rewritten below.
                if (convertView == null) {
                    convertView = ViewGroup.inflate(mContext, R.layout.itemcell_takeaway_module, null);
                }

                JSONObject jo = mDataList.optJSONObject(position);
                if (jo != null) {
                    ImageLoader.getInstance().displayImage(jo.optString("image"),
                            ((ImageView) convertView.findViewById(R.id.img)), ImageLoaderConfigs.displayImageOptionsRoundServices);
                    ((TextView) convertView.findViewById(R.id.tv_name)).setText(jo.optString("name"));
                }

                return convertView;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the array index. An entry that is not an object is
                // ignored, so nothing opens.
                JSONObject jo = mDataList.optJSONObject(position);
                if (jo != null) {
                    Intent intent = new Intent(mContext, StoreHotListActivity.class);
                    intent.putExtra("id", jo.optString("id"));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public void setData(JSONArray jsonArray) {
        mDataList = jsonArray;

        // Redraws the grid from the new array; passing null empties it, because getCount then
        // returns 0.
        mGridAdapter.notifyDataSetChanged();
    }
}
