/*
 * Lists store categories fetched by one GoodsListTypeGoods task and opens a screen for the tapped
 * category. onCreate starts a refresh, OnRefreshListener sends the task, and taskFinished keeps
 * the whole response in mDataObj and its "items" in mDataList before notifying the adapter. Each
 * row is tinted by its "color" and given an icon for its typeCode. A typeCode of "order" opens the
 * order list after a login check, and any other code opens the goods list with the category id and
 * the response's goodsType array. There is no paging: hasLoadMore returns false and
 * OnRemoreListener is empty.
 */
package com.pribebex.hsej.phaset;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.TaskType;
import com.hs.zhhs.common.ClientHelper;
import com.util.ContentAdapter;
import com.pribebex.hsej.ListViewPullActivity;
import com.module.life.LifeStoreGoodsListActivity;
import com.module.life.StoreOrderListActivity;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnrolReservationActivity extends ListViewPullActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getIntent().getStringExtra("title"));
		
		mListView.startRefresh();
	}
	
	JSONArray mDataList;
	/**
	 * The last full response, kept so a tap can pass its goodsType array on to the goods list.
	 */
	JSONObject mDataObj;
	
	@Override
	public void getAdapter() {
		mListAdapter = new ContentAdapter() {
			
			@Override
			public int getCount() {
				return mDataList!=null&&mDataList.length()>0?mDataList.length():0;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = ViewGroup.inflate(EnrolReservationActivity.this, R.layout.itemcell_newphase_enrol_reservation, null);
					// Rows have a fixed height of 85dp, converted to pixels.
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
							Utils.dipToPixels(EnrolReservationActivity.this, 85.0F)));
				}
				
				JSONObject mObject = mDataList.optJSONObject(position);
				if(mObject!=null){
					// Color.parseColor throws on a missing or malformed "color". That row then
					// gets a transparent background.
					try {
						convertView.setBackgroundColor(Color.parseColor(mObject.optString("color")));
					} catch (Exception e) {
						convertView.setBackgroundColor(Color.TRANSPARENT);
					}
					
					
					((TextView)convertView.findViewById(R.id.tv_name)).setText(mObject.optString("name"));
					// The icon resource is chosen by DefineHandler from the row's typeCode.
					convertView.findViewById(R.id.view_icon).setBackgroundResource(DefineHandler
							.getEnrolReservationType(mObject.optString("typeCode")));
				}
				return convertView;
			}
		};
	}

	@Override
	public void getHeaderView() {
		
	}

	@Override
	protected boolean hasLoadMore() {
		return false;
	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		if(mDataList == null||mDataList.length()==0)
			return;
		// The clicked position is shifted down by one before indexing. Position 0 becomes index
		// -1, for which optJSONObject gives null, so that tap is ignored.
		JSONObject object = mDataList.optJSONObject(position-1);
		if(object!= null&&object.has("typeCode")){
			String code = object.optString("typeCode");
			if(Utils.isTextEmpty(code)){
				return;
			}
			// 如果为点菜，则跳转到点菜订单
			if(code.equalsIgnoreCase("order")){
				if(!DataLoader.getInstance().isLogin()){
					ClientHelper.openLogin(EnrolReservationActivity.this);
					return;
				}
				// 点菜订单（com.module.life.StoreOrderListActivity，K 区）、商品列表（LifeStoreGoodsListActivity，J 区）
				// 尚不在构建中：按类名打开，同 StoreOrderListActivity.startAct(this, "")
				startActivity(new Intent(this, StoreOrderListActivity.class).putExtra("statue", ""));
			}
			// 其他类型，跳转商品列表
			else{
				
				Intent intent = new Intent(this, LifeStoreGoodsListActivity.class);
				// The category id is passed as "nativeCode" (0 if absent), together with a fixed
				// "storeGoods" flag of 1.
				intent.putExtra("nativeCode", object.optInt("id",0));
				intent.putExtra("storeGoods", 1);
				// If the response has no goodsType array, optJSONArray gives null and toString
				// throws. The catch then leaves the "Data" extra out.
				try {
					intent.putExtra("Data", mDataObj.optJSONArray("goodsType").toString());
				} catch (Exception e) {}
				startActivity(intent);
			}
		}
	}

	@Override
	public void OnRefreshListener() {
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GoodsListTypeGoods, null, EnrolReservationActivity.this);
	}

	@Override
	public void OnRemoreListener() {
		
	}
	
	@Override
	public void taskFinished(TaskType taskType, Object result,
			boolean fromCache) {
		super.taskFinished(taskType, result, fromCache);
		if(mListView != null){
			mListView.complete();
		}
		// The progress dialog is removed for every result, before the result is checked.
		removeDialogCustom();
		
		if(result == null){
			return;
		}
		
		if(result instanceof Exception){
			Toast.makeText(this, ((Exception)result).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if(result instanceof  Error){
			Toast.makeText(this, ((Error)result).getMessage(),Toast.LENGTH_SHORT).show();
			return;
		}
		if(result instanceof String){
			Toast.makeText(this, (String)result, Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (taskType) {
		case TaskOrMethod_GoodsListTypeGoods:
			if(result instanceof JSONObject){
				mDataObj = (JSONObject)result;
				// A response without "items" keeps the previous mDataList, but mDataObj is still
				// replaced.
				if(mDataObj.has("items")){
					mDataList = mDataObj.optJSONArray("items");
				}
			}
			if(mListAdapter!=null){
				mListAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
}
