/*
 * Shows a pull-to-refresh expandable list of groups, each holding an "items" array of entries, and
 * reloads it on every pull. The "type" intent extra picks the request: 1, the default, loads
 * detailed credits and 2 loads the activity list. Each reply comes back through taskFinished,
 * which stores the reply's "items" array in datas, shows or hides the empty header, builds a fresh
 * adapter and expands every group. The adapter reads groups and children from the activity's datas
 * field. Tapping a child opens QualityCreditDetailsActivity with that child's "hdid".
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.PullToRefreshExpandableListView;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualityCreditAllActivityAndInformationActivity extends BaseActivity {
    /**
     * Points at the most recently created screen. Cleared when that screen is destroyed.
     */
    public static QualityCreditAllActivityAndInformationActivity instance = null;
    PullToRefreshExpandableListView expandablelistview;
    ExpandableListAdapter adapter;
    /**
     * Array of group objects, each with a "title" and an "items" array of child entries. It is
     * null until the first reply that has "items", and a reply without "items" keeps the previous
     * array.
     */
    JSONArray datas;
    int type;
    ViewGroup emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_qualitycredit_infomation);
        instance = this;
        setTitleText(R.string.credit_homepage_title);
        initListView();
    }


    private void initListView() {
        expandablelistview = (PullToRefreshExpandableListView) findViewById(R.id.credit_information_exlistview);
        // The empty view is a list header, not the list's empty view, so only the visibility
        // toggle in taskFinished decides when it shows.
        emptyView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_quality_credit_emptyview, null);
        emptyView.setVisibility(View.GONE);
        // The header is added with no data and isSelectable false, so taps on it do not reach the
        // click listeners.
        expandablelistview.addHeaderView(emptyView, null, false);
        // datas is still null at this point, so this first adapter reports zero groups until a
        // reply arrives.
        adapter = new CreditInformationAdapter(this, datas);
        expandablelistview.setAdapter(adapter);

        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes every group tap, so the user can never collapse or
                // expand a group; taskFinished expands all groups in code.
                return true;
            }
        });
        expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Positions come from an adapter built on this same datas array, so the group and
                // its "items" array are looked up again by position.
                if(datas!=null && datas.length()>0){
                    JSONObject g_obj= datas.optJSONObject(groupPosition);
                    if(g_obj!=null && g_obj.has("items")){
                        JSONArray items=g_obj.optJSONArray("items");
                        if(items!=null && items.length()>0){
                            JSONObject it_obj=items.optJSONObject(childPosition);
                            String hdid=it_obj.optString("hdid");
                            Intent intent = new Intent(QualityCreditAllActivityAndInformationActivity.this,
                                    QualityCreditDetailsActivity.class);
                            intent.putExtra("hdid", hdid);
                            startActivity(intent);
                        }
                    }

                }
                // Returning false leaves the tap unconsumed even after the details screen has been
                // started.
                return false;
            }
        });
        expandablelistview.setonRefreshListener(new PullToRefreshExpandableListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();

            }
        });
        // startRefresh shows the refresh state and runs the listener, which calls refreshData.
        // This way the first load happens without a pull gesture.
        expandablelistview.startRefresh();


    }

    public void refreshData() {
        // The local type hides the field of the same name. When the extra is absent it is 1; any
        // value other than 1 or 2 starts no request.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 2:
                // Passing this as the listener routes the reply to taskFinished below.
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityActivityList, null, this);
                break;
            case 1:
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityDetailedCredits, null, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only the current screen clears the shared reference, so destroying an older screen
        // leaves a newer screen's reference in place.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * 设置视图的显示状态
     *
     * @param visible
     */
    private void setViewStatus(ViewGroup parent,int visible) {
        // Only direct children are switched, then the container itself; deeper descendants keep
        // their own visibility.
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setVisibility(visible);
        }
        parent.setVisibility(visible);
    }

    @Override
    public void taskFinished(TaskType type, Object data, boolean fromCache) {
        // The refresh indicator is stopped before the data checks, so it also stops on a null
        // reply or an Error.
        super.taskFinished(type, data, fromCache);
        if(expandablelistview!=null)
        expandablelistview.onRefreshComplete();
        // A null reply leaves datas, the header and the adapter exactly as they were.
        if (data == null) {
            return;
        } else if (data instanceof Error) {
            Toast.makeText(this, ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both task types parse the same way, taking the top-level "items" array as the group
        // list.
        switch (type) {
            case TaskOrMethod_QualityDetailedCredits:

                if(data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    if (jsonObject.has("items"))
                        datas = jsonObject.optJSONArray("items");
                }
                break;
            case TaskOrMethod_QualityActivityList:

                if(data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    if (jsonObject.has("items"))
                        datas = jsonObject.optJSONArray("items");
                }
                break;
            default:
                break;
        }
        // The empty header shows when there is no array or the array has no groups, for example
        // after a reply with "items": [].
        if(datas==null || datas.length()==0){
            setViewStatus(emptyView,View.VISIBLE);
        }else{
            setViewStatus(emptyView,View.GONE);
        }
        // A new adapter replaces the old one instead of notifying it, and it starts with every
        // group collapsed. For that reason expandGroup must run after setAdapter; with 3 groups it
        // expands positions 0, 1 and 2.
        adapter = new CreditInformationAdapter(this, datas);
        expandablelistview.setAdapter(adapter);
        int count=adapter.getGroupCount();
        if(count>0){
            for(int i=0;i<count;i++){
                expandablelistview.expandGroup(i);
            }
        }

    }

    /**
     * Builds the group and child rows. Counts and objects come from the outer datas field, so they
     * reflect whatever the last reply stored.
     */
    public class CreditInformationAdapter extends BaseExpandableListAdapter {
        Context context;

        public CreditInformationAdapter(Context context, JSONArray items) {
            this.context = context;
            this.items = items;
        }

        JSONArray items;

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Children are the objects in the group's own "items" array. optJSONObject returns
            // null for a position past the end, so callers must check for null.
            JSONObject m_item = (JSONObject) getGroup(groupPosition);
            if (m_item != null && m_item.has("items")) {
                JSONArray items = m_item.optJSONArray("items");
                if (items != null && items.length() > 0)
                    return items.optJSONObject(childPosition);
            }
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions, which matches hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            // A recycled row is reused as is, and every field below is overwritten when the child
            // exists.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listcell_credit_information_child,
                        null);
            }

            JSONObject item = (JSONObject) getChild(groupPosition, childPosition);
            if (item != null) {
                TextView textview_title = (TextView) convertView.findViewById(R.id.textview_title);
                textview_title.setText(item.optString("name"));
                // The time text is built from the child's start and end values. A missing value is
                // read as 0 by optLong.
                String time = Utils.getTimeScores(context, item.optLong("startTime"), item.optLong("endTime"));
                TextView textview_time = ((TextView) convertView.findViewById(R.id.textview_time));
                textview_time.setText(time);
                // "credits" is read as a string, parsed to a double and then formatted. For
                // example "2.5" gives " +" plus formatCredits(2.5) plus the credit_second suffix.
                String sc = " +" + Utils.formatCredits(Double.parseDouble(item.optString("credits")))
                        + context.getResources().getString(R.string.credit_second);
                TextView textview_scores = (TextView) convertView.findViewById(R.id.textview_scores);
                textview_scores.setText(sc);
                ImageView view_image = (ImageView) convertView.findViewById(R.id.view_image);
                ImageLoader.getInstance().displayImage(item.optString("icon"), view_image,
                        ImageLoaderConfigs.displayImageOptionsBg);
                return convertView;
            }
            return null;
        }

        public String getGroupScores(int groupPosition) {
            // Sums the credits of every child in the group. For example children with 1 and 0.5
            // credits give formatCredits(1.5).
            int childNum = getChildrenCount(groupPosition);
            double count = 0;
            for (int i = 0; i < childNum; i++) {
                JSONObject child = (JSONObject) getChild(groupPosition, i);
                if (child != null)
                    count += child.optDouble("credits");
            }
            return Utils.formatCredits(count);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            JSONObject m_item = (JSONObject) getGroup(groupPosition);
            if (m_item != null && m_item.has("items")) {
                JSONArray items = m_item.optJSONArray("items");
                if (items != null && items.length() > 0)
                    return items.length();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // opt returns null for an index outside the array, which getChild and getChildrenCount
            // treat as an empty group.
            if(datas!=null && datas.length()>0)
                return datas.opt(groupPosition);
            return null;
        }

        @Override
        public int getGroupCount() {
            if(datas!=null && datas.length()>0)
                return datas.length();
            return 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listcell_credit_information_group, null);
            }

            // The title comes straight from datas by position, which is the same object that
            // getGroup returns.
            JSONObject item = datas.optJSONObject(groupPosition);
            if (item != null) {
                TextView group_textview = (TextView) convertView.findViewById(R.id.group_textview);
                group_textview.setText(item.optString("title"));
                // Group totals only appear when the screen was opened with type 1, the same
                // default that refreshData uses.
                if (getIntent().getIntExtra("type", 1) == 1) {
                    String gsc = " +" + getGroupScores(groupPosition)
                            + context.getResources().getString(R.string.credit_second);
                    TextView group_scores = (TextView) convertView.findViewById(R.id.group_scores);
                    group_scores.setText(gsc);
                } else {
                    // Otherwise the score view is hidden and no total is computed.
                    convertView.findViewById(R.id.group_scores).setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or onChildClick would never fire.
            return true;
        }

    }
}
