/*
 * Shows one leave-school step passed in as a JSON string extra named js: its title, status icon,
 * address, remark, background image, and a list of sub-items, each with a check icon. onCreate
 * parses the extra and calls initView only when parsing worked. initView reads every field from
 * mJs with opt getters, so a missing key shows as empty text or as the unfinished state.
 */
package com.pribebex.hsej;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.ListViewForScrollView;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 离校办理详情
 */
public class ESLeaveSchoolDetailsActivity extends BaseActivity {
    /**
     * Null when the extra was absent or not valid JSON.
     */
    JSONObject mJs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_esleave_school_details);

        try{
            // A null extra or bad JSON lands in the catch and leaves the screen unpopulated.
            mJs = new JSONObject(getIntent().getStringExtra("js"));
        }catch (Exception e){
            e.printStackTrace();
        }

        if(mJs != null){
            initView();
        }
    }

    private void initView() {
        setTitleText(mJs.optString("proceduresName"));
        ImageView vBack =(ImageView)getNavibar().findViewById(R.id.vbackicon);
        vBack.setImageDrawable(getResources().getDrawable(R.drawable.ico_back));
        //顶部状态ICON
        if(mJs.optInt("status") != 1){
            //未完成
            findViewById(R.id.view_status).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_weiwancheng));
        }else{
            //完成
            findViewById(R.id.view_status).setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_wancheng));
        }

        // Both drawables are loaded once and shared by all rows: gouPer for finished sub-items and
        // gouNor for the rest.
        final Drawable gouPer = getResources().getDrawable(R.drawable.icon_gou_per);
        final Drawable gouNor = getResources().getDrawable(R.drawable.icon_gou_nor);
        // setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
        // minimum width and height.
        gouPer.setBounds(0,0,gouPer.getMinimumWidth(),gouPer.getMinimumHeight());
        gouNor.setBounds(0,0,gouNor.getMinimumWidth(),gouNor.getMinimumHeight());

        //地点
        ((TextView)findViewById(R.id.tv_address_value)).setText(mJs.optString("address"));
        //注意事项
        ((TextView)findViewById(R.id.tv_attention_value)).setText(mJs.optString("remark"));
        //背景图
        ImageLoader.getInstance().displayImage(mJs.optString("bgimg"),(ImageView)findViewById(R.id.image_bg), ImageLoaderConfigs.displayImageOptionsBg);

        //下一级目录
        final JSONArray items = mJs.optJSONArray("childNode");
        ListViewForScrollView listView = (ListViewForScrollView)findViewById(R.id.listView);
        listView.setSelector(R.drawable.bg_white_gray_selector);
        // items is captured as final so the adapter reads the same array for every row; a missing
        // childNode gives zero rows.
        listView.setAdapter(new ContentAdapter() {
            @Override
            public int getCount() {
                if(items == null){
                    return 0;
                }
                return items.length();
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // New cells are built in code rather than inflated; recycled cells keep their
                // style and only get new text and a new icon below.
                if(view == null){
                    TextView cell = new TextView(ESLeaveSchoolDetailsActivity.this);
                    cell.setTextColor(Color.parseColor("#cccccc"));
                    cell.setTextSize(14);
                    AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT);
                    cell.setLayoutParams(layoutparams);
                    int padding = Utils.dipToPixels(ESLeaveSchoolDetailsActivity.this,5);
                    cell.setPadding(0, padding, 0, padding);
                    // This padding is in pixels, unlike the vertical padding, which is converted
                    // from dp.
                    cell.setCompoundDrawablePadding(10);

                    view = cell;
                }

                TextView label = (TextView)view;
                JSONObject js = items.optJSONObject(i);
                if(js != null){
                    label.setText(js.optString("childName"));
                    //已完成
                    if(js.optInt("childStatus") == 1){
                        // A childStatus of 1 puts the gouPer check on the right; any other value
                        // shows gouNor.
                        label.setCompoundDrawables(null, null, gouPer, null);
                    }else{
                        label.setCompoundDrawables(null, null, gouNor, null);
                    }
                }

                return label;
            }
        });
    }
}
