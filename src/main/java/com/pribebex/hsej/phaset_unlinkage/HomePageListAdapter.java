/*
 * Turns a JSON array of home-feed items into list rows, using one of four layouts: a community
 * card, a row with one small picture, a row with one large picture, or a row with three pictures.
 * setData swaps in the array and asks the list to redraw. The list then calls getItemViewType,
 * which picks the layout from each item's ownerResource and, for some values, from its styleCode.
 * getView inflates or reuses a row of that layout, fills the name and images through the shared
 * ImageLoader, and hands the item to the HomePageTypeBar inside the row for its type, date and
 * view-count line.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageListAdapter extends ContentAdapter {
	Context mContext;
	/**
	 * Set only through setData and null until then; getCount reports a null array as zero rows.
	 */
	JSONArray mDataList;
	public HomePageListAdapter(Context context){
		mContext = context;
	}
	
	/**
	 * Keeps a reference to the caller's array rather than a copy, so later edits to that array
	 * appear on the next redraw.
	 */
	public void setData(JSONArray datalist){
		mDataList = datalist;
		notifyDataSetChanged();
	}
	/**
	 * 0：小区
	 * 1：小图  
	 * 2：一张大图
	 * 3：三张小图
	 * ownerResource
	 * 活动 ：			3：2大图
	 * 小区：			2：0小区
	 * 服务 ：			5：2大图
	 * 新闻收藏 ：		9：样式根据styleCode来定
	 * 辅助信息（小区公告/互动论坛/热点商家、）：	4：样式根据具体什么信息来定
	 * 投票调查：		22：1小图
	 * 调查			23：1小图
	 * 推荐部门  		19：2大图
	 */
	public static final int OwnerResource_Activity = 3;
	public static final int OwnerResource_Community = 2;
	public static final int OwnerResource_Service = 5;
	public static final int OwnerResource_Post = 9;
	public static final int OwnerResource_Info = 4;
	public static final int OwnerResource_Vote = 22;
	public static final int OwnerResource_Survey = 23;
	public static final int OwnerResource_Tybs = 19;
	
	/**
	 * Number of row layouts. getViewTypeCount returns it, so the four type values below must stay
	 * in the range 0 to 3 that the list expects.
	 */
	public static final int OwnerResource_TypeNum = 4;
	public static final int OwnerResource_Type_Community = 0;
	public static final int OwnerResource_Type_OnePic_Small = 1;
	public static final int OwnerResource_Type_OnePic_Big = 2;
	public static final int OwnerResource_Type_ThreePic = 3;
	

	
	/**
	 * A null array and an empty array both give zero rows, so the list draws nothing until setData
	 * supplies items.
	 */
	@Override
	public int getCount() {
		return mDataList==null||mDataList.length()==0?0:mDataList.length();
	}
	
	@Override
	public int getViewTypeCount() {
		return OwnerResource_TypeNum;
	}
	
	/**
	 * Maps each item to a layout type. An item with no ownerResource, an entry that is not an
	 * object, or an unmatched value all fall to the small-picture layout. For example,
	 * {"ownerResource":4,"styleCode":3} takes the Info branch and returns the three-picture type,
	 * while ownerResource 22 or 23 reaches default and returns the small type.
	 */
	@Override
	public int getItemViewType(int position) {
		if(mDataList !=null && mDataList.length()!=0){
			JSONObject jsonItem = mDataList.optJSONObject(position);
			if(jsonItem != null &&  jsonItem.has("ownerResource")){
				int ownerResource = jsonItem.optInt("ownerResource",1);
				switch (ownerResource) {
				case OwnerResource_Community:
					return OwnerResource_Type_Community;
				case OwnerResource_Activity:
					return OwnerResource_Type_OnePic_Big;
				case OwnerResource_Service:
				case OwnerResource_Tybs:
					return OwnerResource_Type_OnePic_Big;
				// For posts, only styleCode 3 selects three pictures; any other styleCode, or a
				// missing one (read as 0), gives the small row.
				case OwnerResource_Post:
					int isshare = jsonItem.optInt("styleCode",0);
					if(isshare == 3){
						return OwnerResource_Type_ThreePic;
					}
					return OwnerResource_Type_OnePic_Small;
				// For info items, styleCode 2 gives the large picture and 3 gives three pictures;
				// every other value gives the small row.
				case OwnerResource_Info:
					int isfavorite = jsonItem.optInt("styleCode",0);
					if(isfavorite == 2){
						return OwnerResource_Type_OnePic_Big;
					}else if(isfavorite == 3){
						return OwnerResource_Type_ThreePic;
					}
					return OwnerResource_Type_OnePic_Small;
				default:
					break;
				}
				return OwnerResource_Type_OnePic_Small;
			}
		}
		return OwnerResource_Type_OnePic_Small;
	}
	
	/**
	 * Relies on the list recycling convertView only into rows of the same type, so the tag cast in
	 * the reuse branch matches the holder created for that layout. Each holder keeps only the row
	 * view, so child views are looked up by id again on every bind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewtype = getItemViewType(position);
		ViewHolderCommunity holder_community = null;
		ViewHolderOnePic_Small holder_onepic_small = null;
		ViewHolderOnePic_Big holder_onepic_big = null;
		ViewHolderThreePic holder_threepic = null;
		if(convertView == null){
			if(viewtype == OwnerResource_Type_Community){
				convertView = View.inflate(mContext, R.layout.itemcell_unlinkage_homepage_type_community, null);
				holder_community = new ViewHolderCommunity();
				holder_community.convertView = convertView;
				convertView.setTag(holder_community);
			}else if(viewtype == OwnerResource_Type_OnePic_Small){
				convertView = View.inflate(mContext, R.layout.itemcell_unlinkage_homepage_type_onepic_small, null);
				holder_onepic_small = new ViewHolderOnePic_Small();
				holder_onepic_small.convertView = convertView;
				convertView.setTag(holder_onepic_small);
			}else if(viewtype == OwnerResource_Type_OnePic_Big){
				convertView = View.inflate(mContext, R.layout.itemcell_unlinkage_homepage_type_onepic_big, null);
				holder_onepic_big = new ViewHolderOnePic_Big();
				holder_onepic_big.convertView = convertView;
				convertView.setTag(holder_onepic_big);
			}else if(viewtype == OwnerResource_Type_ThreePic){
				convertView = View.inflate(mContext, R.layout.itemcell_unlinkage_homepage_type_threepic, null);
				holder_threepic = new ViewHolderThreePic();
				holder_threepic.convertView = convertView;
				convertView.setTag(holder_threepic);
			}
		}else{
			if(viewtype == OwnerResource_Type_Community){
				holder_community = (ViewHolderCommunity)convertView.getTag();
			}else if(viewtype == OwnerResource_Type_OnePic_Small){
				holder_onepic_small = (ViewHolderOnePic_Small)convertView.getTag();
			}else if(viewtype == OwnerResource_Type_OnePic_Big){
				holder_onepic_big = (ViewHolderOnePic_Big)convertView.getTag();
			}else if(viewtype == OwnerResource_Type_ThreePic){
				holder_threepic = (ViewHolderThreePic)convertView.getTag();
			}
		}
		// An entry that is not an object leaves the new or recycled row unbound and returns it
		// unchanged.
		JSONObject jsonItem = mDataList.optJSONObject(position);
		if(jsonItem != null){
			JSONArray logos = jsonItem.optJSONArray("logos");
			// A missing or empty logos array is replaced by three placeholder entries, so the
			// branches below can read indexes 0 to 2.
			if(logos==null||logos.length()==0){
				logos = new JSONArray();
				logos.put("");logos.put("");logos.put("");
			}
			// Community cards show a fixed type label, the member count, and the creation date
			// passed through Utils.friendlyTime into the unlinkage_createtime format string.
			if(viewtype == OwnerResource_Type_Community){
				try {
					ImageLoader.getInstance().displayImage(logos.optString(0),(ImageView)holder_community.convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptions);
				} catch (Exception e) {
					e.printStackTrace();
				}
				((TextView)holder_community.convertView.findViewById(R.id.tv_type)).setText(R.string.unlinkage_hometype_community);
				((TextView)holder_community.convertView.findViewById(R.id.tv_name)).setText(jsonItem.optString("name"));
				((TextView)holder_community.convertView.findViewById(R.id.tv_num)).setText(jsonItem.optString("memberNumber"));
				((TextView)holder_community.convertView.findViewById(R.id.tv_date)).setText(String.format(mContext.getResources().getString(R.string.unlinkage_createtime),Utils.friendlyTime(mContext, jsonItem.optLong("createDate"))));
			}else if(viewtype == OwnerResource_Type_OnePic_Small){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder_onepic_small.convertView.findViewById(R.id.group_img).getLayoutParams();
				// The picture box takes a third of the screen width minus 30 dp. On a 1080-pixel
				// screen where Utils.dipToPixels returns 90 for 30 dp, that is (1080 - 90) / 3 =
				// 330 pixels.
				layoutParams.width = (int)((mContext.getResources().getDisplayMetrics().widthPixels-Utils.dipToPixels(mContext, 30))/3.0f);
				holder_onepic_small.convertView.findViewById(R.id.group_img).setLayoutParams(layoutParams);
				try {
					ImageLoader.getInstance().displayImage(logos.optString(0),(ImageView)holder_onepic_small.convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptionsBg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				((TextView)holder_onepic_small.convertView.findViewById(R.id.tv_name)).setText(jsonItem.optString("name"));
				((HomePageTypeBar)holder_onepic_small.convertView.findViewById(R.id.view_typebar)).setData(jsonItem);
			}else if(viewtype == OwnerResource_Type_OnePic_Big){
				// The large picture's height is reset from Utils.realUnlinkageOnePicHeight on
				// every bind, so recycled rows get it too.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder_onepic_big.convertView.findViewById(R.id.img).getLayoutParams();
				layoutParams.height = Utils.realUnlinkageOnePicHeight(mContext);;
				holder_onepic_big.convertView.findViewById(R.id.img).setLayoutParams(layoutParams);
				try {
					ImageLoader.getInstance().displayImage(logos.optString(0),(ImageView)holder_onepic_big.convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptionsBg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				((TextView)holder_onepic_big.convertView.findViewById(R.id.tv_name)).setText(jsonItem.optString("name"));
				((HomePageTypeBar)holder_onepic_big.convertView.findViewById(R.id.view_typebar)).setData(jsonItem);
			}else if(viewtype == OwnerResource_Type_ThreePic){
				((TextView)holder_threepic.convertView.findViewById(R.id.tv_name)).setText(jsonItem.optString("name"));
				((HomePageTypeBar)holder_threepic.convertView.findViewById(R.id.view_typebar)).setData(jsonItem);
				
				// Loads logos 0, 1 and 2 into img_1, img_2 and img_3, in that order.
				try {
					ImageLoader.getInstance().displayImage(logos.optString(0),(ImageView)holder_threepic.convertView.findViewById(R.id.img_1),ImageLoaderConfigs.displayImageOptionsBg);
					ImageLoader.getInstance().displayImage(logos.optString(1),(ImageView)holder_threepic.convertView.findViewById(R.id.img_2),ImageLoaderConfigs.displayImageOptionsBg);
					ImageLoader.getInstance().displayImage(logos.optString(2),(ImageView)holder_threepic.convertView.findViewById(R.id.img_3),ImageLoaderConfigs.displayImageOptionsBg);
				} catch (Exception e) {
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Each holder carries only the inflated row and marks which layout a recycled view was built
	 * for.
	 */
	class ViewHolderCommunity{
		View convertView;
	}
	class ViewHolderOnePic_Small{
		View convertView;
	}
	class ViewHolderOnePic_Big{
		View convertView;
	}
	class ViewHolderThreePic{
		View convertView;
	}
}
