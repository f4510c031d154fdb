/*
 * Two-pane store page: a category list on one side and the goods of the selected category on the
 * other. initData parses the arguments, marks the first category selected by writing "isSelected"
 * into the shared category JSONArray, and requests its goods. Tapping a category rewrites those
 * flags, rebinds TitleRvAdapter so it recolours, updates the title, and requests that category's
 * goods. taskFinished takes the "items" array of each reply, creates GoodsRvAdapter on the first
 * reply and swaps the data on later ones. Tapping a goods row opens its detail page.
 */
package com.pribebex.hsej.mall;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.module.life.LifeGoodsDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hs.zhhs.common.utils.photo.OnRecyclerViewItemClickListener;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家-左右列表
 */
public class StoreListFragment extends BaseFragment {
	private Context mContext;
	private RecyclerView mRvTitle, mRvGoods;
	private TextView mTvTitle;
	private GoodsRvAdapter mGoodsAdapter;
	/**
	 * Supplies the shopId for each request and the "isBusiness" value that GoodsRvAdapter reads
	 * for the shadow icon.
	 */
	private JSONObject mStoreDetail;
	/**
	 * Latest "items" array; the goods click listener indexes it, so positions match the rows on
	 * screen.
	 */
	private JSONArray mGoodsArray;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_store_list, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mRvTitle = (RecyclerView) view.findViewById(R.id.rv_title);
		mRvGoods = (RecyclerView) view.findViewById(R.id.rv_goods);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		initData();
	}

	private void initData() {
		mContext = this.getActivity();
		Bundle bundle =getArguments();
		try {
			// The arguments must hold "shopGoodsType" and "storeDetail" as JSON strings; a parse
			// failure is caught at the end and skips all setup.
			final JSONArray shopGoodsType = new JSONArray(bundle.getString("shopGoodsType"));

			mStoreDetail = new JSONObject(bundle.getString("storeDetail"));
			//让第一个选中
			for (int i = 0,size = shopGoodsType.length(); i < size; i++) {
				// With 3 categories the flags become true, false, false; TitleRvAdapter colours
				// rows from them.
				if (i == 0){
					shopGoodsType.optJSONObject(0).put("isSelected",true);
				}else {
					shopGoodsType.optJSONObject(i).put("isSelected",false);
				}
			}

			// getString throws if the first category has no "name"; the catch below then skips the
			// adapters and the first request.
			mTvTitle.setText(shopGoodsType.optJSONObject(0).getString("name"));
			final TitleRvAdapter titleRvAdapter = new TitleRvAdapter(mContext,shopGoodsType);
			mRvTitle.setAdapter(titleRvAdapter);
			mRvTitle.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));

			// optInt returns 0 when "id" is missing, and getData sends a category id of 0 as an
			// empty string.
			getData(mStoreDetail.optInt("id"),shopGoodsType.optJSONObject(0).optInt("id"));

			mRvGoods.addOnItemTouchListener(new OnRecyclerViewItemClickListener() {
				@Override
				public void onItemClick(int position, RecyclerView.ViewHolder vh) {
					// The goods id is read as a long and passed on as a String.
					LifeGoodsDetailsActivity.startAct(mContext, String.valueOf(mGoodsArray.optJSONObject(position).optLong("id")));
				}
			});

			mRvTitle.addOnItemTouchListener(new OnRecyclerViewItemClickListener() {
				@Override
				public void onItemClick(int position, RecyclerView.ViewHolder vh) {
					// Rewrites every flag so exactly one row is selected: tapping position 2 of 4
					// gives false, false, true, false.
					for (int i = 0, size = shopGoodsType.length(); i < size; i++) {
						try {
							if (i == position){
								shopGoodsType.optJSONObject(position).put("isSelected",true);
								mTvTitle.setText(shopGoodsType.optJSONObject(position).optString("name"));
							}else {
								shopGoodsType.optJSONObject(i).put("isSelected",false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Rebinds every row so the old selection loses its red text and the new one
					// gains it.
					titleRvAdapter.notifyDataSetChanged();
					// Each tap sends a new request; the reply replaces the goods list in
					// taskFinished.
					getData(mStoreDetail.optInt("id"),shopGoodsType.optJSONObject(position).optInt("id"));

				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void getData(int shopId, final int subType) {
		HashMap<String ,Object> params = new HashMap<>();
		params.put("shopId",shopId);
		// A category id of 0 is sent as an empty string and any other id as the integer; for
		// example, 12 is sent as 12 and 0 as "".
		params.put("subType",subType == 0 ? "" : subType);
		// The reply comes back to this fragment's taskFinished.
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GoodsListShopGoods,params,this);
	}

	@Override
	public void taskFinished(TaskType task, Object obj, boolean isHistory) {
		super.taskFinished(task, obj, isHistory);
		// Only Error results are reported here; other results that are not a JSONObject fall
		// through the switch without effect.
		if (obj instanceof Error) {
			Toast.makeText(mContext, ((Error) obj).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (task){
			case TaskOrMethod_GoodsListShopGoods:
				if (obj instanceof JSONObject){
					JSONObject jsonObject = (JSONObject) obj;
					// A reply without "items" leaves the current goods list unchanged.
					if (jsonObject.has("items")){
						mGoodsArray = jsonObject.optJSONArray("items");
						// The first reply creates the adapter and layout manager; later replies
						// only swap the array and rebind.
						if ( mGoodsAdapter == null ){
							mGoodsAdapter = new GoodsRvAdapter(mContext,mGoodsArray,mStoreDetail);
							mRvGoods.setAdapter(mGoodsAdapter);
							mRvGoods.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));

						}else {
							mGoodsAdapter.setData(mGoodsArray);
							mGoodsAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
		}
	}

	/**
	 * Holds the same JSONArray that initData and the click listener modify, so flag changes show
	 * up after notifyDataSetChanged.
	 */
	static class TitleRvAdapter extends RecyclerView.Adapter<TitleRvAdapter.TitleViewHolder>{
		JSONArray mShopGoodsTypeArray;
		Context mContext;
		TitleRvAdapter(Context context,JSONArray shopGoodsTypeArray){
			this.mContext = context;
			this.mShopGoodsTypeArray = shopGoodsTypeArray;
		}
		@Override
		public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_title,parent,false));
		}

		@Override
		public void onBindViewHolder(TitleViewHolder holder, int position) {
			holder.mTvTitle.setText(mShopGoodsTypeArray.optJSONObject(position).optString("name"));
			//选中的文字标红，其余为本色
			if (mShopGoodsTypeArray.optJSONObject(position).optBoolean("isSelected")){
				holder.mTvTitle.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.red_dd514f));
			}else {
				holder.mTvTitle.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f8f8f8));
				holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.gray_333));
			}
		}


		@Override
		public int getItemCount() {
			// A null array gives an empty list.
			return mShopGoodsTypeArray == null ? 0 : mShopGoodsTypeArray.length();
		}

		static class TitleViewHolder extends RecyclerView.ViewHolder{
			TextView mTvTitle;
			TitleViewHolder(View itemView) {
				super(itemView);
				mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			}
		}
	}

	//列表
	static class GoodsRvAdapter extends RecyclerView.Adapter<GoodsRvAdapter.GoodsViewHolder>{
		JSONArray mGoodsArray;
		private Context mContext;
		JSONObject mStoreDetail;

		/**
		 * Only replaces the array; the caller must call notifyDataSetChanged, as taskFinished
		 * does.
		 */
		void setData(JSONArray goodsArray) {
			mGoodsArray = goodsArray;
		}

		GoodsRvAdapter(Context context,JSONArray goodsArray,JSONObject storeDetail){
			mContext = context;
			mGoodsArray = goodsArray;
			this.mStoreDetail = storeDetail;
		}
		@Override
		public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_goods,parent,false));
		}

		@Override
		public void onBindViewHolder(GoodsViewHolder holder, int position) {
			JSONObject jsonObject = mGoodsArray.optJSONObject(position);
			ImageLoader.getInstance().displayImage(jsonObject.optString("image"),holder.mIvGoods, ImageLoaderConfigs.displayImageOptionsBg);
			holder.mTvGoodsName.setText(jsonObject.optString("name"));
			holder.mTvSellCount.setText(String.format(mContext.getString(R.string.sell_count_format),jsonObject.optString("sales")));

			// When "price" and "money" differ, price is shown as the current price and money as
			// the struck-through old price. For example, price 8.5 and money 10 shows both values.
			// When they are equal, or both are missing and default to 0, only price is shown.
			if ( jsonObject.optDouble("price",0) != jsonObject.optDouble("money",0) ){
				holder.mTvOldPrice.setVisibility(View.VISIBLE);
				holder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.money_sigh_format), Utils.formatMoney(jsonObject.optDouble("price"))));
				holder.mTvOldPrice.setText(String.format(mContext.getResources().getString(R.string.money_sigh_format), Utils.formatMoney(jsonObject.optDouble("money"))));
				// setFlags replaces all the paint's flags with the strike-through flag alone.
				holder.mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.mTvOldPrice.setVisibility(View.GONE);
				// Formats to two decimals, for example 5 becomes "5.00".
				holder.mTvPrice.setText(String.format(mContext.getResources().getString(R.string.money_sigh_format),new DecimalFormat("0.00").format(jsonObject.optDouble("price"))));
			}
			//isBusiness为7或8的时候，去掉每个单品前面的阴影图标; 为9时加阴影图标
			if (mStoreDetail.has("isBusiness")){
				int isBusiness = mStoreDetail.optInt("isBusiness");
				switch (isBusiness){
					case 7:
						holder.mIvShadow.setVisibility(View.GONE);
						break;
					case 8:
						holder.mIvShadow.setVisibility(View.GONE);
						break;
					case 9:
						holder.mIvShadow.setVisibility(View.VISIBLE);
						break;
				}
			}
		}

		@Override
		public int getItemCount() {
			return mGoodsArray == null ? 0 : mGoodsArray.length();
		}

		/**
		 * Caches the row's image, shadow and text views so each bind skips findViewById.
		 */
		static class GoodsViewHolder extends RecyclerView.ViewHolder{
			ImageView mIvGoods,mIvShadow;
			TextView mTvOldPrice, mTvGoodsName,mTvPrice,mTvSellCount;
			GoodsViewHolder(View itemView) {
				super(itemView);
				mIvGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
				mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
				mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
				mTvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
				mTvSellCount = (TextView) itemView.findViewById(R.id.tv_sell_count);
				mIvShadow= (ImageView) itemView.findViewById(R.id.goods_img_shadow);

			}
		}
	}
}
