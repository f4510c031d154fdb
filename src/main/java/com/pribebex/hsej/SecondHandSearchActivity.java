/*
 * Lets the user type a search term, sends it through DataLoader as one page of up to 1000 results,
 * and lists the matches with the term coloured in each title. The "nativeCode" intent extra is
 * read once in initData, before initView, and sets resourceType and secondOrLost. Those two values
 * choose the request parameters, the row layout and the detail screen opened on a tap. The reply
 * reaches taskFinished, which stores the first element of its "items" array in SearchJSONObj. The
 * adapter's getCount and getView read that object's own "items" array, so new results appear only
 * after notifyDataSetChanged.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondHandSearchActivity extends BaseActivity{

	private ListView mlistView;
	private ListAdapter mAdapter;
	/**
	 * Set to "1" or "2" for nativeCode 1 or 2 and left empty otherwise; it is sent with the
	 * search, and "1" also turns on the price line.
	 */
	private String secondOrLost="";
	private JSONArray mJsonArray = new JSONArray();
	/**
	 * Holds the object whose "items" array backs the list; it starts empty, so getCount returns 0
	 * until a search reply arrives.
	 */
	private JSONObject SearchJSONObj = new JSONObject();
	/**
	 * The last submitted search term, which getView looks for in each title; it stays null until
	 * the first non-empty search.
	 */
	private String key ;
	/**
	 * Set to "17" for nativeCode 1 or 2 and to "21" for any other code; it picks the row layout
	 * and the detail activity.
	 */
	private String resourceType ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_hand_serach);
		getNavibar().setVisibility(View.GONE);
		// initData must run first, because the listeners and adapter built in initView read
		// resourceType and secondOrLost.
		initData();
		initView();
	}
	@SuppressWarnings("rawtypes")
	private void initView() {
		mlistView = (ListView) findViewById(R.id.lv);
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SecondHandSearchActivity.this.finish();
				
			}
		});
		((EditText)findViewById(R.id.et_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				 String k = ((EditText)findViewById(R.id.et_search)).getText().toString();
				// Empty input sends nothing and leaves the current results on screen.
				if(!Utils.isTextEmpty(k)){
				key =k ;
				Utils.removeSoftKeyboard(SecondHandSearchActivity.this);
				showDialogCustom();
				// Requests page 1 with page size 1000; the reply comes back to taskFinished with
				// this activity as the callback.
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SecondHandSerach,DataLoader.getInstance().getSecondHandSearch(k,1,1000,resourceType,secondOrLost),SecondHandSearchActivity.this );
				}
				// Returning false leaves the editor action unconsumed, so the default handling
				// still runs after the search starts.
				return false;
			}
		});
		
		
		
		
		
		mlistView.setAdapter(mAdapter = new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				new JSONArray();
				// When there are no items, the method skips the binding and reaches the final
				// return of null.
				if (SearchJSONObj.has("items") && SearchJSONObj.optJSONArray("items").length() > 0) {
					JSONObject data = SearchJSONObj.optJSONArray("items").optJSONObject(position);
					// Type "21" binds the recruit row layout; every other type binds the
					// second-hand and lost-item layout.
					if(resourceType.equals("21")){
						if (convertView == null) {
							convertView = LayoutInflater.from(SecondHandSearchActivity.this).inflate(R.layout.fm_secend_handand_lost_recruit_item, null);
							}
						// The edit control is hidden on every bind, because search results never
						// offer editing.
						convertView.findViewById(R.id.recruit_service_layout_edit).setVisibility(View.GONE);
						convertView.findViewById(R.id.recruit_service_tv_isgoing).setVisibility(View.GONE);
						if (data != null) {
							int in=0;

							String s = data.optString("name");
							SpannableString ss = new SpannableString(s);
							// Finds the match position ignoring case; for example, name "Red Bike"
							// with key "bike" gives in = 4, so the span covers characters 4 to 8.
							// If the lookup throws, in falls back to 0.
							try{
								in = s.toLowerCase().indexOf(key.toLowerCase());
							} catch (Exception e) {
								
								in =0;
							}
							
							// When the key is not in the name, an empty span at 0 leaves the title
							// uncoloured.
							if (in < 0) {
								ss.setSpan(new ForegroundColorSpan(Color.parseColor("#de504f" )), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								ss.setSpan(new ForegroundColorSpan(Color.parseColor("#de504f")), in,in + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
				
							if (!Utils.isTextEmpty(data.optString("name"))) {
								((TextView) convertView.findViewById(R.id.recruit_service_tv_title)).setText(ss);
							}
						
						}
						if (!Utils.isTextEmpty(data.optString("userName"))) {
							((TextView) convertView.findViewById(R.id.recruit_service_tv_address)).setText(data.optString("userName"));
						} 
						if (!Utils.isTextEmpty(data.optString("pageView"))) {
							((TextView) convertView.findViewById(R.id.secend_handend_lost_item_viewnum)).setText(data.optString("pageView")+getString(R.string.second_people_count));
						} 
						if (!Utils.isTextEmpty(data.optString("jobContent"))) {
							((TextView) convertView.findViewById(R.id.recruit_service_tv_desc)).setText(data.optString("jobContent"));
						} 
						
						// createDate is checked as a string but passed to Utils.getAlmostTime as a
						// long timestamp.
						if (!Utils.isTextEmpty(data.optString("createDate"))) {
							((TextView) convertView.findViewById(R.id.recruit_service_tv_date)).setText(Utils.getAlmostTime(data.optLong("createDate")));
						} 
						
						// After the slash, one label is appended when peopleNum is "1" and the
						// other label for any other value.
						if (!Utils.isTextEmpty(data.optString("peopleNum"))) {
							((TextView) convertView.findViewById(R.id.recruit_service_tv_status)).setText(data.optString("peopleNum")+getString(R.string.second_people_count)+"/"+(data.optString("peopleNum").equals("1")?"全职":"兼职"));
						}
						
						
						
						// Status 1 shows the marker and any other value hides it, which also
						// resets rows that are being reused.
						if(data.optInt("status")==1){
							convertView.findViewById(R.id.recruit_service_tv_isgoing).setVisibility(View.VISIBLE);
						}else{
							convertView.findViewById(R.id.recruit_service_tv_isgoing).setVisibility(View.GONE);
						}
												
					}else{
						if (convertView == null) {
							convertView = LayoutInflater.from(SecondHandSearchActivity.this).inflate(R.layout.fm_secend_handand_lost_item, null);
						}
						convertView.findViewById(R.id.secend_handend_lost_item_edit).setVisibility(View.GONE);
						convertView.findViewById(R.id.secend_handend_lost_item_s).setVisibility(View.GONE);
						
						// Only the first image's path is displayed.
						if (data.optJSONArray("images").length()>0&&!Utils.isTextEmpty(data.optJSONArray("images").optJSONObject(0).optString("path"))) {
							ImageLoader.getInstance().displayImage(data.optJSONArray("images").optJSONObject(0).optString("path"), (ImageView) convertView.findViewById(R.id.secend_handend_lost_item_image),ImageLoaderConfigs.displayImageOptionsBg);
						} else {
							// Cancelling the pending load keeps an image meant for an earlier row
							// from landing on a reused row that has no picture.
							ImageLoader.getInstance().cancelDisplayTask((ImageView) convertView.findViewById(R.id.secend_handend_lost_item_image));
							((ImageView) convertView.findViewById(R.id.secend_handend_lost_item_image)).setImageDrawable(null);
						}
						int in=0;
						if (data != null) {
							String s = data.optString("name");
							SpannableString ss = new SpannableString(s);
							try{
								in = s.toLowerCase().indexOf(key.toLowerCase());
							} catch (Exception e) {
								
								in =0;
							}
							
							if (in < 0) {
								ss.setSpan(new ForegroundColorSpan(Color.parseColor("#de504f" )), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								ss.setSpan(new ForegroundColorSpan(Color.parseColor("#de504f")), in,in + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
				
							if (!Utils.isTextEmpty(data.optString("name"))) {
								((TextView) convertView.findViewById(R.id.secend_handend_lost_item_title)).setText(ss);
							}
						
						}
						// The price and its label show only for nativeCode 1 with a non-empty
						// price; otherwise the label is hidden.
						if (!Utils.isTextEmpty(data.optString("price"))&&secondOrLost.equals("1")) {
							((TextView) convertView.findViewById(R.id.secend_handend_lost_item_price)).setText(data.optString("price"));
							convertView.findViewById(R.id.textView3).setVisibility(View.VISIBLE);
						} else {
							convertView.findViewById(R.id.textView3).setVisibility(View.GONE);
						}
						
						if (!Utils.isTextEmpty(data.optString("pageView"))) {
							((TextView) convertView.findViewById(R.id.secend_handend_lost_item_viewnum)).setText(data.optString("pageView")+getResources().getString(R.string.second_hand_search_tv_person));
						} 
						
						if (!Utils.isTextEmpty(data.optString("createDate"))) {
							((TextView) convertView.findViewById(R.id.secend_handend_lost_item_date)).setText(Utils.getAlmostTime(data.optLong("createDate")));
						} 
						
						if (!Utils.isTextEmpty(data.optString("content"))) {
							((TextView) convertView.findViewById(R.id.secend_handend_lost_item_content)).setText(data.optString("content"));
						} 
						
						if(data.optInt("status")==1){
							convertView.findViewById(R.id.secend_handend_lost_item_s).setVisibility(View.VISIBLE);
						}else{
							convertView.findViewById(R.id.secend_handend_lost_item_s).setVisibility(View.GONE);
						}
						
						
						
						
					}

					return convertView;
				}
				
				
				
				
				return null;
			}
			
			@Override
			public long getItemId(int position) {
			
				// The row id is simply the position.
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				
				return null;
			}
			
			@Override
			public int getCount() {
				
				int count = 0;
				// The null check avoids calling length() when the stored object has no "items"
				// array.
				if (SearchJSONObj.optJSONArray("items") == null ) {
					return 0;
				} else {
					count = SearchJSONObj.optJSONArray("items").length();
				}
				return count;
			}
		});
		
		
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = null ;
				// Type "17" opens the goods detail screen and passes nativeCode through; type "21"
				// opens the recruit detail screen with the item id.
				if(resourceType.equals("17")){
					intent = new Intent(SecondHandSearchActivity.this,SecondHandandLostDetailsActivity.class);
					intent.putExtra("goodsid",SearchJSONObj.optJSONArray("items").optJSONObject(position).optString("id"));
					intent.putExtra("nativeCode", getIntent().getIntExtra("nativeCode",1));
				}else{
					intent = new Intent(SecondHandSearchActivity.this,PublishRecruitDetailsActivity.class);
					intent.putExtra("id", SearchJSONObj.optJSONArray("items").optJSONObject(position).optString("id"));
				}
				startActivity(intent);
				try {
					// Adds one to the tapped item's cached pageView, so 5 becomes 6; onResume
					// redraws the list, so the new count shows on return.
					SearchJSONObj.optJSONArray("items").optJSONObject(position).put("pageView", SearchJSONObj.optJSONArray("items").optJSONObject(position).optInt("pageView")+1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});

	
	}
	
	
	private void initData(){
		
		// Defaults to 1, the second-hand case, when the extra is absent.
		int code = getIntent().getIntExtra("nativeCode", 1);
		
		if (code == 1) {//1为二手，2为失物
			resourceType = "17";
			secondOrLost = "1";
		} else if(code == 2){
			resourceType = "17";
			secondOrLost = "2";
		}else{
			resourceType = "21";
		}
	}
	
	@Override
	protected void onResume() {
		// Redraws the rows so view counts changed in onItemClick show up after returning from a
		// detail screen.
		super.onResume();
		((BaseAdapter)mAdapter).notifyDataSetChanged();
	}
	@Override
	public void taskFinished(TaskType taskType, Object result, boolean fromCache) {
		super.taskFinished(taskType, result, fromCache);
		removeDialogCustom();
		// The progress dialog is removed before these checks, so it closes even when the result is
		// null or an error.
		if (result == null) {
			return;
		}
		
		// An error shows its message as a toast and keeps the current list unchanged.
		if (result instanceof Error) {
			Toast.makeText(this, ((Error)result).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (taskType) {
		case TaskOrMethod_SecondHandSerach:
			if (result instanceof JSONObject) {
				JSONObject data = (JSONObject)result;
				if (data.has("items")) {
					// mJsonArray keeps the reply's outer "items" array, but only its first element
					// becomes the list source read by the adapter.
					mJsonArray = data.optJSONArray("items");
					SearchJSONObj = mJsonArray.optJSONObject(0);
				} 
			}
			((BaseAdapter)mAdapter).notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
