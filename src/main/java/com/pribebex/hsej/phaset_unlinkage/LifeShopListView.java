/*
 * Shows up to three shops from a JSON array as a fixed row of image-and-name slots, plus a "more"
 * entry that opens StoreHotListActivity. initView inflates the layout and wires all click
 * listeners once, and setData then stores the array in mShopList and fills or blanks each slot by
 * index. Each OnShopClick reads mShopList only at tap time, so a tap before setData, or on a slot
 * with no matching entry, starts nothing.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.module.life.StoreDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;
import com.module.life.StoreHotListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 生活服务商品列表样式
 */
public class LifeShopListView extends FrameLayout {

	/**
	 * Root returned by inflate; because inflate attaches the layout to this view and returns that
	 * root, this is the FrameLayout itself.
	 */
	ViewGroup mGroupView;
	Context mContext;
	/**
	 * Last array given to setData, read by every OnShopClick on each tap; null until setData runs.
	 */
	JSONArray mShopList;
	
	public LifeShopListView(Context context) {
		super(context);
		
		initView(context);
	}

	public LifeShopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	private void initView(Context context){
		mContext = context;
		
		mGroupView = (ViewGroup) ViewGroup.inflate(context, R.layout.unlinkage_life_shoplist, this);
		
		// The cast needs group_shoplist's parent in the layout to be a LinearLayout, or a
		// ClassCastException is thrown; only the height is replaced, with the value from
		// Utils.realUnlinkageShopListHeight.
		LinearLayout.LayoutParams shopListViewParams = (LinearLayout.LayoutParams) mGroupView.findViewById(R.id.group_shoplist).getLayoutParams();
		shopListViewParams.height = Utils.realUnlinkageShopListHeight(context);
		mGroupView.findViewById(R.id.group_shoplist).setLayoutParams(shopListViewParams);
		
		// Slot indexes 0, 1 and 2 match array indexes, so the first slot opens the first entry of
		// mShopList.
		mGroupView.findViewById(R.id.group_1).setOnClickListener(new OnShopClick(0));
		mGroupView.findViewById(R.id.group_2).setOnClickListener(new OnShopClick(1));
		mGroupView.findViewById(R.id.group_3).setOnClickListener(new OnShopClick(2));
		
		mGroupView.findViewById(R.id.group_more).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, StoreHotListActivity.class));
			}
		});
	}
	
	public void setData(JSONArray list){
		mShopList = list;
		// Length 1 whitens both dividers and hides slots two and three; length 2 colours line_a,
		// shows img2 and hides slot three; any other length, 0 or more than 3 included, colours
		// both dividers and shows img2 and img3.
		switch (list.length()) {
		case 1:
			mGroupView.findViewById(R.id.line_a).setBackgroundColor(getResources().getColor(R.color.white));
			mGroupView.findViewById(R.id.line_b).setBackgroundColor(getResources().getColor(R.color.white));
			mGroupView.findViewById(R.id.img2).setVisibility(View.INVISIBLE);
			((TextView)mGroupView.findViewById(R.id.tv_name2)).setText("");
			mGroupView.findViewById(R.id.goods_mask_2).setVisibility(View.GONE);
			mGroupView.findViewById(R.id.goods_img_shadow_img2).setVisibility(View.GONE);
			mGroupView.findViewById(R.id.img3).setVisibility(View.INVISIBLE);
			((TextView)mGroupView.findViewById(R.id.tv_name3)).setText("");
			mGroupView.findViewById(R.id.goods_mask_3).setVisibility(View.GONE);
			mGroupView.findViewById(R.id.goods_img_shadow_img3).setVisibility(View.GONE);
			break;
		case 2:
			mGroupView.findViewById(R.id.line_a).setBackgroundColor(getResources().getColor(R.color.store_detail));
			mGroupView.findViewById(R.id.line_b).setBackgroundColor(getResources().getColor(R.color.white));
			mGroupView.findViewById(R.id.img2).setVisibility(View.VISIBLE);
			mGroupView.findViewById(R.id.img3).setVisibility(View.INVISIBLE);
			((TextView)mGroupView.findViewById(R.id.tv_name3)).setText("");
			mGroupView.findViewById(R.id.goods_mask_3).setVisibility(View.GONE);
			mGroupView.findViewById(R.id.goods_img_shadow_img3).setVisibility(View.GONE);
			break;

		default:
			mGroupView.findViewById(R.id.line_a).setBackgroundColor(getResources().getColor(R.color.store_detail));
			mGroupView.findViewById(R.id.line_b).setBackgroundColor(getResources().getColor(R.color.store_detail));
			mGroupView.findViewById(R.id.img2).setVisibility(View.VISIBLE);
			mGroupView.findViewById(R.id.img3).setVisibility(View.VISIBLE);
			break;
		}
		// Entry i fills slot i+1; an entry that is not an object or has no "shop" object is
		// skipped and leaves its slot as it was. With five entries only indexes 0 to 2 are drawn,
		// because the loop breaks once i is 2.
		for(int i = 0; i < list.length(); i++){
			JSONObject obj = list.optJSONObject(i);
			if( obj == null || obj.optJSONObject("shop") == null )
				continue;
			JSONObject shop = obj.optJSONObject("shop");
			switch(i){
			case 0:
				ImageLoader.getInstance().displayImage(
						shop.optString("image"), (ImageView)mGroupView.findViewById(R.id.img1), ImageLoaderConfigs.displayImageOptionsBg);
				
				((TextView)mGroupView.findViewById(R.id.tv_name1)).setText(shop.optString("name"));
				// optInt gives 0 when "isBusiness" is missing, so only an exact 9 shows the mask
				// and shadow; every other value hides them.
				if (shop.optInt("isBusiness") == 9) {
					mGroupView.findViewById(R.id.goods_mask_1).setVisibility(View.VISIBLE);
					mGroupView.findViewById(R.id.goods_img_shadow_img1).setVisibility(View.VISIBLE);
				} else {
					mGroupView.findViewById(R.id.goods_mask_1).setVisibility(View.GONE);
					mGroupView.findViewById(R.id.goods_img_shadow_img1).setVisibility(View.GONE);
				}
				break;
			case 1:
				ImageLoader.getInstance().displayImage(
						shop.optString("image"), (ImageView)mGroupView.findViewById(R.id.img2), ImageLoaderConfigs.displayImageOptionsBg);
				((TextView)mGroupView.findViewById(R.id.tv_name2)).setText(shop.optString("name"));
				if (shop.optInt("isBusiness") == 9) {
					mGroupView.findViewById(R.id.goods_mask_2).setVisibility(View.VISIBLE);
					mGroupView.findViewById(R.id.goods_img_shadow_img2).setVisibility(View.VISIBLE);
				} else {
					mGroupView.findViewById(R.id.goods_mask_2).setVisibility(View.GONE);
					mGroupView.findViewById(R.id.goods_img_shadow_img2).setVisibility(View.GONE);
				}

				break;
			case 2:
				ImageLoader.getInstance().displayImage(
						shop.optString("image"), (ImageView)mGroupView.findViewById(R.id.img3), ImageLoaderConfigs.displayImageOptionsBg);
				((TextView)mGroupView.findViewById(R.id.tv_name3)).setText(shop.optString("name"));
				if (shop.optInt("isBusiness") == 9) {
					mGroupView.findViewById(R.id.goods_mask_3).setVisibility(View.VISIBLE);
					mGroupView.findViewById(R.id.goods_img_shadow_img3).setVisibility(View.VISIBLE);
				} else {
					mGroupView.findViewById(R.id.goods_mask_3).setVisibility(View.GONE);
					mGroupView.findViewById(R.id.goods_img_shadow_img3).setVisibility(View.GONE);
				}

				break;
			}
			if( i == 2 )
				break;
		}
	}
	
	/**
	 * Holds a fixed slot index set when wired in initView and looks it up in mShopList only when
	 * tapped.
	 */
	class OnShopClick implements OnClickListener{
		int position = 0;

		public OnShopClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// optJSONObject returns null for an index past the end, so tapping slot three with a
			// two-entry array returns at the next check.
			if ( mShopList == null || mShopList.length() == 0 )
				return;
			JSONObject obj = mShopList.optJSONObject(position);
			if( obj == null )
				return;
			JSONObject shop = obj.optJSONObject("shop");
			if( shop == null )
				return;
			
			// The extra is put as a String under "shopId", read from the shop's "id" with
			// optString whatever its JSON type.
			Intent intent = new Intent(mContext, StoreDetailsActivity.class);
			intent.putExtra("shopId", shop.optString("id"));
			mContext.startActivity(intent);
		}
		
	}
}
