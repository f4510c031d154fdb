/*
 * Shows a paged list of search results for one resource type and highlights the search key inside
 * each row's name. Pull-to-refresh asks DataLoader for page 1, and load-more asks for the next
 * page, each using the "key" and "resourceType" intent extras. Both answers come back through
 * taskFinished, which either replaces mDataList or appends to it and then refreshes the adapter.
 * The adapter's getView picks the row layout and the fields it fills from resourceType. A Handler
 * registered with EventManager in onCreate updates a matching row's favoriteStatus on messages 10
 * and 15, and onDestroy unregisters the same Handler.
 */
package com.pribebex.hsej;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.pribebex.hsej.phaset.data.Definds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.regex.Pattern;

public class SearchMoreActivity extends ListViewPullActivity{
    /**
     * Page number sent with every search request. It is reset to 1 on refresh, raised before each
     * load-more, and lowered again in taskFinished when that page fails.
     */
    private int mPageNo=1;
    /**
     * Rows the adapter shows. It stays null until a search succeeds, is replaced on refresh, and
     * is joined with the new page on load-more.
     */
    private JSONArray mDataList;
    /**
     * True only while a load-more request is pending. taskFinished reads it to decide between
     * appending and replacing, and to roll back mPageNo.
     */
    private boolean mIsReadmore=false;
    /**
     * Kept so onDestroy can remove the exact instance that onCreate registered.
     */
    private Handler mHandler;
    @Override
    public void getHeaderView() {
        
    }

    @Override
    protected boolean hasLoadMore() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here only for the title. The other methods read the extra again from the intent,
        // with the same default of 0.
        int resouceType=getIntent().getIntExtra("resourceType", 0);
        setTitleText(Definds.getResourceName(this, resouceType));
        mListView.startRefresh();
        // The Handler is created, stored in mHandler and registered in one expression, so the
        // field always holds the registered instance.
        EventManager.getInstance().setHandlerListenner(mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 10:
                case 15:
                    // For messages 10 and 15, msg.obj is cast to Object[] and its first element to
                    // String, which is compared case-insensitively with each row's "id". The first
                    // match gets favoriteStatus "6" and the loop stops. A failed cast or put is
                    // swallowed for that row, and the loop goes on.
                    if(mDataList!=null&&mDataList.length()!=0){
                        for (int i = 0; i < mDataList.length(); i++) {
                            JSONObject obj=mDataList.optJSONObject(i);
                            try {
                                if(obj.optString("id").equalsIgnoreCase((String)((Object[])msg.obj)[0])){
                                    obj.put("favoriteStatus", "6");
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                        // The adapter is refreshed even when no row matched the id.
                        if(mListAdapter!=null){
                            mListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
            }
        });
    }

    @Override
    public void OnRefreshListener() {
        // Refresh restarts at page 1 and clears the load-more flag, so taskFinished replaces the
        // list instead of appending to it.
        mPageNo=1;
        mIsReadmore=false;
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SearchSearch,
                DataLoader.getInstance().getSearchMoreParams(
                        getIntent().getStringExtra("key"), mPageNo,
                        getIntent().getIntExtra("resourceType", 0)),this);
    }
    
    @Override
    public void OnRemoreListener() {
        // The page is raised before the request is sent. If the result is null, an Error, an
        // Exception or a String, taskFinished lowers it again: from 2, a load-more asks for 3, and
        // a failure restores 2.
        mPageNo++;
        mIsReadmore=true;
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SearchSearch,
                DataLoader.getInstance().getSearchMoreParams(
                        getIntent().getStringExtra("key"), mPageNo,
                        getIntent().getIntExtra("resourceType", 0)),this);
    }
    
    @Override
    public void OnItemClickListener(AdapterView<?> parent, View view,
            int position, long id) {
        if(mDataList!=null&&mDataList.length()!=0){
            // The row index is the list position minus one. Position 0 gives optJSONObject(-1),
            // which returns null, so nothing opens; position 1 opens the first item.
            JSONObject temp=mDataList.optJSONObject(position-1);
            if(temp!=null){
                DataLoader.getInstance().openResource(this, getIntent().getIntExtra("resourceType", 0), temp);
            }
        }
    }

    @Override
    public void getAdapter() {
        mListAdapter=new ContentAdapter() {
            
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A layout is inflated only for a new view, and a recycled view is reused as it
                // is. Types 4, 9 and 19 share the search_4 layout at 100dp, 22 and 23 share the
                // vote layout at 90dp, type 5 uses 80dp, and type 3 keeps its layout's own height.
                // Reuse works because resourceType does not change for the activity's lifetime.
                if(convertView==null){
                    if(getIntent().getIntExtra("resourceType", 0)==3){
                        convertView = View.inflate(SearchMoreActivity.this, R.layout.listcell_activities,
                                null);
                    }else if(getIntent().getIntExtra("resourceType", 0)==4){
                        convertView = View.inflate(SearchMoreActivity.this, R.layout.itemcell_newphase_search_4,
                                null);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                                .dipToPixels(SearchMoreActivity.this, 100)));
                    }else if(getIntent().getIntExtra("resourceType", 0)==5){
                        convertView = ViewGroup.inflate(SearchMoreActivity.this,
                        R.layout.itemcell_newphase_serivce_typelist, null);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                                .dipToPixels(SearchMoreActivity.this, 80)));
                    }else if(getIntent().getIntExtra("resourceType", 0)==9){
                        convertView = View.inflate(SearchMoreActivity.this, R.layout.itemcell_newphase_search_4,
                                null);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                                .dipToPixels(SearchMoreActivity.this, 100)));
                    }else if(getIntent().getIntExtra("resourceType", 0)==19){
                        convertView = View.inflate(SearchMoreActivity.this, R.layout.itemcell_newphase_search_4,
                                null);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                                .dipToPixels(SearchMoreActivity.this, 100)));
                    }else if(getIntent().getIntExtra("resourceType", 0)==22){
                        convertView = View.inflate(SearchMoreActivity.this, R.layout.itemcell_newphase_vote,
                                null);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                                .dipToPixels(SearchMoreActivity.this, 90)));
                    }else if(getIntent().getIntExtra("resourceType", 0)==23){
                        convertView = View.inflate(SearchMoreActivity.this, R.layout.itemcell_newphase_vote,
                                null);
                        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                                .dipToPixels(SearchMoreActivity.this, 90)));
                    }
                }
                // getCount returns a nonzero count only when mDataList is non-null, so this call
                // is reached only with data present.
                JSONObject object = mDataList.optJSONObject(position);
                if (object != null) {
                	
                	//关键字标红
                    String key = getIntent().getStringExtra("key");
					String name = object.optString("name");
					// Pattern.quote makes the key match literally, and the limit of -1 keeps
					// trailing empty pieces. For example, name "abcab" with key "ab" splits into
					// "", "c" and "". The loop then rebuilds "<font…>ab</font>c<font…>ab</font>",
					// putting the key back in red between each pair of pieces. The match is
					// case-sensitive.
					String[] rs = name.split(Pattern.quote(key), -1);
					StringBuilder builder = new StringBuilder();
					int k = 0;
					int leg = rs.length;
					while (k < leg) {
						builder.append(rs[k]);
						if (k != leg - 1) {
							builder.append("<font color='#dd504f'>");
							builder.append(key);
							builder.append("</font>");
						}
						k++;
					}
                    	
                    // When "logos" exists but is not an array, optJSONArray returns null, and the
                    // image branches below treat that as no logo.
                    JSONArray logos = null;
                    if(object.has("logos")){
                        logos = object.optJSONArray("logos");	
                    }
                    
                    if(getIntent().getIntExtra("resourceType", 0)==3){
                        // Any exception while binding a type-3 row is swallowed, so the row can be
                        // left partly filled.
                        try {
							((TextView)convertView.findViewById(R.id.textview_title)).setText(Html.fromHtml(builder.toString()));
							((TextView) convertView.findViewById(R.id.tv_address)).setText(object.optString("address"));
							// 设置时间
							((TextView) convertView.findViewById(R.id.tv_time)).setText(
									Utils.getTimeQuantum(SearchMoreActivity.this, object.optLong("startDate", 0), object.optLong("endDate", 0)));
							((TextView) convertView.findViewById(R.id.textview_date)).setText(Utils.getAlmostTimeDay(SearchMoreActivity.this, object
									.optLong("createDate")));
							// Statuses 0 and 1 get the "going" background with red text, and 2 and
							// 8 get the "finish" background with grey text. Any other value leaves
							// the status view as the layout or a recycled row had it.
							int statu = object.optInt("activityStatus", 0);
							switch (statu) {
							case 0:
								convertView.findViewById(R.id.textview_statu).setBackgroundResource(R.drawable.bg_activity_statu_going);
								((TextView) convertView.findViewById(R.id.textview_statu)).setTextColor(Color.argb(255,
										233, 78, 81));
								((TextView) convertView.findViewById(R.id.textview_statu)).setText(getResources().getString(
										R.string.activitylist_unstart));
								break;
							case 1:
								convertView.findViewById(R.id.textview_statu).setBackgroundResource(R.drawable.bg_activity_statu_going);
								((TextView) convertView.findViewById(R.id.textview_statu)).setTextColor(Color.argb(255,
										233, 78, 81));
								((TextView) convertView.findViewById(R.id.textview_statu)).setText(getResources().getString(
										R.string.activitylist_going));
								break;
							case 2:
								convertView.findViewById(R.id.textview_statu).setBackgroundResource(R.drawable.bg_activity_statu_finish);
								((TextView) convertView.findViewById(R.id.textview_statu)).setTextColor(Color.argb(255,
										190, 190, 190));
								((TextView) convertView.findViewById(R.id.textview_statu)).setText(getResources().getString(R.string.activitylist_finish));
								break;
							case 8:
								convertView.findViewById(R.id.textview_statu).setBackgroundResource(R.drawable.bg_activity_statu_finish);
								((TextView) convertView.findViewById(R.id.textview_statu)).setTextColor(Color.argb(255,
										190, 190, 190));
								((TextView) convertView.findViewById(R.id.textview_statu)).setText(getResources().getString(R.string.activitylist_aborted));
								break;
							}
							// Applicants and maxNumber, each defaulting to "0", are put into the
							// resource's format string. The result, together with the applicants
							// count, then goes to Utils.getActivityNum for the shown text.
							String tempstr = getResources().getString(R.string.activitylist_personcount);
							String resultstr = String.format(tempstr, object.optString("applicants", "0"), object
									.optString("maxNumber", "0"));
							((TextView) convertView.findViewById(R.id.textview_personcount)).setText(Utils.getActivityNum(resultstr,
									object.optString("applicants", "0")));
						} catch (Exception e) {
						}
                    }else if(getIntent().getIntExtra("resourceType", 0)==22||getIntent().getIntExtra("resourceType", 0)==23){
                        // Both groups are made visible on every bind, since the vote layout is
                        // shared by types 22 and 23.
                        convertView.findViewById(R.id.group_read).setVisibility(View.VISIBLE);
                        ((TextView)convertView.findViewById(R.id.tv_read)).setText(object.optInt("pageView",0)+"");
                        String formattedDate=Utils.friendlyTime(SearchMoreActivity.this, object.optLong("createDate"));
                        convertView.findViewById(R.id.group_time).setVisibility(View.VISIBLE);
                        TextView tv_time=((TextView)convertView.findViewById(R.id.tv_time));
                        tv_time.setText(formattedDate);
                        ((TextView)convertView.findViewById(R.id.tv_title)).setText(Html.fromHtml(builder.toString()));
                        // The tag is shown only when activityStatus is present and equal to 1. It
                        // is set to GONE otherwise, so a recycled row does not keep a stale tag.
                        if(object.has("activityStatus")&&object.optInt("activityStatus", 0)==1){
                            convertView.findViewById(R.id.tv_tag).setVisibility(View.VISIBLE);
                            ((TextView)convertView.findViewById(R.id.tv_tag)).setText(R.string.activity_going);
                        }else{
                            convertView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
                        }
                        // The first logo URL is shown. When there is no logo, the loader is still
                        // called with an empty URI, so a recycled row's old image is replaced
                        // instead of kept.
                        if(logos!=null&&logos.length()!=0){
                            ImageLoader.getInstance().displayImage(logos.optString(0),
                                    (ImageView)convertView.findViewById(R.id.img), ImageLoaderConfigs.displayImageOptionsBg);
                        }else{
                            ImageLoader.getInstance().displayImage("",
                                    (ImageView)convertView.findViewById(R.id.img), ImageLoaderConfigs.displayImageOptionsBg);
                        }
                    }else if(getIntent().getIntExtra("resourceType", 0)==9){
                        ((TextView)convertView.findViewById(R.id.tv_name)).setText(Html.fromHtml(builder.toString()));
                        ((TextView)convertView.findViewById(R.id.tv_time)).setText(Utils.getAlmostTime(SearchMoreActivity.this, object.optLong("createDate")));
                        // Types 9 and 4/19 bind the same fields to the same layout. They differ
                        // only in their place in the branch order.
                        if(logos!=null&&logos.length()!=0){
                            ImageLoader.getInstance().displayImage(logos.optString(0),
                                    (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
                        }else{
                            ImageLoader.getInstance().displayImage("",
                                    (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
                        }
                    }else if(getIntent().getIntExtra("resourceType", 0)==5){
                        ((TextView)convertView.findViewById(R.id.textview_title)).setText(Html.fromHtml(builder.toString()));
                        ((TextView)convertView.findViewById(R.id.textview_desc)).setText(object.optString("digest"));
                        // Type 5 shows "digest" as the description instead of a time.
                        if(logos!=null&&logos.length()!=0){
                            ImageLoader.getInstance().displayImage(logos.optString(0),
                                    (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
                        }else{
                            ImageLoader.getInstance().displayImage("",
                                    (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
                        }
                    }else if(getIntent().getIntExtra("resourceType", 0)==4||getIntent().getIntExtra("resourceType", 0)==19){
                        ((TextView)convertView.findViewById(R.id.tv_name)).setText(Html.fromHtml(builder.toString()));
                        ((TextView)convertView.findViewById(R.id.tv_time)).setText(Utils.getAlmostTime(SearchMoreActivity.this, object.optLong("createDate")));
                        if(logos!=null&&logos.length()!=0){
                            ImageLoader.getInstance().displayImage(logos.optString(0),
                                    (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
                        }else{
                            ImageLoader.getInstance().displayImage("",
                                    (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
                        }
                    }
                }
                return convertView;
            }
            
            @Override
            public int getCount() {
                // Returns 0 for both a null list and an empty one.
                if(mDataList!=null&&mDataList.length()>0){
                    return mDataList.length();
                }
                return 0;
            }
        };
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops EventManager from sending favorite updates to a destroyed
		// activity.
		EventManager.getInstance().removeHandlerListenner(mHandler);
	}
            
    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isLastPage) {
        super.taskFinished(taskType, result, isLastPage);
        // The refresh or load indicator is completed before the result is checked, so it ends on
        // success and on failure alike.
        if (mListView!=null) {
            mListView.complete();
        }
        // Rolls back only a pending load-more. A failed refresh keeps mPageNo at 1.
        if(mIsReadmore&&(result==null||result instanceof Error||result instanceof Exception||result instanceof String)){
            mIsReadmore=false;
            mPageNo--;
        }
        // A null, error or message result leaves mDataList untouched and undoes a pending
        // load-more page. Errors and messages are shown as a toast.
        if(result==null){
            return;
        }else if(result instanceof Error){
            Toast.makeText(this, ((Error)result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }else if(result instanceof Exception){
            Toast.makeText(this, ((Exception)result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }else if(result instanceof String){
            Toast.makeText(this, (String)result, Toast.LENGTH_SHORT).show();
            return;
        }
      // Items are expected to be nested as result.items[0].items. Any other shape, an empty outer
      // array, or a task type other than the search leaves items null.
      JSONArray items=null;
	switch (taskType) {
		case TaskOrMethod_SearchSearch:
			if (result instanceof JSONObject && ((JSONObject) result).has("items")) {
				JSONArray list = ((JSONObject) result).optJSONArray("items");
				if (list != null && list.length() > 0) {
					JSONObject obj = list.optJSONObject(0);
					if (obj != null && obj.has("items"))
						items = obj.optJSONArray("items");
				}
			}
			break;
		default:
			break;
	}
	// Fewer than 19 items, or none at all, marks the last page. A page of 12 passes true and a
	// page of 19 passes false.
	mListView.loadMoreComplete(items==null || items.length()<19);
	
	// Load-more appends the new page through joinJSONArray. A refresh replaces the list outright,
	// so a refresh whose result has no items makes mDataList null and getCount return 0.
	if(mIsReadmore){
		mIsReadmore=false;
		mDataList=DataLoader.getInstance().joinJSONArray(mDataList, items);
	}else{
		mDataList=items;
	}
	
        // The adapter may not be built yet when a result arrives, hence the null check.
        if(mListAdapter!=null){
            mListAdapter.notifyDataSetChanged();
        }
    }
}
