/*
 * Runs the checkout screen for a cart handed over as a JSON array in the "ShoppingCar" extra, with
 * one object per shop. onCreate seeds each shop's discount fields and delivery means, initView
 * wires the payment options and the submit button, and initViewGroup inflates one row per shop
 * with its goods, a discount list and delivery controls. The address list is requested from
 * DataLoader, and a Handler registered with EventManager follows address edits. Prices come from
 * offerOrDiscount, which also writes the chosen savings back into the cart objects, so
 * setShopAllCost, setAllPrices and comBination all read and change the same mShoppingCarArr and
 * mMeansMap. On submit, comBination builds the order JSON, and taskFinished sends the server reply
 * on to the pay-finish, web or payment screen.
 */
package com.pribebex.hsej.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.ListViewForScrollView;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.model.data.Deliver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;
import com.pribebex.hsej.StorePayFinishActivity;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.entity.FullDiscountEntity;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;
import com.pribebex.hsej.phaset_unlinkage.MaxTextLengthFilter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout activity that passes itself to DataLoader.startTaskForResult and receives the
 * address-list, order-save and GetWay replies in taskFinished.
 */
public class StoreCheckOrderActivity extends BaseActivity{
	
	/**
	 * Receiver details filled from the address list or from address events. The submit button does
	 * not read this field; it builds its own Deliver from the header texts.
	 */
	Deliver mCurrentDeliver;
	/**
	 * Addresses from the last address-list reply. If this is null or empty, the submit button
	 * shows the add-address prompt instead of ordering.
	 */
	private JSONArray mAddressList;
	
	/**
	 * onActivityResult copies name, phone and address into the header only for this request code,
	 * and only with RESULT_OK and non-null data.
	 */
	private static final int REQUEST_CODE = 1;
	
	private View view;
	private Context mContext;
	private LinearLayout mListViewHeaderView;
	/**
	 * One JSON object per shop, taken from the intent. It is changed in place: discount fields,
	 * goods number, totality and money are written back, and totals and the order payload are read
	 * from it.
	 */
	private JSONArray mShoppingCarArr;
	
	/**
	 * Order payload kept after comBination, so that taskFinished can read its "data" array to name
	 * the goods on the payment screen.
	 */
	private JSONObject newJsonObj = new JSONObject();
	
	/**
	 * Grand total across shops. It is shown in total_price, sent as the payload's "money" and
	 * passed to the payment screen.
	 */
	private double allPrices = 0;
	/**
	 * Chosen payment, "1" for online and "2" for cash on delivery, as sent in the order payload.
	 * initView sets it from the first shop's payType.
	 */
	private String mPayType;
	/**
	 * Success hint popup, closed by the 800 ms timers in showDialogToast and taskFinished.
	 */
	private PopupWindow popWindow;
	/**
	 * Delivery/pickup chooser, rebuilt on every tap of a shop's means row.
	 */
	private PopupWindow mPopWindowForList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		((BaseApplication) getApplication()).addActivityStore(this);
		setNavBarGone();
		mContext=this;
		setContentView(R.layout.store_order);
		// The cart arrives as a JSON string. isBuy marks the buy-now path, whose +/- handlers
		// treat the cart as one shop holding one goods entry.
		String result = getIntent().getStringExtra("ShoppingCar");
		isBuy = getIntent().getBooleanExtra("isBuy", false);
		
		// A missing or malformed string leaves mShoppingCarArr null. The check below then stops
		// setup, leaving only the bare layout on screen.
		try {
			mShoppingCarArr = new JSONArray(result);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (null==mShoppingCarArr||0==mShoppingCarArr.length()) {
			return;
		}
		
		// Every shop starts with zero savings, so comBination has values to send even if no
		// discount is ever selected. Every shop also gets an mMeansMap entry; later code unboxes
		// that entry, so it must exist for each shopId.
		for (int i = 0; i < mShoppingCarArr.length(); i++) {
			JSONObject o = mShoppingCarArr.optJSONObject(i);
			try {
				o.put("discountMoney", "0");//折扣
				o.put("fullDiscountMoney", "0");
				o.put("firstDiscountMoney", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(o!=null){
				String dStr = o.optString("deliver");
				// Only a deliver value of exactly "1" means pickup. Empty values and lists start
				// as delivery. Example: "1" maps to 1, while "0,1" maps to 0.
				if(Utils.isTextEmpty(dStr) || (!Utils.isTextEmpty(dStr) && !dStr.equalsIgnoreCase("1"))){// 0:配送, 1:自取
					mMeansMap.put(o.optString("shopId"), 0);// 默认配送
				}else{
					mMeansMap.put(o.optString("shopId"), 1);
				}	
			}
			
		}

		// Order matters. initView reads the first shop's payType. setAllPrices(0, 0) runs while
		// adapterList is still empty, so it uses its fallback discount rules, and initViewGroup
		// then displays that total and sets the header reference that the address code writes
		// into. The handler is registered last.
		initView();
		setAllPrices(0,0);
		initViewGroup();//初始化
		showDialogCustom();
		// The reply arrives in taskFinished, which fills the header with the marked address, or
		// with the first one.
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressListUserAddress, null, this);
		initEventHandler();			
	}
	
	/**
	 * Set by address event 30 when the shown address was edited elsewhere. onResume then reloads
	 * the list once and clears the flag.
	 */
	private boolean isRefresh = false;
	@Override
	protected void onResume() {
		super.onResume();		
		if (isRefresh) {
			isRefresh = false;
			showDialogCustom();
			//刷新一下收货地址，获取当前的
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressListUserAddress, null, this);
		}
		// Puts the header back into the add-address state and clears the flag, so this happens
		// once each time the flag is set.
		if (isRefresh_tolist) {
			isRefresh_tolist =false;
			mListViewHeaderView.findViewById(R.id.store_add_address).setVisibility(View.VISIBLE);
			mListViewHeaderView.findViewById(R.id.store_order_layout).setVisibility(View.GONE);
			mListViewHeaderView.findViewById(R.id.store_order_arrow).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Asks for a missing address, offering a cancel option and a go-add option.
	 */
	private void popAddAddressDialog() {
		new AlertDialog.Builder(mContext)
		.setContent(mContext.getResources().getString(R.string.add_address_null))
		.setOption(R.string.store_shopping_car_cancle, null)
		.setOption(mContext.getResources().getString(R.string.go_add_address), new AlertDialog.OnItemClickListener(){
					@Override
					public void onClick(AlertDialog dialog) {
					}
				}).builder().show();	
	}
	
	private boolean isBuy = false; // 是否从立即购买进来的
	/**
	 * Wires the submit button, the payment-type choices and the back button. It needs a non-empty
	 * mShoppingCarArr because it reads the first shop's payType.
	 */
	private void initView(){
		findViewById(R.id.pay_finish).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// Submission is blocked first by an empty address list, then by header address
				// text too short to hold the prefix written before the address.
				if (null==mAddressList||0==mAddressList.length()) {
					popAddAddressDialog();
					return;
				}
				// 判断地址是否填写
				String strAddress = ((TextView)mListViewHeaderView.findViewById(R.id.store_address)).getText().toString();
				if (Utils.isTextEmpty(strAddress)||strAddress.length()<5) {
					popAddAddressDialog();
					return;
				}
				// Drops the first five characters, which are taken to be the
				// goods_consignee_shopname2 label plus the space the address code writes. The
				// label's length decides whether this cut lands exactly at the start of the
				// address.
				String address = strAddress.substring(5);
				// The name text may carry the goods_consignee label (taskFinished adds it; address
				// events 18 and 20 do not), so the label is stripped in either case.
				String name = ((TextView)mListViewHeaderView.findViewById(R.id.store_consignee)).getText().toString().replace(getResources().getString(R.string.goods_consignee), "");
				String phone = ((TextView)mListViewHeaderView.findViewById(R.id.store_consignee_phone)).getText().toString();

				// Blank receiver fields stop the order only when at least one shop is set to
				// delivery. A cart where every shop is pickup can be submitted without them.
				if(hasDeliver() && (Utils.isTextEmpty(address) || Utils.isTextEmpty(name) || Utils.isTextEmpty(phone))){    
					Toast.makeText(mContext, getResources().getString(R.string.selcted_address_null), Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Minimum-order check for buy-now carts that carry a sendingFee; the price is
				// number × price of the first goods. Example: 2 × 9.5 = 19 against a sendingFee of
				// 20 shows the shop name, 20.0 and a shortfall that "##0.##" formats as 1, and no
				// order is sent.
				if (isBuy && mShoppingCarArr.optJSONObject(0).has("sendingFee")) {
					JSONObject o = mShoppingCarArr.optJSONObject(0);
					JSONArray goodsArr = o.optJSONArray("goods");
					DecimalFormat df = new DecimalFormat("##0.##");
					JSONObject goodsObj = goodsArr.optJSONObject(0);
					double price = goodsObj.optInt("number")* goodsObj.optDouble("price");
					if (price<o.optDouble("sendingFee")) {
						Toast.makeText(mContext, o.optString("shopName")+o.optDouble("sendingFee")+"起送，还差"+df.format(o.optDouble("sendingFee")-price)+"元", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				// The progress dialog is removed in taskFinished, which handles this save request
				// under TaskOrMethod_OrdersSaveNewOrders.
				showDialogCustom();
				Deliver deliver=new Deliver(address, name, phone, mbuilding);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_OrdersSaveNewOrders, com.module.life.Helper.ParamHelper.setsaveOrders(comBination(mShoppingCarArr, deliver)),StoreCheckOrderActivity.this);				
			}
		});
		
		// Only the first shop's payType decides which options appear, and digits are matched with
		// contains. "1" shows online and selects it, "2" shows cash and selects it, and when both
		// are present online is selected again. Example: "1,2" sets mPayType to "1", then "2", and
		// finally "1".
		String strType = mShoppingCarArr.optJSONObject(0).optString("payType");		
		if (strType.contains("1")) {
			findViewById(R.id.tv_store_pay_online).setVisibility(View.VISIBLE);
			findViewById(R.id.store_pay_online).setVisibility(View.VISIBLE);		
			((ImageView)findViewById(R.id.store_pay_online)).setImageResource(R.drawable.list_red_option_tick);
			((ImageView)findViewById(R.id.store_goods_cash)).setImageResource(R.drawable.list_option_no);
			mPayType = "1";
		} 
		if(strType.contains("2")){
			findViewById(R.id.tv_store_goods_cash).setVisibility(View.VISIBLE);
			findViewById(R.id.store_goods_cash).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.store_pay_online)).setImageResource(R.drawable.list_option_no);
			((ImageView)findViewById(R.id.store_goods_cash)).setImageResource(R.drawable.list_red_option_tick);
			mPayType = "2";
		} 		
		if(strType.contains("1")&&strType.contains("2")){		
			findViewById(R.id.tv_store_pay_online).setVisibility(View.VISIBLE);
			findViewById(R.id.store_pay_online).setVisibility(View.VISIBLE);		
			mPayType = "1";
			findViewById(R.id.tv_store_goods_cash).setVisibility(View.VISIBLE);
			findViewById(R.id.store_goods_cash).setVisibility(View.VISIBLE);			
			((ImageView)findViewById(R.id.store_pay_online)).setImageResource(R.drawable.list_red_option_tick);
			((ImageView)findViewById(R.id.store_goods_cash)).setImageResource(R.drawable.list_option_no);
			}
		
		// Tapping either option swaps the tick images and sets mPayType; no price is recomputed.
		findViewById(R.id.store_pay_online).setOnClickListener(new View.OnClickListener() {			  
			@Override
			public void onClick(View v) {		
				((ImageView)findViewById(R.id.store_pay_online)).setImageResource(R.drawable.list_red_option_tick);
				((ImageView)findViewById(R.id.store_goods_cash)).setImageResource(R.drawable.list_option_no);
				mPayType = "1";
			
			}
		});
		
		findViewById(R.id.group_left).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.store_goods_cash).setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				
				((ImageView)findViewById(R.id.store_pay_online)).setImageResource(R.drawable.list_option_no);
				((ImageView)findViewById(R.id.store_goods_cash)).setImageResource(R.drawable.list_red_option_tick);
				mPayType = "2";
			}
		});		
	}
	
	/**
	 * Rebuilds every shop row from mShoppingCarArr, clearing view_group first. The buy-now +/-
	 * handlers call it again after changing a quantity. Each call adds one adapter per shop to
	 * adapterList.
	 */
	private void initViewGroup(){
		((TextView)findViewById(R.id.total_price)).setText(getResources().getString(R.string.money_sigh)+new DecimalFormat("0.00").format(allPrices));
		// Header holding the receiver address. The address handlers and taskFinished write into it
		// through this reference.
		mListViewHeaderView = (LinearLayout) findViewById(R.id.head_view);

		mListViewHeaderView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				}
		});	
		
		LinearLayout groupContainer = (LinearLayout)findViewById(R.id.view_group);
		
		groupContainer.removeAllViews();
		if (null!=mShoppingCarArr) {
        for (int q = 0; q <mShoppingCarArr.length(); q++) {
        	final JSONObject o = mShoppingCarArr.optJSONObject(q);
    		// One row per shop, added to view_group in cart order. comBination relies on row i
    		// matching shop i when it reads the customer message.
    		final View convertView  = LayoutInflater.from(mContext).inflate(R.layout.store_check_order_list_item, null);	
    		convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));		
    		((TextView)convertView.findViewById(R.id.store_name)).setText(o.optString("shopName"));
    		 ((EditText) convertView.findViewById(R.id.et_customer_message)).setFilters(new InputFilter[] { new MaxTextLengthFilter(mContext,R.string.text_not_exceed_word, 100) });
    		((TextView)convertView.findViewById(R.id.store_my_order_count)).setText(String.format(getResources().getString(R.string.sum_to_order),o.optString("totality")));
    		((TextView)convertView.findViewById(R.id.textview_deliver_address)).setText(getResources().getString(R.string.goods_consignee_shopname)+o.optString("address"));
    		 
    		
    		// The message field receives focus here, but the getFocus view takes focus back at the
    		// end of the method.
    		convertView.findViewById(R.id.et_customer_message).setClickable(true);  
    		convertView.findViewById(R.id.et_customer_message).requestFocus();
    		convertView.findViewById(R.id.et_customer_message).requestFocusFromTouch();
    		// A deliver value of exactly "1" marks a pickup-only shop: the freight row is hidden
    		// and the pickup label is shown.
    		String dStr = o.optString("deliver");
    		if(!Utils.isTextEmpty(dStr) && dStr.equalsIgnoreCase("1")){
    			convertView.findViewById(R.id.order_freight).setVisibility(View.GONE);
    			((TextView)convertView.findViewById(R.id.store_shopping_delivery)).setText(getResources().getString(R.string.store_buyer_way));
    		}else{
    			convertView.findViewById(R.id.order_freight).setVisibility(View.VISIBLE);
    			((TextView)convertView.findViewById(R.id.store_shopping_delivery)).setText(getResources().getString(R.string.store_shopping_delivery));
    		}
    		// A deliver value without a comma offers only one means, so the chooser is disabled
    		// and its arrow hidden. A comma list such as "0,1", or an empty value, leaves the
    		// chooser open.
    		if(!Utils.isTextEmpty(dStr) && !dStr.contains(",")){
        		convertView.findViewById(R.id.store_send_goods).setEnabled(false);
        		convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
    		}else{
        		convertView.findViewById(R.id.store_send_goods).setEnabled(true);
        		convertView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
    		}
    		
    		// money includes the delivery fee, so subtracting the fee gives the goods subtotal
    		// used for thresholds. Example: money 55 and deliverFee 5 give 50.
    		double deliverFee = o.optDouble("deliverFee");// 配送费
    		double allPriceTmp = Utils.subtract(o.optDouble("money"), o.optDouble("deliverFee"));// 总价
    		double reduction = o.optDouble("fullReduction");// 满减额度
    		double customerLimit =o.optDouble("newCustomerLimit",0);
    		double customerDiscount = o.optDouble("newCustomerDiscount",0);	
    		
    		// Discount entries for this shop. Each is a one-key object, added in the order full
    		// reduction, discount, first order; the adapter shows them, and position 0 starts
    		// selected.
    		JSONArray dataArr = new JSONArray();
    		
    		// 判断是否是新用户
    		String isFirst = o.optString("isFirst");
    		JSONArray fullDiscount = o.optJSONArray("fullDiscount");
    		double curDiscount = o.optDouble("discount", 0);
    		
    		// Default visibility, which the means-specific branches below override.
    		convertView.findViewById(R.id.order_freight).setVisibility(View.VISIBLE);//配送费
    		convertView.findViewById(R.id.group_deliver_address).setVisibility(View.GONE);
    		
    		// 优惠信息
    		if (fullDiscount != null && fullDiscount.length() > 0) {
    			double allPriceTmp1 = Utils.subtract(o.optDouble("money"), o.optDouble("deliverFee"));// 总价
    			ArrayList<FullDiscountEntity> fullDiscounts = new ArrayList<>();
    			for (int i = 0; i < fullDiscount.length(); i++) {
    				fullDiscounts.add(new FullDiscountEntity(fullDiscount.optJSONObject(i).optDouble("amount", 0), fullDiscount.optJSONObject(i).optDouble("discountAamount", 0)));	
				}
    			
    			Collections.sort(fullDiscounts);
    			for (int i = fullDiscounts.size() - 1; i >= 0; i--) {
    				 if (allPriceTmp1 >= fullDiscounts.get(i).getAmount()) { // 达到满减额度
                      try {
                    	 // 满减
                         JSONObject obj = new JSONObject().putOpt(Keys_FullDiscount,new DecimalFormat("0.00").format(fullDiscounts.get(i).getDiscountAamount()));
                         dataArr.put(obj);
                         break;// 只有一种满减情况

                     } catch (JSONException e) {
						e.printStackTrace();
                     }    
    				 }
				}
    		}
    		   		  		
    		// The discount is on a ten-point scale, and the stored value is the saving, not the
    		// new price. Example: goods 40 with discount 8 give 40 − round(8 × 40 × 0.1, 2) = 40 −
    		// 32 = 8.00.
    		if(curDiscount > 0){		
    			try {
    				 // 折扣
    				JSONArray goods = o.optJSONArray("goods");
    				double sumPrice=0;
    				for(int i=0;i<goods.length();i++){
    					sumPrice+=goods.optJSONObject(i).optDouble("price")*goods.optJSONObject(i).optInt("number");
    				}
    				String disCountPrice = new DecimalFormat("0.00").format(sumPrice - Utils.round(curDiscount * sumPrice * 0.1, 2));
                    JSONObject obj = new JSONObject().putOpt(Keys_Discount, disCountPrice);
                    dataArr.put(obj);
                       
                } catch (JSONException e) {
					e.printStackTrace();
                }
    		}
    		
    		// The first-order entry needs isFirst "1", a positive newCustomerDiscount and a
    		// subtotal at or above newCustomerLimit. Example: limit 20, discount 3 and subtotal 50
    		// add an entry of 3.00.
    		if (!Utils.isTextEmptyNull(isFirst) && isFirst.equalsIgnoreCase("1")) { // 是新用户
    			if (customerDiscount > 0 && allPriceTmp >= customerLimit) {
        			try {
        				// 首单优惠
                        JSONObject obj = new JSONObject().putOpt(Keys_IsFirst, new DecimalFormat("0.00").format(customerDiscount));
                        dataArr.put(obj);            
                    } catch (JSONException e) {
    					e.printStackTrace();
                    }
        		}
    		}
    		final DiscountAdapter adapter;
    		TextView tvShopAllCount = (TextView) convertView.findViewById(R.id.store_my_order_count_sum);// 商家的商品总花费
    		ListViewForScrollView listViewDiscount = (ListViewForScrollView) convertView.findViewById(R.id.listViewShopDiscount);// 优惠信息列表

    		// Each adapter keeps a reference to this shop object, which setShopAllCost later reads
    		// back through getObj.
    		adapter = new DiscountAdapter(dataArr, this,o);
    		listViewDiscount.setAdapter(adapter); 
    		
    		
    		// Choosing an entry moves the tick and recomputes this shop's price and the grand
    		// total.
    		listViewDiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			 @Override
    	         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	           	adapter.setCurrentPosition(position);
    	           	setShopAllCost(adapter,tvShopAllCount);//刷新界面
    	         }
			});

    		// 保存适配器   		
    		adapterList.add(adapter); 

    		
    		// 计算优惠后的总价
    		double allPrice = offerOrDiscount(o,adapter.getItem(adapter.discountPosition));
    		
    		// The price after the selected discount comes from offerOrDiscount, which also stores
    		// the savings in the cart. For pickup, the fee is removed only when the shop's deliver
    		// value lists both means; the freight row is then hidden and deliverFee counts as
    		// zero.
    		if(mMeansMap.get(o.optString("shopId")) == Shopping_Take_Means){
    			if(o.optString("deliver").contains(",")){
    				allPrice = Utils.subtract(allPrice, o.optDouble("deliverFee"));// 减去配送费
    			}
    			convertView.findViewById(R.id.order_freight).setVisibility(View.GONE);
        		convertView.findViewById(R.id.group_deliver_address).setVisibility(View.VISIBLE);
    			((TextView)convertView.findViewById(R.id.store_shopping_delivery)).setText(getResources().getString(R.string.store_buyer_way));// 自取
    			deliverFee = 0;
    		}else if(allPriceTmp >= reduction && reduction > 0){// 非自取的满减计算
    			allPrice = Utils.subtract(allPrice, o.optDouble("deliverFee"));// 减去配送费
    			deliverFee = 0;
    		}
    		
    		// 配送，显示运费
    		if(mMeansMap.get(o.optString("shopId")) == Shopping_Dispatchings_Means){
    			((TextView)convertView.findViewById(R.id.store_shopping_delivery)).setText(getResources().getString(R.string.store_shopping_delivery));
        		// The freight row appears only when the shop JSON has a non-zero deliverFee. It
        		// shows deliverFee after the free-delivery rule above has been applied.
        		if (o.has("deliverFee") && !Utils.isTextEmpty(o.optString("deliverFee")) && o.optDouble("deliverFee",0)!=0) {
        			convertView.findViewById(R.id.order_freight).setVisibility(View.VISIBLE);
        			((TextView)convertView.findViewById(R.id.store_my_order_sum)).setText(getResources().getString(R.string.money_sigh) + new DecimalFormat("0.00").format(deliverFee));    // 货运费				
				}else {//否则设置为不可见
					convertView.findViewById(R.id.order_freight).setVisibility(View.GONE);
				}	
        						
			}
    		  		
    		
    		// The time-picker row is shown and wired only when currentTimes or reserveTimes holds
    		// at least one slot.
    		if (o.has("currentTimes") || o.has("reserveTimes")) {
    			JSONArray currentArr = null;
            	JSONArray reserveArr = null;
            	if (o.has("currentTimes")) {
            		currentArr = o.optJSONArray("currentTimes");
				}
            	if (o.has("reserveTimes")) {
            		reserveArr = o.optJSONArray("reserveTimes");
				}
            	   View sendtimeView=convertView.findViewById(R.id.store_send_goods_time_rl_id);		
                if ((null!=currentArr&&currentArr.length()>0) || (null!=reserveArr&&reserveArr.length()>0)) {
                	sendtimeView.setVisibility(View.VISIBLE);
                	   sendtimeView.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               popPickChooseTimeView(sendtimeView,o); 
                           }
                       });
				}
             
			}
    		
    		// Shop total after the discount and fee rules above.
    		tvShopAllCount.setText(getResources().getString(R.string.money_sigh)+new DecimalFormat("0.00").format(allPrice));
    		// Buy-now has one shop, so its price becomes the grand total directly, without
    		// setAllPrices.
    		if (isBuy) {// 立即购买只会有一个商家
    			allPrices = allPrice;
    			((TextView)findViewById(R.id.total_price)).setText(getResources().getString(R.string.money_sigh)+new DecimalFormat("0.00").format(allPrices));
			}
    		
    		//  选择配送方式
    		convertView.findViewById(R.id.store_send_goods).setOnClickListener(new View.OnClickListener() {				
				@Override
					public void onClick(View v) {			
					    onSendGoodsClick(o,convertView,adapter,tvShopAllCount);
					
				}
			});
    		
    		// 商品列表
    		JSONArray goodsArr = o.optJSONArray("goods");
    		((LinearLayout)convertView.findViewById(R.id.order_goods_list)).removeAllViews();
    		// Goods rows. In buy-now mode each row gets a +/- counter instead of a fixed count.
    		for(int i =0 ; i< goodsArr.length();i++){
    		   final View curView = LayoutInflater.from(mContext).inflate(R.layout.store_order_list_item, null);	
    		   curView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    			JSONObject itemObj = goodsArr.optJSONObject(i);
    			
    			((TextView)curView.findViewById(R.id.store_my_order_goods_name)).setText(itemObj.optString("goodsName"));
    			
    			// When newClasses is present, it replaces colour and spec and hides the size
    			// field.
    			if (!Utils.isTextEmptyNull(itemObj.optString("newClasses"))) {
    				((TextView)curView.findViewById(R.id.store_my_order_goods_color)).setText(itemObj.optString("newClasses"));
					curView.findViewById(R.id.store_my_order_goods_size).setVisibility(View.GONE);
    			}else{
    				// optString returns an empty string rather than null for a missing key, so
    				// these texts are set even then, just blank.
    				if (itemObj.optString("colour")!=null) {
    					((TextView)curView.findViewById(R.id.store_my_order_goods_color)).setText(itemObj.optString("colour"));
    				}
    				if (itemObj.optString("spec")!=null) {
    					((TextView)curView.findViewById(R.id.store_my_order_goods_size)).setText(itemObj.optString("spec"));
    				}
				}
    			
    			((TextView)curView.findViewById(R.id.store_my_order_goods_price)).setText(getResources().getString(R.string.money_sigh)+new DecimalFormat("0.00").format(itemObj.optDouble("price")));
    			((TextView)curView.findViewById(R.id.store_my_order_goods_sum)).setText("X"+itemObj.optString("number")); // 总数
    			
    			// 计算总数
    			if (isBuy) {
    				try {
						// In buy-now mode totality follows the goods number, so the count line
						// matches the single item.
						o.put("totality", itemObj.optString("number"));
	    				((TextView)convertView.findViewById(R.id.store_my_order_count)).setText(String.format(getResources().getString(R.string.sum_to_order),o.optString("totality")));    			   			
					} catch (JSONException e) {
						e.printStackTrace();
					}
    				curView.findViewById(R.id.ll_count).setVisibility(View.VISIBLE);
    				((TextView)curView.findViewById(R.id.store_my_order_goods_sum)).setVisibility(View.GONE);
    				
    				final TextView tvCount = (TextView) curView.findViewById(R.id.tv_count);
    				tvCount.setText(itemObj.optString("number"));
    				
    				// + raises the first goods of the first shop by one, sets money to number ×
    				// price + deliverFee and rebuilds all rows, which also refreshes the shop
    				// total and allPrices. Example: price 12.5, fee 3 and count 2 give count 3 and
    				// money 40.5.
    				curView.findViewById(R.id.fl_add).setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							String count = tvCount.getText().toString();
							int reCount = Integer.valueOf(count);							
							tvCount.setText(String.valueOf(reCount+1));
							try {
								JSONObject shopObject = mShoppingCarArr.optJSONObject(0);
								JSONObject goodsObject = shopObject.optJSONArray("goods").optJSONObject(0);				
								goodsObject.put("number", reCount+1);
								// In buy-now mode itemObj is the goods object just updated, so
								// totality takes the new number.
								o.put("totality", itemObj.optString("number"));		
								shopObject.put("money", (reCount+1)*goodsObject.optDouble("price")+shopObject.optDouble("deliverFee"));
									initViewGroup();
							} catch (JSONException e) {							
								e.printStackTrace();
							}
						}
					});
    				// − acts only above 1, so the count cannot fall below one. Otherwise it
    				// mirrors the + handler.
    				curView.findViewById(R.id.fl_minus).setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							String count = tvCount.getText().toString();
							int reCount = Integer.valueOf(count);
							if (reCount>1) {
							try {
									tvCount.setText(String.valueOf(reCount-1));
									JSONObject shopObject = mShoppingCarArr.optJSONObject(0);
									JSONObject goodsObject = shopObject.optJSONArray("goods").optJSONObject(0);				
									goodsObject.put("number", reCount-1);
									o.put("totality", itemObj.optString("number"));			
									shopObject.put("money", (reCount-1)*goodsObject.optDouble("price")+shopObject.optDouble("deliverFee"));
										initViewGroup();
								} catch (JSONException e) {							
									e.printStackTrace();
								}
							}
						}
					});
				}
    			
    			// 显示商品列表中的图片
    			 ImageLoader.getInstance().displayImage(itemObj.optString("image"), ((ImageView)curView.findViewById(R.id.store_my_order_goods_images)),ImageLoaderConfigs.displayImageOptionsBg);
    			((LinearLayout)convertView.findViewById(R.id.order_goods_list)).addView(curView);
    			
    		}
    		
    		// 计算商品总价
    		((TextView)convertView.findViewById(R.id.tvGoodsCost)).setText(getResources().getString(R.string.money_sigh)+new DecimalFormat("0.00").format(Utils.subtract(o.optDouble("money"), o.optDouble("deliverFee"))));
    		groupContainer.addView(convertView);
		}
		}
        // 进来后edittext会有个默认的光标，修改默认焦点。
        findViewById(R.id.getFocus).setFocusable(true); 
    	// Moving focus to a dedicated view keeps the message fields' cursor from showing when the
    	// screen opens.
    	findViewById(R.id.getFocus).setFocusableInTouchMode(true); 
    	findViewById(R.id.getFocus).requestFocus();   
	}
    
    //存放每一家的发货、自取方式
	HashMap<String, Integer> mMeansMap = new HashMap<String,Integer>();
	
	//添加ListView适配器用于操作优惠信息
	List<DiscountAdapter> adapterList = new ArrayList<DiscountAdapter>(); 
    
    
    /**
     * Created once and reused for every shop's time picker. Each opening replaces its items and
     * listeners.
     */
    private OptionsPopupWindow optionsPopupWindow;
    /**
     * Time row of the shop whose picker was opened last; chooseSendTime writes the chosen text
     * there.
     */
    private View timeOptionView;
    
    /**
     * 设置发出时间
     */
    private void chooseSendTime(String meal ){
        // Writes into the row stored by popPickChooseTimeView, so it must run after that method
        // has set timeOptionView.
        TextView timeTv = (TextView) timeOptionView.findViewById(R.id.store_shopping_time_tv_id);
        timeTv.setText(meal);
    }
    
    
    /**
     * Building of the selected address, passed into the Deliver built on submit.
     */
    private String mbuilding;
    /**
     * Slot sent as mealTime. It holds the immediate-delivery text until a slot is picked.
     */
    private String mMealTime = "立即配送";
    /**
     * One flag for all shops. While it is true, comBination adds reserveType and mealTime to every
     * shop; the latest delivery or pickup tap sets it.
     */
    private boolean isDeliverTime = true;
    /**
     * True when the picked slot is a next-day reservation, which is sent as reserveType 1.
     */
    private boolean isReserveType = false;
    
    @SuppressWarnings("deprecation")
	private void popPickChooseTimeView(View gourpView,JSONObject obj){
        final List<String> dayList = new ArrayList<String>();
        List<String> currentDayTime = new ArrayList<String>();
        List<String> scheduleDayTime = new ArrayList<String>();
        final List<List<String>> timeList = new ArrayList<List<String>>();
        
        Date nowTime = new Date();
        if (obj.has("currentTimes")) {
            String currentDay  = "今天"+" ("+new java.text.SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(nowTime)+")";   
            dayList.add(currentDay);
            
            JSONArray currentArr = obj.optJSONArray("currentTimes");
            int currentSize = currentArr.length();
            for (int u = 0; u < currentSize; u++) {
            	currentDayTime.add(currentArr.optString(u));
			}
            timeList.add(currentDayTime);
		}
        
        // Whether tomorrow is offered depends on reserveStatus, not on whether reserveTimes is
        // present.
        if (obj.optInt("reserveStatus")==1) {
        	 Calendar calendar = Calendar.getInstance();
        	 calendar.setTime(nowTime);
        	 calendar.add(Calendar.DATE, 1);
  	         String scheduleDay ="明天"+" ("+new java.text.SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(calendar.getTime())+")";    	
  	         dayList.add(scheduleDay);
    	     JSONArray reserveArr = obj.optJSONArray("reserveTimes");
    	     int reserveSize = reserveArr.length();
    	     for (int p = 0; p < reserveSize; p++) {
    	    	 	scheduleDayTime.add(reserveArr.optString(p));
			}
    	     timeList.add(scheduleDayTime);
		}
    	 
    	 // Remembered so that the selection listener writes to this shop's row.
    	 timeOptionView = gourpView;
         
         if (optionsPopupWindow == null) {
             optionsPopupWindow = new OptionsPopupWindow(mContext);
         }        
         optionsPopupWindow.setPicker(dayList,timeList,true);
         optionsPopupWindow.setSelectOptions(0);
         optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
            	
            	// With two days, index 1 is tomorrow and so a reservation. With one day, the list
            	// holds either today or tomorrow, and reserveStatus 1 (which adds tomorrow)
            	// decides. Example: no currentTimes and reserveStatus 1 give a one-day list that
            	// counts as reserved.
            	if (dayList.size()>1) {
            		isReserveType = (options1==1)?true:false;
				}else {
					isReserveType = (obj.optInt("reserveStatus")==1)?true:false;
				}
                // The row text combines day and slot, while mMealTime keeps only the slot.
                String tx =dayList.get(options1) //天
                 + " " + timeList.get(options1).get(option2);    // 时间段    
                mMealTime = timeList.get(options1).get(option2);//具体时间  
                chooseSendTime(tx);
                optionsPopupWindow.dismiss();
            }
        });
        optionsPopupWindow.setOnOptionsCancelListener(new OptionsPopupWindow.OnOptionsCancelListener() {

            @Override
            public void onOptionsCancel() {
                optionsPopupWindow.dismiss();
            }
        });
        // Shown at the bottom of the activity's content root.
        optionsPopupWindow.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                Gravity.BOTTOM, 0, 0);
    
    }

	/**
	 * Receives address events from EventManager. msg.obj is an Object array whose layout depends
	 * on msg.what.
	 */
	Handler mHandlerAddress;
	/**
	 * id of the address shown in the header. Events 20 and 30 act only when their id matches it.
	 */
	String mCurrentAddressId = null;
	/**
	 * Index of the shown address in the list, set from taskFinished and from event 18.
	 */
	int mAddressIndex = 0;
	
	private void initEventHandler() {		
		// Created on the main thread inside onCreate, so messages are handled on the main looper
		// and may change views.
		mHandlerAddress = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The cast happens before the switch, so every event must carry an Object array or
				// null.
				Object[] result = (Object[]) msg.obj;	
				switch (msg.what) {
				// Event 20 is an edited address laid out as id, name, phone, address, building.
				// The header shows the address only, the building only, or address(building). The
				// consignee text is set without the goods_consignee label.
				case 20:// 当前地址被修改
					if (null!=mCurrentAddressId&&mCurrentAddressId.equalsIgnoreCase((String) result[0])) {
						((TextView)mListViewHeaderView.findViewById(R.id.store_consignee)).setText((String) result[1]);
						((TextView)mListViewHeaderView.findViewById(R.id.store_consignee_phone)).setText((String) result[2]);
						if(Utils.isTextEmpty((String) result[4])){
							((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+(String) result[3]);
						}else{
							if(Utils.isTextEmpty((String) result[3])){
								((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+(String) result[4]);
							}else{
								((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+(String) result[3]+"("+(String) result[4]+")");
							}
						}					
						// mCurrentDeliver is filled only while it is still null; an existing one
						// keeps its old values.
						if (null==mCurrentDeliver) {
							mCurrentDeliver = new Deliver();
							mCurrentDeliver.setAddress((String) result[3]);
							mCurrentDeliver.setName((String) result[1]);
							mCurrentDeliver.setPhone((String) result[2]);
							mCurrentDeliver.setBuilding((String) result[4]);
						}
					}
				
					break;
				case 30:
					// 当前地址变更后，返回时重新获取地址
					if (null!=mCurrentAddressId&&mCurrentAddressId.equalsIgnoreCase((String) result[0])) {		
						isRefresh = true;
					}
					break;
				// Event 19 asks for a fresh address list right away.
				case 19:// 重新获取地址列表
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressListUserAddress, null, StoreCheckOrderActivity.this);	
					break;
			
				// Event 18 is the selected address laid out as name, phone, address, index
				// (Integer), id, building. Null, an empty array or a Boolean first element returns
				// the header to the add-address state.
				case 18:// 更新选中的收货地址
					if (null==result||0==result.length||(result[0] instanceof Boolean)) {
						mListViewHeaderView.findViewById(R.id.store_add_address).setVisibility(View.VISIBLE);
						mListViewHeaderView.findViewById(R.id.store_order_layout).setVisibility(View.GONE);
						mListViewHeaderView.findViewById(R.id.store_order_arrow).setVisibility(View.GONE);
						((TextView)mListViewHeaderView.findViewById(R.id.store_consignee)).setText("");
						((TextView)mListViewHeaderView.findViewById(R.id.store_consignee_phone)).setText("");
						((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText("");
						mAddressIndex = 0;
						if(mCurrentDeliver!=null){
							mCurrentDeliver.setAddress("");
							mCurrentDeliver.setName("");
							mCurrentDeliver.setPhone("");
						}else{
							mCurrentDeliver=new Deliver();
						}
						return;
					}else{
						mListViewHeaderView.findViewById(R.id.store_add_address).setVisibility(View.GONE);
						mListViewHeaderView.findViewById(R.id.store_order_layout).setVisibility(View.VISIBLE);
						mListViewHeaderView.findViewById(R.id.store_order_arrow).setVisibility(View.VISIBLE);
						((TextView)mListViewHeaderView.findViewById(R.id.store_consignee)).setText((String) result[0]);
						((TextView)mListViewHeaderView.findViewById(R.id.store_consignee_phone)).setText((String) result[1]);
						if(Utils.isTextEmpty((String) result[5])){
							((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+(String) result[2]);
						}else{
							if(Utils.isTextEmpty((String) result[2])){
								((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+(String) result[5]);
							}else{
								((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+(String) result[2]+"("+(String) result[5]+")");
							}
							}
						    // Building, index and id are taken from the event, so that later
						    // events 20 and 30 can match this address.
						    mbuilding=(String)result[5];
							mAddressIndex = (Integer)result[3];
							mCurrentAddressId = (String) result[4];
							if (null==mCurrentDeliver) {
								mCurrentDeliver = new Deliver();
								mCurrentDeliver.setAddress((String) result[2]);
								mCurrentDeliver.setName((String) result[0]);
								mCurrentDeliver.setPhone((String) result[1]);
								mCurrentDeliver.setBuilding((String) result[5]);
							}
					}	
				}
			}
		};	
		// This registration pairs with the removal in onDestroy.
		EventManager.getInstance().setHandlerListenner(mHandlerAddress);
	}
	
	/**
	 * 选择配送的dialog
	 * @param o 商家信息
	 * @param convertView 每一家的布局
	 * @param adapter 每一家的优惠信息布局
	 * @param tvShopAllCount 商家的商品总花费
	 */
	private void onSendGoodsClick(final JSONObject o,final View convertView,final DiscountAdapter adapter,final TextView tvShopAllCount){
		
		// The popup spans the screen width and two thirds of its height, using integer math: a
		// height of 1920 gives 1280.
		int screenHeight= Utils.getScreenHeight(this);
		int screenWidth = Utils.getScreenWidth(this);
		view  = LayoutInflater.from(mContext).inflate(R.layout.store_check_order_popupwindow_item, null);
		
		view.findViewById(R.id.store_shopping_delivery_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//选择配送	
				isDeliverTime = true;
				// Delivery shows the time row again and hides the shop's pickup address.
				convertView.findViewById(R.id.store_send_goods_time_rl_id).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.group_deliver_address).setVisibility(View.GONE);
				((ImageView)view.findViewById(R.id.store_shopping_delivery)).setImageResource(R.drawable.list_red_option_tick);
				((ImageView)view.findViewById(R.id.store_buyer_way)).setImageResource(R.drawable.list_option_no);			
				mMeansMap.put(o.optString("shopId"), Shopping_Dispatchings_Means);
				((TextView)convertView.findViewById(R.id.store_shopping_delivery)).setText(getResources().getString(R.string.store_shopping_delivery));
        		// The freight text is first set to the shop's raw fee. setShopAllCost then
        		// overwrites it with 0.00 when the free-delivery threshold is reached, so this
        		// order must be kept.
        		if (o.has("deliverFee") && !Utils.isTextEmpty(o.optString("deliverFee")) && o.optDouble("deliverFee",0)!=0) {
        			convertView.findViewById(R.id.order_freight).setVisibility(View.VISIBLE);
        			((TextView)convertView.findViewById(R.id.store_my_order_sum)).setText(getResources().getString(R.string.money_sigh) + new DecimalFormat("0.00").format(o.optDouble("deliverFee")));    // 货运费				
				}else {
					convertView.findViewById(R.id.order_freight).setVisibility(View.GONE);
				}			
				setShopAllCost(adapter, tvShopAllCount);
			}
		});
		view.findViewById(R.id.store_buyer_way_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//选择自取
				isDeliverTime = false;
				// Pickup hides the time row and freight and shows where to collect. Setting
				// isDeliverTime to false also stops comBination from sending mealTime for every
				// shop.
				convertView.findViewById(R.id.store_send_goods_time_rl_id).setVisibility(View.GONE);
				((ImageView)view.findViewById(R.id.store_buyer_way)).setImageResource(R.drawable.list_red_option_tick);
				((ImageView)view.findViewById(R.id.store_shopping_delivery)).setImageResource(R.drawable.list_option_no);
				mMeansMap.put(o.optString("shopId"), Shopping_Take_Means);
				convertView.findViewById(R.id.order_freight).setVisibility(View.GONE);
				convertView.findViewById(R.id.group_deliver_address).setVisibility(View.VISIBLE);
				((TextView)convertView.findViewById(R.id.store_shopping_delivery)).setText(getResources().getString(R.string.store_buyer_way));
				setShopAllCost(adapter, tvShopAllCount);
			}
		});		
		((TextView)view.findViewById(R.id.store_goods_place)).setText(getResources().getString(R.string.store_checkorder_goods_place)+o.optString("address"));
		mPopWindowForList = new PopupWindow(view, screenWidth, screenHeight/3*2, true);
		mPopWindowForList.setBackgroundDrawable(new BitmapDrawable());
		mPopWindowForList.setOutsideTouchable(true);
		mPopWindowForList.setAnimationStyle(R.style.popupwindow_animation_store_car);   
		// Dims the activity while the popup is open; the dismiss listener restores full alpha.
		WindowManager.LayoutParams lay = getWindow().getAttributes();
		lay.alpha = 0.8f;
		getWindow().setAttributes(lay);
		// add pop listener
		mPopWindowForList.setOnDismissListener(new PopupWindow.OnDismissListener() {// when dismiss		
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lay2 = getWindow().getAttributes();
				lay2.alpha = 1.0f;
				getWindow().setAttributes(lay2);
			
			}
		});	
		// Ticks the option that matches the shop's current means. The switch unboxes the map
		// value, so the shop must have an entry.
		switch (mMeansMap.get(o.optString("shopId"))) {
		case Shopping_Dispatchings_Means:
			((ImageView)view.findViewById(R.id.store_shopping_delivery)).setImageResource(R.drawable.list_red_option_tick);
			((ImageView)view.findViewById(R.id.store_buyer_way)).setImageResource(R.drawable.list_option_no);
			break;
		case Shopping_Take_Means:
			((ImageView)view.findViewById(R.id.store_buyer_way)).setImageResource(R.drawable.list_red_option_tick);
			((ImageView)view.findViewById(R.id.store_shopping_delivery)).setImageResource(R.drawable.list_option_no);
			break;
		}		
		// A freshly inflated layout that is not attached to the screen serves as the anchor for
		// the bottom placement.
		View emptyView  = LayoutInflater.from(mContext).inflate(R.layout.store_order, null);
		mPopWindowForList.showAtLocation(emptyView, Gravity.BOTTOM, 0, 0);
		view.findViewById(R.id.store_popup_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWindowForList.dismiss();
			}
		});
	}
	
	
	/**设置商家的商品总花费**/
	private void setShopAllCost(DiscountAdapter adapter,TextView shopAllTex){
		// Recomputes one shop from its adapter's selected entry. The adapter carries the shop
		// object, so no index is needed.
		DiscountAdapter.DiscountType type = adapter.getItem(adapter.discountPosition);
		JSONObject o = adapter.getObj();
		// 计算优惠后的总价
		 double allPrice=0;
		 if (o!=null) {
			 double deliverFee = o.optDouble("deliverFee");// 配送费
			 double allPriceTmp = o.optDouble("money")-o.optDouble("deliverFee");
			 
			 double reduction = o.optDouble("fullReduction");// 满减额度
			 double customerDiscount = o.optDouble("newCustomerDiscount",0);
			 double customerLimit =o.optDouble("newCustomerLimit",0);		
			 double curDiscount = o.optDouble("discount", 0);
			 String isFirst = o.optString("isFirst");
			 JSONArray fullDiscount = o.optJSONArray("fullDiscount");
			 // 选择优惠类型
			 allPrice = offerOrDiscount(o,type);
			 // Remembered as the last chosen type; the fallback in setAllPrices uses it to prefer
			 // first order over discount.
			 mDiscountType=type; 
			 // Same fee rules as initViewGroup. Pickup drops the fee only for shops offering both
			 // means. Delivery with a subtotal at or above a positive fullReduction drops the fee
			 // and updates that row's freight text.
			 if(mMeansMap.get(o.optString("shopId")) == Shopping_Take_Means){
				 if(o.optString("deliver").contains(",")){
					 allPrice = Utils.subtract(allPrice, o.optDouble("deliverFee"));// 减去配送费
				 }	
			 }else if(allPriceTmp >= reduction && reduction > 0){// 非自取的满减计算
				 allPrice = Utils.subtract(allPrice, o.optDouble("deliverFee"));// 减去配送费
				 deliverFee=0;
				 // The row is found by identity in the cart. An index of -1, or a missing row,
				 // gives null from getChildAt, which the next line guards against.
				 View row = ((LinearLayout)findViewById(R.id.view_group)).getChildAt(indexOfShop(o));
				 TextView tvFreight = row == null ? null : (TextView) row.findViewById(R.id.store_my_order_sum);
				 if (tvFreight!=null) {
					 tvFreight.setText(	 getResources().getString(R.string.money_sigh) + new DecimalFormat("0.00").format(deliverFee));
				}
			 }
	    
			 shopAllTex.setText(getResources().getString(R.string.money_sigh)+new DecimalFormat("0.00").format(allPrice));
		}
		 // Redraws the discount list so the tick follows discountPosition.
		 adapter.notifyDataSetChanged();
		
		 // Passes this shop's price so that setAllPrices uses it instead of recomputing. A price
		 // of 0, or a non-numeric shopId that reads as 0, makes setAllPrices recompute this shop
		 // too.
		 setAllPrices(o.optLong("shopId"), allPrice);
	}
	
	/**
	 * Finds the cart index by reference, so only the very objects stored in mShoppingCarArr match;
	 * otherwise it returns -1.
	 */
	private int indexOfShop(JSONObject o) {
		for (int i = 0; i < mShoppingCarArr.length(); i++) {
			if (mShoppingCarArr.optJSONObject(i) == o) {
				return i;
			}
		}
		return -1;
	}
	
	private boolean isRefresh_tolist = false;
	/**
	 * Builds the order payload: one object per shop with receiver, means, payment type, remark,
	 * savings, goods and a recomputed money, wrapped with the grand total and the payment type. It
	 * reads row i of view_group for shop i's remark, so the rows must be in cart order.
	 */
	public String comBination(JSONArray shoppingArr,Deliver deliver){
		
		JSONArray shopDeliver = new JSONArray();
		
		for(int i=0 ; i<shoppingArr.length() ;i++){
			JSONObject shopDeliverObj = new JSONObject(); 
			JSONObject curObj = shoppingArr.optJSONObject(i);
			JSONObject adressObj = new JSONObject();
			
			try {
				// The total text without its first character, taken as the money-sign prefix. It
				// is stored as money here and replaced below by the recomputed shop amount.
				String payTotal = ((TextView)findViewById(R.id.total_price)).getText().toString();// 支付金额
				double payArg = 0;
				if(!Utils.isTextEmpty(payTotal) && payTotal.length() > 0){
					payTotal = payTotal.substring(1, payTotal.length());
					payArg = Double.parseDouble(payTotal);	
				}
				// Unboxed from mMeansMap: 0 for delivery, 1 for pickup.
				int payCash = mMeansMap.get(curObj.optString("shopId"));
				View convertTmp = ((LinearLayout)findViewById(R.id.view_group)).getChildAt(i);
				EditText etMessage = (EditText) convertTmp.findViewById(R.id.et_customer_message);
				// 收货人信息
				adressObj.put("address",deliver.getAddress());
				adressObj.put("name",deliver.getName());
				adressObj.put("phone",deliver.getPhone());				
				// 每笔订单详情 
				shopDeliverObj.put("shopId", curObj.optString("shopId"));
				shopDeliverObj.put("shopName", curObj.optString("shopName"));
				shopDeliverObj.put("money", payArg);
				shopDeliverObj.put("deliver", adressObj);
				shopDeliverObj.put("means", payCash);// 配送方式 0是配送  1是自取
				shopDeliverObj.put("payType",mPayType);//支付方式1在线支付，2是货到付款
				shopDeliverObj.put("userRemark",etMessage.getText().toString());
				// Savings come from the cart as offerOrDiscount last stored them, so what is sent
				// matches the last computed selection.
				shopDeliverObj.put("discountMoney",mShoppingCarArr.optJSONObject(i).optString("discountMoney"));//折扣
				shopDeliverObj.put("discountType",mShoppingCarArr.optJSONObject(i).optString("discountType"));
				shopDeliverObj.put("fullDiscountMoney",mShoppingCarArr.optJSONObject(i).optString("fullDiscountMoney"));
				shopDeliverObj.put("firstDiscountMoney", mShoppingCarArr.optJSONObject(i).optString("firstDiscountMoney"));
				shopDeliverObj.put("firstDiscountLimit",mShoppingCarArr.optJSONObject(i).optString("newCustomerLimit"));
				shopDeliverObj.put("discount",mShoppingCarArr.optJSONObject(i).optString("discount"));
				shopDeliverObj.remove("totality");
				// 订单商品详情
				JSONArray orders = new JSONArray();
				// One order line per goods item. As in the displayed rows, newClasses replaces
				// colour and spec.
				JSONArray allGoods = curObj.optJSONArray("goods");
				double priceTmp = 0;
				
				for(int j = 0; j < allGoods.length(); j++){
					JSONObject items = allGoods.optJSONObject(j);
					JSONObject oneGoodItem = new JSONObject();			
					if (!Utils.isTextEmptyNull(items.optString("newClasses"))) {
						oneGoodItem.put("newClasses",items.optString("newClasses"));
					}else {
						oneGoodItem.put("colour",items.optString("colour"));
						oneGoodItem.put("spec",items.optString("spec"));
					}					
					oneGoodItem.put("goodsId",items.optString("goodsId"));
					oneGoodItem.put("price",items.optDouble("price"));
					oneGoodItem.put("shoppingCarId",items.optString("shoppingCarId"));
					oneGoodItem.put("image",items.optString("image"));
					oneGoodItem.put("number", items.optInt("number"));
					oneGoodItem.put("goodsName", allGoods.optJSONObject(j).optString("goodsName"));
					orders.put(oneGoodItem);
					// 统计总价
					priceTmp += (items.optDouble("price") * items.optInt("number"));
					
				}
				// 减去所选优惠
				if (curObj.optDouble("fullDiscountMoney")>0) {
					// Only the first non-zero saving is subtracted, checked in the order full
					// reduction, discount, first order. offerOrDiscount zeroes the other two
					// savings when it applies one.
					priceTmp=Utils.subtract(priceTmp, curObj.optDouble("fullDiscountMoney"));
				}else if (curObj.optDouble("discountMoney")>0) {
					priceTmp=Utils.subtract(priceTmp, curObj.optDouble("discountMoney"));
				}else if (curObj.optDouble("firstDiscountMoney")>0) {
					priceTmp=Utils.subtract(priceTmp, curObj.optDouble("firstDiscountMoney"));
				}
				// The fee rule matches the display. The fee is zero for pickup, or for delivery
				// that reaches a positive fullReduction; otherwise it is sent and added. Example:
				// goods 50, fullDiscountMoney 10, fee 5 and fullReduction 0 give 45.00.
				if(mMeansMap.get(curObj.optString("shopId")) == Shopping_Take_Means){
					// 自取方式
					shopDeliverObj.put("deliverFee",0);
				}else if(Utils.subtract(curObj.optDouble("money"), curObj.optDouble("deliverFee")) >= curObj.optDouble("fullReduction") && curObj.optDouble("fullReduction") > 0){// 非自取的满減计算
					shopDeliverObj.put("deliverFee",0);
				}else{// 配送， 配送费不用置0
					shopDeliverObj.put("deliverFee",curObj.optDouble("deliverFee"));
					priceTmp = priceTmp + curObj.optDouble("deliverFee",0);
				}
				// "#.00" drops a leading zero, so 0.5 is sent as .50.
				shopDeliverObj.put("money",new DecimalFormat("#.00").format(priceTmp));	
				
				shopDeliverObj.put("goods", orders);
				// reserveType and mealTime are added to each shop only while isDeliverTime is
				// true, and every shop gets the same single picker result.
				if (isDeliverTime) {
					shopDeliverObj.put("reserveType", isReserveType?1:0);
					shopDeliverObj.put("mealTime", mMealTime);					
				}
				shopDeliver.put(shopDeliverObj);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		try {
			DecimalFormat df = new DecimalFormat("0.00");
			// The top-level total and payment type come from allPrices and mPayType, not from the
			// per-shop amounts.
			newJsonObj.put("money", df.format(allPrices));// 重置总价钱
			newJsonObj.put("payType",mPayType);//重置支付方式1在线支付，2是货到付款
			newJsonObj.put("data", shopDeliver);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		newJsonObj.toString();
		return newJsonObj.toString();
	}
	
	/**
	 * 满减优惠信息
	 */
	private  final String Keys_FullDiscount ="fullDiscount";
	/**
	 * 折扣优惠信息
	 */
	private  final String Keys_Discount ="discount";
	/**
	 *新人优惠信息 
	 */
	private  final String Keys_IsFirst = "isFirst";
	/**
	 * 配送
	 */
	private final int  Shopping_Dispatchings_Means=0;
	/**
	 * 自取
	 */
	private final int  Shopping_Take_Means=1;
	/**
	 *优惠的类型 
	 */
	private  DiscountAdapter.DiscountType mDiscountType;
    
	/**
	 * Sums every shop's price into allPrices and shows the result. shopId and allPrice name a shop
	 * whose price the caller has already computed; a 0 in either makes every shop be recomputed,
	 * as in onCreate's call with (0, 0).
	 */
	private void setAllPrices(long shopId, double allPrice) {
		double prices = 0;
		for(int i = 0; i < mShoppingCarArr.length(); i++){
			JSONObject object = mShoppingCarArr.optJSONObject(i);
			// 遍历订单中有数据则添加总价
			if (object!=null) {
				// shopId is read as a number so it can be compared with the caller's id.
				long shopIdItem = object.optLong("shopId");
				double curShopPrice = 0;
				// Goods subtotal (money without deliverFee), used for every threshold below.
				double allPriceTmp = Utils.subtract(object.optDouble("money"), object.optDouble("deliverFee"));// 总价
				double curDiscountTmp = object.optDouble("fullReduction");// 满减额度
				
				 // 选择优惠类型
				//优惠信息列表
				String isFirst = object.optString("isFirst");// 是否是新用户isFirst 
				
				 double customerDiscount = object.optDouble("newCustomerDiscount", 0);// 首单的优惠 	
				 double customerLimit = object.optDouble("newCustomerLimit", 0);// 首单费额度 	 
				 JSONArray fullDiscount = object.optJSONArray("fullDiscount");
				 if (fullDiscount != null) {
			            double maxDiscount = 0;
			            for (int j = 0; j < fullDiscount.length(); j++) {
			                JSONObject jsonObject = fullDiscount.optJSONObject(j);
			                double amount = jsonObject.optDouble("amount");
			                double discount = jsonObject.optDouble("discountAamount");

			                if (allPriceTmp >= amount && discount > maxDiscount) {
			                    maxDiscount = discount;
			                }
			            }
			            
			        }
				    // Tiers are sorted for the fallback rule, which compares the subtotal with the
				    // first entry after sorting.
				    ArrayList<FullDiscountEntity> fullDiscounts = new ArrayList<>();			    
				    if (fullDiscount != null&&fullDiscount.length() > 0) {
					    for (int i1 = 0; i1 < fullDiscount.length(); i1++) {
					    JSONObject jsonObject = fullDiscount.optJSONObject(i1);
					    double amount = jsonObject.optDouble("amount",0);
					    double disCountAmount = jsonObject.optDouble("discountAamount",0);
					    FullDiscountEntity dis=new FullDiscountEntity(amount, disCountAmount);						
						fullDiscounts.add(dis);
					    }      					    
					    Collections.sort(fullDiscounts);
				    }
				    double curDiscount = object.optDouble("discount", 0);
				
				//判断是否是传入的商家
				if(0!=shopId && shopId == shopIdItem && 0!=allPrice){
					// The caller's price already includes the fee rules, so it is added as it is.
					prices = prices + allPrice;
				}else{
					// Adapters are used only when there is exactly one per shop, matched by index.
					// Otherwise the rules below choose: full reduction when the subtotal reaches
					// the first sorted tier, then discount (or first order if that type was chosen
					// last), then first order if the shop qualifies; if none applies, money is
					// used unchanged.
					if (adapterList.size()>0&&adapterList.size() == mShoppingCarArr.length()) {
						DiscountAdapter adapter = adapterList.get(i);
						curShopPrice = offerOrDiscount(object,adapter.getItem(adapter.discountPosition));
					}else{
						 if (fullDiscount != null&&fullDiscount.length() > 0&&fullDiscounts.size()>0&&allPriceTmp >= fullDiscounts.get(0).getAmount()) {
							//  满减优惠
	                            curShopPrice = offerOrDiscount(object,DiscountAdapter.DiscountType.FullDiscount);
		                 } else if (curDiscount>0) {
		                	 if (mDiscountType==DiscountAdapter.DiscountType.IsFirst) {
		                		 //  首单优惠
		                		 curShopPrice = offerOrDiscount(object,DiscountAdapter.DiscountType.IsFirst);
							}else {
								//折扣优惠
		                		 curShopPrice = offerOrDiscount(object,DiscountAdapter.DiscountType.Discount);
							}
		                } else if (!Utils.isTextEmptyNull(isFirst) && isFirst.equalsIgnoreCase("1")&&customerDiscount>0&&allPriceTmp >= customerLimit) {
		                	 //  首单优惠
		                curShopPrice = offerOrDiscount(object,DiscountAdapter.DiscountType.IsFirst);
			             }else{
			                curShopPrice = object.optDouble("money");
		                 }					
					} 			
			
					// Fee rules as in initViewGroup, applied only to recomputed shops.
					if(mMeansMap.get(object.optString("shopId")) == Shopping_Take_Means){
						if(object.optString("deliver").contains(",")){
							curShopPrice = Utils.subtract(curShopPrice, object.optDouble("deliverFee"));// 减去运费
						}
					}else if(allPriceTmp >= curDiscountTmp && curDiscountTmp > 0){// 非自取的满減计算
						curShopPrice = Utils.subtract(curShopPrice, object.optDouble("deliverFee"));// 减去运费
					}
					prices = prices + curShopPrice;
				}
			}	
		}
		// Example: with two shops and a call of (101, 40), shop 101 adds 40 and the other shop is
		// recomputed; if it comes to 30, the total shows 70.00.
		allPrices = prices;
		((TextView)findViewById(R.id.total_price)).setText(getResources().getString(R.string.money_sigh)+new DecimalFormat("0.00").format(allPrices));
	}
	
	
	
	// 计算优惠后的金额
	 private double offerOrDiscount(JSONObject o,DiscountAdapter.DiscountType curDiscount) {
			// Returns money (fee included) after the given discount. It stores the matching saving
			// in the cart through saveData and, when a discount applies, zeroes the other two
			// savings.
			double allPrice = o.optDouble("money");
			switch (curDiscount) {
			// NoDiscount leaves money unchanged and clears all three savings.
			case NoDiscount:// 无优惠
				// 保存数据
				saveData(o, "firstDiscountMoney", "0");//首单
				saveData(o, "fullDiscountMoney", "0");   //满减
				saveData(o, "discountMoney", "0");      //折扣
				 break;
			case FullDiscount:// 满減优惠
				// 计算满減优惠
				 JSONArray fullDiscount = o.optJSONArray("fullDiscount");//满减列表

				    // The subtotal without the fee decides which tier applies.
				    double allPriceTmp = o.optDouble("money") - o.optDouble("deliverFee");

				    ArrayList<FullDiscountEntity> fullDiscounts = new ArrayList<>();			    
				        for (int i = 0; i < fullDiscount.length(); i++) {
				    	    JSONObject jsonObject = fullDiscount.optJSONObject(i);
				            double amount = jsonObject.optDouble("amount",0);
				            double disCountAmount = jsonObject.optDouble("discountAamount",0);
				            FullDiscountEntity dis=new FullDiscountEntity(amount, disCountAmount);						
				            fullDiscounts.add(dis);
				        }      					    
				    	 
				        Collections.sort(fullDiscounts);
                    // 找出达到的最高满减档位，都未达到时取最低档
                    int index =fullDiscounts.size()-1;
                    for (; index >=0; index--) {               	
                    	if (allPriceTmp >= fullDiscounts.get(index).getAmount()) {
                            break;
                        }
					}
                    // If no tier is reached, index 0 is used only for the check below. That check
                    // then fails, so the price and the stored savings stay as they were.
                    if (index < 0) {
                    	index = 0;
                    }
			        if (o.optDouble("money") - o.optDouble("deliverFee")>=fullDiscounts.get(index).getAmount()) {
			        	
			        // Example: money 55, fee 5 and a best reached tier of 10 off give 45, and
			        // fullDiscountMoney becomes 10.00.
			        allPrice=allPrice-fullDiscounts.get(index).getDiscountAamount();
       
				   // 更新满减优惠信息
                 saveData(o, "fullDiscountMoney",new DecimalFormat("0.00").format(fullDiscounts.get(index).getDiscountAamount()));
                 saveData(o, "discountMoney", "0");// 清空折扣优惠
                 saveData(o, "firstDiscountMoney", "0");// 清空首单优惠

						}

				break;

			case Discount:// 折扣优惠
				
				// The discount applies only to the goods subtotal, and the fee is added back.
				// Example: subtotal 50, discount 8 and fee 5 give 50 × 8 × 0.1 + 5 = 45.
				allPrice = Utils.subtract(o.optDouble("money"), o.optDouble("deliverFee"));// 总价
				double discount = o.optDouble("discount");// 折扣度
				allPrice = allPrice * discount * 0.1 + o.optDouble("deliverFee");

				
				// 折扣优惠
                JSONArray goods = o.optJSONArray("goods");
                // The saving is recomputed from goods price × number and rounded as in
                // initViewGroup: 50 − 40 gives 10.00.
                double sumPrice=0;
    			for(int i=0;i<goods.length();i++){
    				sumPrice+=goods.optJSONObject(i).optDouble("price")*goods.optJSONObject(i).optInt("number");
    			}
				 // 更新打折
                saveData(o, "discountMoney", new DecimalFormat("0.00").format(sumPrice- Utils.round(discount * sumPrice * 0.1, 2)));
                saveData(o, "fullDiscountMoney", "0");// 清空满减优惠
                saveData(o, "firstDiscountMoney", "0");// 清空首单优惠
                
                // In the payload, discountType "2" marks discount and "3" marks first order; the
                // full-reduction case does not set it.
                saveData(o, "discountType", "2");// 记录优惠类型
                
				break;
			case IsFirst:// 首单优惠

				// The first-order saving is subtracted from money directly. Eligibility is checked
				// where initViewGroup offers the entry, not here.
				allPrice = Utils.subtract(allPrice, o.optDouble("newCustomerDiscount"));

				// 更新首单优惠信息
                saveData(o, "firstDiscountMoney", o.optString("newCustomerDiscount"));
                saveData(o, "fullDiscountMoney", "0");// 清空满减优惠
                saveData(o, "discountMoney", "0");// 清空折扣优惠
                saveData(o, "discountType", "3");// 记录优惠类型

				
				break;	
			default:
				
				break;
			}
			  return allPrice;
		}
	 
	 
	 /**
	  * Writes the value into every cart entry whose shopId matches o's shopId, ignoring case. The
	  * update therefore reaches the cart even when o is a different object for the same shop.
	  */
	 private void saveData(JSONObject o, String key, String content) {
	        for (int i = 0; i < mShoppingCarArr.length(); i++) {
	            if (mShoppingCarArr.optJSONObject(i).optString("shopId").equalsIgnoreCase(o.optString("shopId"))) {
	                try {
	                    mShoppingCarArr.optJSONObject(i).put(key, content);
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }
	
	/**
	 * Shows a 260×60 dp success hint centred on screen and closes it after 800 ms if it is still
	 * showing.
	 */
	private void showDialogToast() {
		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View upView = inflate.inflate(R.layout.store_car_hint, null);
		upView.findViewById(R.id.store_car_hints).getBackground().setAlpha(200);
		((ImageView)upView.findViewById(R.id.icon_pay_succeed)).setVisibility(View.VISIBLE);
		((TextView)upView.findViewById(R.id.store_car_hint)).setText(getResources().getString(R.string.pay_success));
		popWindow = new PopupWindow(upView, Utils.dipPx(this, 260), Utils.dipPx(this, 60), true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		popWindow.showAtLocation(((View) upView.findViewById(R.id.store_car_hints)), Gravity.CENTER, 0, 0);
		new Handler().postDelayed(new Runnable() {			
			@Override
			public void run() {	
					if (popWindow!=null&&popWindow.isShowing()) {
						try {
							popWindow.dismiss();
						} catch (Exception e) {}
					}
			}           	
       }, 800);
	}
	
	/**
	 * True when any shop is set to delivery; the submit button requires receiver details only in
	 * that case.
	 */
	private boolean hasDeliver(){
		for(int i =0; i< mShoppingCarArr.length();i++){
			String shopid = mShoppingCarArr.optJSONObject(i).optString("shopId");
			if(null != mMeansMap && mMeansMap.containsKey(shopid) && mMeansMap.get(shopid) == Shopping_Dispatchings_Means){
				return true;
			}
		}
		return false;
	}

	/**
	 * Handles DataLoader replies. The progress dialog is removed first; null replies are then
	 * dropped, and Error replies are shown as a toast.
	 */
	@Override
	public void taskFinished(TaskType taskType, final Object result, boolean isLocalData) {
		super.taskFinished(taskType, result, isLocalData);
		removeDialogCustom();
		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			Toast.makeText(mContext, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONArray items;
		JSONObject currentObj = null;
		boolean flag = false;
		JSONObject json;
		switch (taskType) {
		// GetWay reply: shows the success hint, then after 800 ms sends cash orders to the finish
		// screen and other orders to a web view that receives the reply text.
		case TaskOrMethod_GetWay:
			showDialogToast();
			new Handler().postDelayed(new Runnable() {			
				@Override
				public void run() {				
					if (null!=popWindow&&popWindow.isShowing()) {
						popWindow.dismiss();
					}
					
					 if (mPayType.equalsIgnoreCase("2")) {
						Intent intent = new Intent(mContext,StorePayFinishActivity.class);//跳转到支付完成界面
						intent.putExtra("dealNumber", "");
						startActivity(intent);
						finish();
						 return;
					 }
				
				Intent intent = new Intent(mContext,WebViewActivity.class);
				intent.putExtra("result",result.toString());
				intent.putExtra("isNeedSuccessPage",true);
				startActivity(intent);
				finish();
				}
			}, 800);
			return;
		// Order-save reply, where a "result" of "1" means the order was saved. Cash orders go
		// straight to the finish screen. Other orders open PayWebActivity when payTools contains
		// "9", else CommodityDetails, passing the deal number and the pay tools.
		case TaskOrMethod_OrdersSaveNewOrders:			
			if (!(result instanceof JSONObject)) {
				return;
			}
			json = (JSONObject) result;
			if (json.optString("result").equals("1")) {
				if (mPayType.equalsIgnoreCase("2")) {
					Intent intent = new Intent(mContext,StorePayFinishActivity.class);//跳转到支付完成界面
					startActivity(intent);
					finish();
					return;
				}
				if (json.optString("dealNumber") != null) {
					//支付
					Intent intent = null;
					if(json.optString("payTools").contains("9")) {
						intent = new Intent(mContext, PayWebActivity.class);
					} else {
						intent = new Intent(mContext, CommodityDetails.class);
					}
					intent.putExtra("dealNumber", json.optString("dealNumber"));
					intent.putExtra("pay_show", json.optString("payTools"));
					
					items = null;
					// When the sent payload has shops but its first shop or first goods is
					// missing, the method returns without opening payment.
					if(null!=newJsonObj.optJSONArray("data")&&newJsonObj.optJSONArray("data").length() > 0){
						items = newJsonObj.optJSONArray("data");
						
							if(null==items.optJSONObject(0)){
								return;
							}
							currentObj = items.optJSONObject(0);
							if(null==currentObj.optJSONArray("goods")){
								return;
							}
									
							if(null==currentObj.optJSONArray("goods").optJSONObject(0)){
								return;
							}
						
					}	
					
					StringBuffer sb = new StringBuffer();
					sb.append(currentObj.optJSONArray("goods").optJSONObject(0).optString("goodsName"));
					// More than one shop, or more than one goods item, adds a suffix to the name
					// to show there are further items.
					if(items.length() >= 2 || currentObj.optJSONArray("goods").length() >= 2){
						sb.append("等");
					}
					
					intent.putExtra("name",sb.toString());
					// The amount passed is allPrices, the total displayed when the order was
					// built.
					intent.putExtra("money", allPrices);
					intent.putExtra("pay_type", 7);
					startActivity(intent);	
					finish();
				}	
			} else {
				Toast.makeText(mContext, getResources().getString(R.string.store_commint_order_err), Toast.LENGTH_SHORT).show();
			}
			return;
		// Address-list reply. When items are present, the entry with mark 1 is shown, or else the
		// first one. An empty list or no items resets the header, and an empty list also prompts
		// the user to add an address.
		case TaskOrMethod_UserAddressListUserAddress:			
			json = (JSONObject) result;
            if (json.has("items")) {
            	mAddressList = json.optJSONArray("items");
    			if (null==mAddressList||0==mAddressList.length()) {    	           
    			    mCurrentDeliver = null;
                    mListViewHeaderView.findViewById(R.id.store_add_address).setVisibility(View.VISIBLE);
                    mListViewHeaderView.findViewById(R.id.store_order_layout).setVisibility(View.GONE);
                    mListViewHeaderView.findViewById(R.id.store_order_arrow).setVisibility(View.GONE);
					popAddAddressDialog();
					return;
				}
    			
    			mListViewHeaderView.findViewById(R.id.store_add_address).setVisibility(View.GONE);
    			mListViewHeaderView.findViewById(R.id.store_order_layout).setVisibility(View.VISIBLE);
    			mListViewHeaderView.findViewById(R.id.store_order_arrow).setVisibility(View.VISIBLE);
    			
    			JSONObject markItem = null;
    			for (int i = 0; i < mAddressList.length(); i++) {
    				JSONObject item = mAddressList.optJSONObject(i);       				
    				if (null!=item&&item.optInt("mark")==1) {            			 
    					markItem = item;
    					mAddressIndex = i;
    					flag=true;
    					break;
    				}
    			}
    			
    			if (!flag) {
    				markItem = mAddressList.optJSONObject(0);
    				mAddressIndex = 0;
    			}
    			
    			// The header shows the consignee label before the name; the submit button strips
    			// it again.
    			if (null!=markItem) {
    				((TextView)mListViewHeaderView.findViewById(R.id.store_consignee)).setText(getResources().getString(R.string.goods_consignee)+markItem.optString("name"));
    				((TextView)mListViewHeaderView.findViewById(R.id.store_consignee_phone)).setText(markItem.optString("phone"));
    				if(Utils.isTextEmpty(markItem.optString("building"))){
    					((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+markItem.optString("address"));
    				}else{
    					// With an empty address, the text is the label, a space and the building
    					// alone.
    					if(Utils.isTextEmpty(markItem.optString("address"))){
    						((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+markItem.optString("address")+markItem.optString("building"));
    					}else{
    						((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+markItem.optString("address")+"("+markItem.optString("building")+")");
    					}
    				}
    				// The id lets later address events match the shown address.
    				mCurrentAddressId = markItem.optString("id");
    				mbuilding=markItem.optString("building");
    				mCurrentDeliver = new Deliver(markItem.optString("address"),markItem.optString("name"),markItem.optString("phone"),mbuilding);    				
    			}	
            }else {
            	mCurrentDeliver = null;
            	mListViewHeaderView.findViewById(R.id.store_add_address).setVisibility(View.VISIBLE);
                mListViewHeaderView.findViewById(R.id.store_order_layout).setVisibility(View.GONE);
                mListViewHeaderView.findViewById(R.id.store_order_arrow).setVisibility(View.GONE);
			}		
			break;	
		}
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Only REQUEST_CODE results with data update the header; other codes are ignored.
		 switch (requestCode) {
		 	 case REQUEST_CODE:
			 if (resultCode == RESULT_OK && null != data) {
				((TextView)mListViewHeaderView.findViewById(R.id.store_consignee)).setText(data.getStringExtra("Name"));
				((TextView)mListViewHeaderView.findViewById(R.id.store_consignee_phone)).setText(data.getStringExtra("Phone"));
				((TextView)mListViewHeaderView.findViewById(R.id.store_address)).setText(getResources().getString(R.string.goods_consignee_shopname2)+" "+data.getStringExtra("Address"));
			 }
		 }
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the address handler so that EventManager stops delivering events to this
		// finished activity.
		super.onDestroy();		
		 if (mHandlerAddress!=null) {
			 EventManager.getInstance().removeHandlerListenner(mHandlerAddress);
		  }
		 ((BaseApplication) getApplication()).removeActivityStore(this);
	}

	/**
	 * 商家的优惠列表：每项是只有一个键（fullDiscount/discount/isFirst）的优惠金额，选中的一项参与计算
	 */
	static class DiscountAdapter extends android.widget.BaseAdapter {
		/**
		 * getItem returns NoDiscount for a position with no entry, such as 0 on an empty list.
		 */
		enum DiscountType { NoDiscount, FullDiscount, Discount, IsFirst }
		private final JSONArray mData;
		private final Context mCtx;
		private final JSONObject mObj;
		/**
		 * Selected entry. It starts at 0, the first entry added in initViewGroup.
		 */
		int discountPosition = 0;

		DiscountAdapter(JSONArray data, Context context, JSONObject obj) {
			mData = data;
			mCtx = context;
			mObj = obj;
		}

		void setCurrentPosition(int position) {
			discountPosition = position;
		}

		JSONObject getObj() {
			return mObj;
		}

		@Override
		public int getCount() {
			return mData.length();
		}

		/** 没有优惠时为 NoDiscount */
		@Override
		public DiscountType getItem(int position) {
			JSONObject item = mData.optJSONObject(position);
			if (item == null) {
				return DiscountType.NoDiscount;
			}
			// The type is read from the entry's only key, checked in the order fullDiscount, then
			// discount, and otherwise first order.
			return item.has("fullDiscount") ? DiscountType.FullDiscount : item.has("discount") ? DiscountType.Discount : DiscountType.IsFirst;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView only when it is already a TextView.
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mCtx);
			// Labels are indexed by the type's ordinal; the empty first slot matches NoDiscount.
			String[] names = {"", "满减优惠", "折扣优惠", "首单优惠"};
			DiscountType type = getItem(position);
			String key = type == DiscountType.FullDiscount ? "fullDiscount" : type == DiscountType.Discount ? "discount" : "isFirst";
			tv.setText(names[type.ordinal()] + " -" + mCtx.getString(R.string.money_sigh) + mData.optJSONObject(position).optString(key));
			// The tick image on the right edge marks the selected position.
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, position == discountPosition ? R.drawable.list_red_option_tick : R.drawable.list_option_no, 0);
			return tv;
		}
	}
}
