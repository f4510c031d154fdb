/*
 * A FrameLayout that shows a grid of shortcut entries whose labels come from the
 * life_express_trances string array and whose icons come from the typed array at the same index.
 * The label array sets the cell count, so the icon array needs at least as many entries. A tap
 * maps grid positions 0 to 3 to fixed activities, and any other position starts nothing.
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.module.life.TakeAwayHomeActivity;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;
import com.pribebex.hsej.mall.FairHomeActivity;
import com.pribebex.hsej.phaset.deals.GroupBuyListActivity;
import com.module.life.StoreHotListActivity;

public class LifeExpressEntranceView extends FrameLayout {


    ViewGroup mGroupView;
    StaticGridView mGridView;
    String[] mExpressTranceNames;
    TypedArray mExpressTranceRes;
    ContentAdapter mGridAdapter;
    Context mContext;

    public LifeExpressEntranceView(Context context) {
        super(context);
        initView(context);
    }

    public LifeExpressEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public LifeExpressEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }


    private void initView(Context context) {
        this.mContext = context;
        // Inflating with this as the root attaches the layout and returns this view, hence the
        // ViewGroup cast.
        mGroupView = (ViewGroup) View.inflate(context, R.layout.view_life_express_entrance, this);
        mGridView = (StaticGridView) mGroupView.findViewById(R.id.gridview);
        mExpressTranceNames = getResources().getStringArray(R.array.life_express_trances);
        mExpressTranceRes = getResources().obtainTypedArray(R.array.life_express_trances_icon);

        mGridView.setAdapter(mGridAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                // Zero when the array is null or empty.
                return mExpressTranceNames != null && mExpressTranceNames.length > 0 ? mExpressTranceNames.length : 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View grid;
                if (convertView == null) {
                    // A new cell is inflated only when no convert view is given; it is not
                    // attached here, because the grid adds it.
                    grid = inflate(mContext, R.layout.itemcell_life_express_entrance, null);

                } else {
                    grid = convertView;
                }
                // The icon is set as the view's background, not as an image source.
                grid.findViewById(R.id.img).setBackground(mExpressTranceRes.getDrawable(position));
                ((TextView) grid.findViewById(R.id.tv_name)).setText(mExpressTranceNames[position]);
                return grid;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // These positions follow the order of the label array, so reordering the array
                // changes which label opens which screen.
                switch (position) {
                    case 0:
                        intent = new Intent(mContext, TakeAwayHomeActivity.class);
                        break;
                    case 1:
                        intent = new Intent(mContext, GroupBuyListActivity.class);
                        break;
                    case 2:
                        intent = new Intent(mContext, FairHomeActivity.class);
                        break;
                    case 3:
                        intent = new Intent(mContext, StoreHotListActivity.class);
                        break;
                    default:
                        break;
                }
                // Positions past 3 leave intent null, so nothing starts.
                if (intent != null) mContext.startActivity(intent);
            }
        });
    }
}
