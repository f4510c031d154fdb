/*
 * Shows a store's goods categories as a three-column grid. initView parses the category array and
 * the store detail from the fragment arguments, where both are JSON strings, and binds the
 * categories through GoodsAdapter. Tapping a cell opens the goods list for that category and
 * store. If either string fails to parse, the JSONException is logged and the grid gets no
 * adapter.
 */
package com.pribebex.hsej.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.ImageLoaderConfigs;
import com.module.life.LifeStoreGoodsListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hs.zhhs.common.utils.photo.OnRecyclerViewItemClickListener;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家-九宫格
 *
 */
public class StoreGridFragment extends BaseFragment {
	private Context mContext;
	private RecyclerView mRvGoods;
	private GoodsAdapter mGoodsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_store_grid, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mRvGoods = (RecyclerView) view.findViewById(R.id.rv_goods);
		mContext = getActivity();
		// The arguments must hold "shopGoodsType", a JSON array string, and "storeDetail", a JSON
		// object string.
		Bundle bundle =getArguments();
		try {
			// Declared final so the click listener can capture it; grid positions index this same
			// array.
			final JSONArray shopGoodsType = new JSONArray(bundle.getString("shopGoodsType"));
			final JSONObject storeDetail = new JSONObject(bundle.getString("storeDetail"));
			mGoodsAdapter = new GoodsAdapter(mContext,shopGoodsType);
			mRvGoods.setAdapter(mGoodsAdapter);
			// Three columns: for example, 7 categories fill rows of 3, 3 and 1.
			mRvGoods.setLayoutManager(new GridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false));
			// The tapped position maps straight to the category at that index, because the adapter
			// binds the array in order.
			mRvGoods.addOnItemTouchListener(new OnRecyclerViewItemClickListener() {
				@Override
				public void onItemClick(int position, RecyclerView.ViewHolder vh) {
					Intent intent = new Intent(mContext, LifeStoreGoodsListActivity.class);
					// The category "id" is sent as a String subType, and the shop "id" as a String
					// too (the goods list reads it so).
					intent.putExtra("subType",shopGoodsType.optJSONObject(position).optString("id"));
					intent.putExtra("shopId",storeDetail.optString("id"));
					startActivity(intent);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * Binds one cell per category object, showing its "image" and "name"; a missing key yields an
	 * empty string.
	 */
	static class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>{
		JSONArray mShopGoodsTypeArray;
		Context mContext;
		GoodsAdapter(Context context,JSONArray shopGoodsTypeArray){
			this.mContext = context;
			this.mShopGoodsTypeArray = shopGoodsTypeArray;

		}

		@Override
		public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_goods,parent,false));
		}

		@Override
		public void onBindViewHolder(GoodsViewHolder holder, int position) {
			JSONObject jsonObject = mShopGoodsTypeArray.optJSONObject(position);
			// Uses the rounded image display options from ImageLoaderConfigs.
			ImageLoader.getInstance().displayImage(jsonObject.optString("image"),holder.mIvGoodsLogo,
					ImageLoaderConfigs.displayImageOptionsRoundCenter10);
			holder.mTvGoodsName.setText(jsonObject.optString("name"));
		}

		@Override
		public int getItemCount() {
			// A null array gives an empty grid.
			return mShopGoodsTypeArray == null ? 0 : mShopGoodsTypeArray.length();
		}

		/**
		 * Holds the logo and name views so each bind skips findViewById.
		 */
		static class GoodsViewHolder extends RecyclerView.ViewHolder{
			ImageView mIvGoodsLogo;
			TextView mTvGoodsName;
			GoodsViewHolder(View itemView) {
				super(itemView);
				mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
				mIvGoodsLogo = (ImageView) itemView.findViewById(R.id.iv_goods_logo);
			}
		}
	}


}
