/*
 * Shows one titled grid section of the hall screen, used for hot services, hot work or hot
 * courses. setData stores the item array, the section type and a hot-type string. It then sets the
 * title and column count for that type and re-attaches the adapter so the cells rebuild. Each cell
 * shows an icon and a name cut to five characters. Tapping a cell hands the item object to
 * DataLoader, and the "more" button opens the service list with the stored hot type.
 */
package com.pribebex.hsej.phaset.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;
import com.module.campus.ServiceListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class HallHeaderModelView extends FrameLayout {

    View mGroupView;
    StaticGridView mGridView;
    Context mContext;

    /**
     * These are the section types setData accepts; each selects a title string and a column count.
     */
    public static final int GroupType_HotServer = 0;
    public static final int GroupType_HotWork = 1;
    public static final int GroupType_HotCourse = 2;

    int mGroupType = 0;

    JSONArray mDataList;
    ContentAdapter mGridAdapter;
    private String mHotType;

    public HallHeaderModelView(Context context) {
        super(context);

        initView(context);
    }

    public HallHeaderModelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        // Because this view is passed as root, inflate attaches the layout and returns this view
        // itself. mGroupView is therefore the widget, and hiding it hides the whole section.
        mGroupView = ViewGroup.inflate(context, R.layout.group_newphase_hall_grid, this);

        mGridView = (StaticGridView) mGroupView.findViewById(R.id.gridview);
        mGridView.setAdapter(mGridAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                if (mDataList == null || mDataList.length() <= 0) return 0;
                return mDataList.length();
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Both section kinds inflate the same service cell layout; only the column count
                // set in setData differs.
                if (mGroupType == GroupType_HotCourse) {
                    if (view == null) {//同服务
                        view = ViewGroup.inflate(mContext, R.layout.itemcell_newphase_service, null);
                    }
                } else {
                    if (view == null) {
                        view = ViewGroup.inflate(mContext, R.layout.itemcell_newphase_service, null);
                    }
                }

                JSONObject jsonObject = mDataList.optJSONObject(i);
                if (jsonObject != null) {
                    String imageUrl = jsonObject.optString("image");
                    ImageLoader.getInstance().displayImage(imageUrl, (ImageView) view.findViewById(R.id.imageview_icon), ImageLoaderConfigs.displayImageOptionsRoundServices);

                    String name = jsonObject.optString("name");
                    // Names longer than five characters are cut and given an ellipsis, so a
                    // seven-character name shows its first five characters plus "...". Empty names
                    // are left as they are.
                    if (!Utils.isTextEmpty(name) && name.length() > 5) {
                        name = name.substring(0, 5)+"...";
                    }
                    ((TextView)view.findViewById(R.id.tv_name)).setText(name);
                }
                return view;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mDataList == null || mDataList.length() == 0) return;

                JSONObject jsonObject = mDataList.optJSONObject(i);
                if (jsonObject == null) return;

                // The whole item object is passed on, so DataLoader decides from its fields what
                // to open.
                DataLoader.getInstance().openNativeOrThirdWeb(mContext, jsonObject, false);
            }
        });

        mGroupView.findViewById(R.id.group_service_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 全部服务(热门服务 热门课程)
                Intent intent = new Intent(mContext, ServiceListActivity.class);
                // mHotType stays null until setData has run, so this extra only carries a value
                // after data is set.
                intent.putExtra("type",mHotType);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Types other than the three constants are ignored, leaving the current title in place.
     */
    private void setName(int type) {

        if (mGroupView == null) return;

        switch (type) {
            case GroupType_HotServer:
                ((TextView)mGroupView.findViewById(R.id.textview_name)).setText(R.string.column_hall_service);
                break;
            case GroupType_HotWork:
                ((TextView)mGroupView.findViewById(R.id.textview_name)).setText(R.string.column_hall_work);
                break;
            case GroupType_HotCourse:
                ((TextView)mGroupView.findViewById(R.id.textview_name)).setText(R.string.column_hall_video);
                break;
        }
    }

    public void setData(JSONArray dataList, int groupType, String hotType) {

        mDataList = dataList;
        mGroupType = groupType;
        mHotType=hotType;

        //name
        setName(groupType);

        // Hot services and hot work use four columns, and hot courses use two. Any other type
        // keeps the grid's current column count.
        switch (groupType) {
            case GroupType_HotServer: {
                setName(groupType);
                mGridView.setNumColumns(4);
                break;
            }
            case GroupType_HotWork: {
                setName(groupType);
                mGridView.setNumColumns(4);
                break;
            }
            case GroupType_HotCourse: {
                setName(groupType);
                mGridView.setNumColumns(2);
                break;
            }
        }

        // Setting the same adapter again makes the grid rebuild every cell with the new list and
        // column layout.
        mGridView.setAdapter(mGridAdapter);

        // An empty list hides the whole section. The list must be non-null at this point, because
        // its length is read here.
        if (mDataList.length()==0){
            mGroupView.setVisibility(GONE);
        }else{
            mGroupView.setVisibility(VISIBLE);
        }

    }

}
