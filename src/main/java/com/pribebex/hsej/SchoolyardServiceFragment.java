/*
 * Shows a pull-to-refresh list with a header that holds an auto-scrolling banner gallery with page
 * dots and a grid of favourite services ending in an add cell. Each refresh requests
 * TaskOrMethod_CampusFavorites, and taskFinished stores the returned banner and items arrays in
 * shared fields and redraws both adapters. The top-right button toggles an edit mode that shows
 * delete icons. A delete sends TaskOrMethod_FavoriteApply, and its completion starts a new
 * favourites load. A login state change event or handler message 2 also restarts the refresh.
 */
package com.pribebex.hsej;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.PullToRefreshListView;
import com.hs.zhhs.channel.login.LoginActivity;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AutoGallery;
import com.util.BaseListAdapter;
import com.hs.zhhs.common.utils.Utils;
import com.util.PageGuide;
import com.util.StaticGridView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class SchoolyardServiceFragment extends BaseFragment {

    private BaseListAdapter listAdapter;

    private BaseListAdapter gridAdapter;

    private Handler handler;

    // Favourite entries backing the grid; null until a response carries an "items" key, and while
    // null the grid shows only the add cell.
    private JSONArray items;

    // Banner entries backing the gallery and page dots; each entry is read for "image",
    // "ownerResource" and "resource".
    private JSONArray banners;

    private LinearLayout headerLayout;

    private PullToRefreshListView listView;

    // Toggled by the top-right button; when true the grid shows delete icons and ignores item
    // clicks.
    private boolean inEditMode = false;
    // Set by a login state change event and consumed in onResume, so the reload waits until the
    // fragment is resumed.
    private boolean pendingRefresh = false;

    // 滚动条
    private AutoGallery gallery;
    // 滚动条页面显示
    private PageGuide pageGuide;
    private StaticGridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_schoolyardservice, null);

        // initList builds the header and list and starts the first load before the click listener
        // and handler below are set.
        initList();

        rootView.findViewById(R.id.topnavbar_rightlayout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Edit mode requires a login; a logged-out tap opens the login screen with a
                // bottom slide animation and leaves the mode unchanged.
                if (!DataLoader.getInstance().isLogin()) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    return;
                }
                inEditMode = !inEditMode;
                rootView.findViewById(R.id.ico).setVisibility(inEditMode?View.GONE:View.VISIBLE);
                rootView.findViewById(R.id.textview).setVisibility(inEditMode?View.VISIBLE:View.GONE);
                // Redrawing the grid applies the new mode to each cell's delete icon.
                if (gridAdapter != null)
                    gridAdapter.notifyDataSetChanged();
			}
		});

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 2 restarts the favourites load; other message codes are ignored.
                    case 2:
                        if (listView != null) {
                            // Forcing the flag to true first means the following false call is
                            // always a real change, so the list is laid out again and ends stacked
                            // from the top before refreshing.
                            if (!listView.isStackFromBottom())
                                listView.setStackFromBottom(true);
                            listView.setStackFromBottom(false);
                            listView.startRefresh();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Removed again in onDestroy, so EventManager holds the handler only while this fragment
        // lives.
        EventManager.getInstance().setHandlerListenner(handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().removeHandlerListenner(handler);
    }

    // Builds the list header and the adapters for its gallery and grid. Both adapters read the
    // banners and items fields each time they draw, so taskFinished only has to replace those
    // fields and notify.
    private void initHeader() {
        headerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_schoolyardservice_header, null);
        pageGuide = (PageGuide) headerLayout.findViewById(R.id.pageguide);
        gallery = (AutoGallery) headerLayout.findViewById(R.id.gallery);
        gridView = (StaticGridView) headerLayout.findViewById(R.id.gridView);

        // 利用listview的headerView实现滚动条
        gallery.setAdapter(new BaseListAdapter() {

            @Override
            public int getCount() {
                // Returns zero cells when there are no banners, so an absent or empty banner list
                // draws nothing.
                if (banners == null || banners.length() <= 0)
                    return 0;
                return banners.length();
            }

            @Override
            public View getView(int paramInt, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(activity, R.layout.listcell_myschoolyard_headercell, null);
                    convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.realUnlinkageBannerHeight(activity)));
                }
                JSONObject item = banners.optJSONObject(paramInt);
                if (item != null)
                    ImageLoader.getInstance().displayImage(item.optString("image"), ((ImageView) convertView.findViewById(R.id.imageview)), ImageLoaderConfigs.displayImageOptions);
                return convertView;
            }

        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // 获取当前选中的位置, 然后设置对应的小圆圈
            @Override
            public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
                // Keeps the selected page dot in step with the gallery position.
                if (banners != null && banners.length() > 0)
                    pageGuide.setSelect(paramInt);
            }

            @Override
            public void onNothingSelected(AdapterView<?> paramAdapterView) {
            }

        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
                if (banners != null && banners.length() > 0) {
                    JSONObject item = banners.optJSONObject(position);
                    if (item != null) {
                        // Opens the banner's resource with its owner type; a banner without a
                        // resource object does nothing on click.
                        int rtype = item.optInt("ownerResource");
                        JSONObject resource = item.optJSONObject("resource");
                        if (resource != null)
                            DataLoader.getInstance().openResource(activity,  rtype, resource);
                    }
                }
            }

        });

        gridView.setAdapter(gridAdapter = new BaseListAdapter() {

            @Override
            public int getCount() {
                // Adds one cell for the add button at the end. With 3 items the count is 4,
                // positions 0 to 2 show items and 3 shows add; with no items only the add cell
                // remains.
                if (items == null || items.length() <= 0)
                    return 1;
                return items.length() + 1;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.listcell_schoolyardservice_cell, null);
                    // Cells are square, each a third of the screen width.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3, screenWidth / 3));
                }
                // The last position is the add cell, which never shows a delete icon.
                if (position == getCount() - 1) {
                    ((TextView) convertView.findViewById(R.id.text)).setText(activity.getResources().getString(R.string.add));
                    ((ImageView) convertView.findViewById(R.id.imageview)).setBackgroundResource(R.drawable.icon_add);
                    convertView.findViewById(R.id.ico_delete).setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage("", (ImageView) convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptions);
                } else {
                    JSONObject item = items.optJSONObject(position);
                    if (item != null) {
                        ((TextView) convertView.findViewById(R.id.text)).setText(item.optString("name"));
                        ImageLoader.getInstance().displayImage(item.optString("image"), ((ImageView) convertView.findViewById(R.id.imageview)), ImageLoaderConfigs.displayImageOptions);
                    }
                    convertView.findViewById(R.id.ico_delete).setVisibility(inEditMode?View.VISIBLE:View.GONE);
                }
                // Each bind sets a new listener that captures this position, so a recycled cell
                // deletes the item it currently shows.
                convertView.findViewById(R.id.ico_delete).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        JSONObject item = items.optJSONObject(position);
                        if (item != null) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            // Sends the item's id together with fixed resourceType and statuses
                            // values.
                            map.put("resourceType", "5");
                            map.put("resourceIds", item.optString("id"));
                            map.put("statuses", "1");
                            // The response triggers a full reload in taskFinished.
                            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, map, SchoolyardServiceFragment.this);
                        }
                    }

                });
                return convertView;
            }

        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
                // Clicks do nothing in edit mode, leaving taps to the delete icons.
                if (!inEditMode) {
                    // The add cell needs a login, as edit mode does; logged-in users go to the add
                    // screen and others go to the login screen.
                    if (position == gridAdapter.getCount() - 1) {
                        if (!DataLoader.getInstance().isLogin()) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                            return;
                        }
                        startActivity(new Intent(activity, SchoolyardServiceAddActivity.class));
                    } else {
                        // Any other position opens that favourite entry.
                        DataLoader.getInstance().openNativeOrThirdWeb(activity, items.optJSONObject(position), false);
                    }
                }
            }

        });
    }


    private void initList() {
        // The header must exist before addHeaderView below uses it.
        initHeader();

        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullto_listview);
        listView.setBackgroundColor(0xffffffff);
        listView.addHeaderView(headerLayout);
        listView.setAdapter(listAdapter = new BaseListAdapter());
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // A page size of 1000 asks for the favourites in one page; no later pages are
                // requested here.
                map.put("pageSize", 1000);
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CampusFavorites, map, SchoolyardServiceFragment.this);
            }

        });
        // Starts the first load once the refresh listener is in place.
        listView.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before refreshing so that one login change causes one reload; it uses the same
        // stack-flag toggle as the handler.
        if (pendingRefresh) {
            pendingRefresh = false;
            if (!listView.isStackFromBottom())
                listView.setStackFromBottom(true);
            listView.setStackFromBottom(false);
            listView.startRefresh();
        }
    }

    @Override
    protected void onReceive(String eventName) {
        super.onReceive(eventName);
        // Compared ignoring case; this event only marks a reload for onResume.
        if (eventName.equalsIgnoreCase("LoginStateChange")) {
        	pendingRefresh = true;
        }
    }

    @Override
    public void taskFinished(TaskType paramTask, Object paramObject, boolean isSuccess) {
        super.taskFinished(paramTask, paramObject, isSuccess);
        // Ends the pull indicator and hides the loading overlay for every result, including null
        // and error results, before the result is inspected.
        if (listView != null)
            listView.complete();
        hideLoading();

        if (paramObject != null) {
            if (paramObject instanceof Error) {
                // Error results show their message and leave banners and items unchanged.
                Toast.makeText(activity, ((Error) paramObject).getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                switch (paramTask) {
                    case TaskOrMethod_CampusFavorites: {
                        if (headerLayout != null)
                            headerLayout.setVisibility(View.VISIBLE);
                        if(paramObject instanceof JSONObject){
                            // A response without "banner" keeps the previous banners; an empty
                            // array hides the banner area.
                            if (((JSONObject)paramObject).has("banner")) {
                                banners = ((JSONObject)paramObject).optJSONArray("banner");
                                if (banners != null && banners.length() > 0) {
                                    headerLayout.setVisibility(View.VISIBLE);
                                    gallery.setVisibility(View.VISIBLE);
                                    pageGuide.setVisibility(View.VISIBLE);

                                    // 同时将对应的按钮的选中状态也要进行切换
                                    pageGuide.setParams(banners.length(), Utils.dipToPixels(activity, 7.0F), Utils.dipToPixels(activity, 7.0F));
                                    // The gallery restarts at the first banner, with its length
                                    // set to the new count, before auto scrolling resumes.
                                    gallery.setSelection(0);
                                    gallery.setLength(banners.length());
                                    gallery.setDuration(4000);

                                    gallery.setAutoScroll();
                                } else {
                                    gallery.setVisibility(View.GONE);
                                    pageGuide.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The gallery is notified even when the response had no banner key.
                        if (gallery.getAdapter() != null)
                            ((BaseListAdapter) gallery.getAdapter()).notifyDataSetChanged();
                        if(paramObject instanceof JSONObject) {
                            // Items are replaced only when the key is present; a non-array value
                            // makes optJSONArray return null, which leaves only the add cell.
                            if (((JSONObject)paramObject).has("items"))
                                items = ((JSONObject)paramObject).optJSONArray("items");
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                    break;
                    case TaskOrMethod_FavoriteApply: {
                        // Shows loading for the reload that follows, and the next taskFinished
                        // call hides it.
                        showLoading();
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("pageSize", 1000);
                        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CampusFavorites, map, this);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

}
