/*
 * Shows a group-buying item's detail page: once storage write permission is granted, the views are
 * set up, listeners attached, and a goods-info request is sent through DataLoader with the "id"
 * extra. The reply arrives in taskFinished, and updateView parses it into mItem. It then refills
 * in place the banner, label and combo lists that the adapters already hold, and starts the
 * countdown. The countdown first runs to the sale start, then its timeEnd callback reloads it with
 * the full sale length, and the next timeEnd marks the sale ended. The share, evaluation, dial and
 * buy actions return early until mItem is set.
 */
package com.module.life;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.ConvenientBanner;
import com.hs.zhhs.common.widget.convenientbanner.holder.CBViewHolderCreator;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.model.DataLoader;
import com.model.ShareHander;
import com.model.ShareItem;
import com.model.TaskType;
import com.module.life.adapter.GroupBuyComboAdapter;
import com.module.life.adapter.GroupBuyLabelAdapter;
import com.module.life.bean.GroupbuyingGoodsInfoBean;
import com.module.life.view.BannerHolderView;
import com.module.life.view.MultiPhotoPopView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.ContactListActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.deals.RushBuyCountDownTimerView;
import com.pribebex.hsej.phaset.deals.SubmitOrderActivity;
import com.pribebex.hsej.phaset.deals.UserEvaluationActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 团购商品详情页面
 */
public class GroupBuyDetailActivity extends BaseActivity {


	@BindView(R.id.ll_goods_info_evaluation)
	LinearLayout llGoodsInfoEvaluation;
	@BindView(R.id.rv_label)
	RecyclerView rvLabel;
	@BindView(R.id.lablelLayout)
	LinearLayout lablelLayout;
	@BindView(R.id.fl_share)
	FrameLayout flShare;
	@BindView(R.id.fl_group_buy_back)
	FrameLayout flGroupBuyBack;
	@BindView(R.id.iv_group_buy_back)
	ImageView ivGroupBuyBack;
	@BindView(R.id.cb_group_buy)
	ConvenientBanner mCommonBanner;
	@BindView(R.id.rl_group_buy_title)
	RelativeLayout rlGroupBuyTitle;
	@BindView(R.id.detail_title)
	TextView detailTitle;
	@BindView(R.id.rushbuy_notice)
	LinearLayout llRushbuyNotice;
	@BindView(R.id.comboInfo)
	TextView comboInfo;
	@BindView(R.id.rv_combo)
	RecyclerView rvCombo;
	@BindView(R.id.countDownContainer)
	RushBuyCountDownTimerView countDownView;
	@BindView(R.id.shopName)
	TextView tvShopName;
	@BindView(R.id.shopSalesInfo)
	TextView tvShopSalesInfo;

	@BindView(R.id.shopNameInfo)
	TextView mTvshopNameInfo;
	@BindView(R.id.shopAddressInfo)
	TextView mTvshopAddressInfo;

	TextView merchantInfo;


	@BindView(R.id.nowGoShopping)
	TextView rushBuy;
	@BindView(R.id.groupbuy_scrollview)
	NestedScrollView sv;


	@BindView(R.id.goshoppingLayout)
	LinearLayout llGoshoppingLayout;
	@BindView(R.id.scroll_container)
	LinearLayout scrollContainer;



	@BindView(R.id.goodPrice)
	TextView goodPrice;
	@BindView(R.id.tv_rmb)
	TextView tvRmb;
	@BindView(R.id.shopTelephones)
	View shopTelephones;

	@BindView(R.id.evaluateNums)
	TextView tvEvaluateNums;

	@BindView(R.id.lowestPrice)
	TextView tvLowestPrice;
	@BindView(R.id.goodPriceOld)
	TextView tvGoodPriceOld;
	@BindView(R.id.iv_share)
	ImageView ivShare;

	//倒计时总时间
	private long rushbuyTime;

	/**
	 * Handed to the banner in setPages, so updateView must clear and refill this same list before
	 * notifyDataSetChanged. It holds one empty placeholder entry until data arrives.
	 */
	private List<GroupbuyingGoodsInfoBean.Item.ImageList> bannerList = new ArrayList<>();
	/**
	 * Backs the combo adapter; the adapter's selected position indexes into it when prices are
	 * shown and when an order is started.
	 */
	private List<GroupbuyingGoodsInfoBean.Item.DetailList> mDetailList = new ArrayList<>();
	/**
	 * Backs the label adapter and is refilled in place by updateView.
	 */
	private List<String> mLabelList = new ArrayList<>();

	private GroupBuyComboAdapter mGroupBuyComboAdapter;
	private GroupBuyLabelAdapter mLabelAdapter;

	/**
	 * 商品分享组件
	 */
	private ShareHander shareHander;

	/**
	 * Renders the notice HTML; resume, pause and destroy are forwarded to it only when it is
	 * non-null.
	 */
	CustomWebview mCustomWebView;
	/**
	 * 团购商品信息
	 */
	private GroupbuyingGoodsInfoBean.Item mItem;
	/**
	 * 查看照片弹窗
	 */
	private MultiPhotoPopView mMultiPhotoPopView;

	/**
	 * ButterKnife.bind has to run before the permission request, because the granted branch calls
	 * initView, which uses the bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_buy_detail);
		ButterKnife.bind(this);
		chenkPermissions();
	}

	/**
	 * All setup runs only in the granted branch; a denial finishes the activity without loading
	 * anything.
	 */
	private void chenkPermissions(){
		new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
			if(granted){
				initView();
				initListener();
				initData();
			}else{
				finish();
			}
		});
	}

	//deal initData
	private void initData() {
		// The dialog is removed in taskFinished when the request returns.
		showDialogCustom();
		// A missing extra gives id 0, which is still sent with the request.
		long id = getIntent().getLongExtra("id", 0);
		// The result comes back to this activity's taskFinished with the same TaskType.
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGetGoodsInfo,
				DataLoader.getInstance().getGroupBuyingGoodsInfo(id),
				this);
	}

	/**
	 * Must run before initListener, which attaches a click listener to the combo adapter created
	 * in initComboData.
	 */
	private void initView() {

		getNavibar().setVisibility(View.GONE);

		statusBarStyle(BaseActivity.Style.Transparent);

		//初始化功能View
		initTitleView();
		//初始化banner
		initBanner();
		//初始化评论标签
		initLabel();
		//初始化套餐信息View
		initComboData();

		//划掉价格
		Utils.setStrikeThrough(tvGoodPriceOld);

	}

	/**
	 * Labels flow left to right from the start edge and are centred vertically within each line.
	 */
	private void initLabel() {
		FlexboxLayoutManager layoutManager = new  FlexboxLayoutManager(this,FlexDirection.ROW);
		layoutManager.setJustifyContent(JustifyContent.FLEX_START);
		layoutManager.setAlignItems(AlignItems.CENTER);
		mLabelAdapter = new GroupBuyLabelAdapter(this, R.layout.item_groupbuying_info_lable, mLabelList);
		rvLabel.setAdapter(mLabelAdapter);
		rvLabel.setLayoutManager(layoutManager);

	}

	/**
	 * 初始化标题View
	 */
	private void initTitleView() {
		// 获取状态栏的真实高度
		int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
		// 设置距离顶部一个状态栏的高度
		rlGroupBuyTitle.setPadding(0, statusBarHeight, 0, 0);
		// mul(0, 255) gives alpha 0, so the title bar starts fully transparent over the banner;
		// mutate keeps the change off other users of the same drawable. The scroll listener raises
		// the alpha later.
		rlGroupBuyTitle.getBackground().mutate().setAlpha((int) Utils.mul(0, 255));
		detailTitle.setTextColor(getResources().getColor(R.color.white));

	}

	private void initBanner() {

		// The empty entry gives the banner a page before the data arrives; updateView clears it.
		bannerList.add(new GroupbuyingGoodsInfoBean.Item.ImageList());
		mCommonBanner.setPages(new CBViewHolderCreator() {

			@Override
			public BannerHolderView createHolder(View itemView) {
				return new BannerHolderView(itemView);
			}

			@Override
			public int getLayoutId() {
				return R.layout.life_view_item_goods_banner;
			}
		}, bannerList);
	}



	/**
	 * All times are measured from the server's nowTime, not the device clock. For example, with
	 * now 1000, start 61000 and end 3661000, rushBuyBegin is 60000 > 0, so a 60 s pre-start
	 * countdown runs and rushbuyTime becomes 3600000.
	 */
	private void initCountDownTimer() {
		try {
			//获取当前服务器时间
			long currentTime = mItem.getNowTime();
			//抢购结束总时间(毫秒)
			long rushBuy = mItem.getEndTime() - currentTime;
			//抢购开始总时间(毫秒)
			long rushBuyBegin = mItem.getStartTime() - currentTime;
			//抢购活动进行总时间(毫秒)
			rushbuyTime = mItem.getEndTime() - mItem.getStartTime();

			// The end time has already passed, so the timer is marked out of date and the button
			// is disabled. The local rushBuy shadows the field, so the button is reached as
			// this.rushBuy.
			if (rushBuy <= 0) {
				countDownView.outOfDate();
				this.rushBuy.setText(getString(R.string.status_end));
				setOnGoingShoppingButton(false);
			} else {
				this.rushBuy.setText(getString(R.string.rushbuy_rightnow));
				countDownView.setServiceNowTime(currentTime);
				if (rushBuyBegin > 0) {
					//还没到可以抢购的时间
					countDownView.coutDownTextChange(getResources().getString(R.string.start_times));
					countDownView.setStartTime(mItem.getStartTime());
					// false tells timeEnd that the next expiry means the sale starts, not that it
					// ends.
					countDownView.isGoingRushBuy = false;
					//抢购按钮置灰色不可点击
					setOnGoingShoppingButton(false);
					//开始倒计时
					onCountDowning(rushBuyBegin);
				} else {
					//抢购进行中
					countDownView.coutDownTextChange(getResources().getString(R.string.count_down_text));
					countDownView.setStartTime(mItem.getStartTime());
					countDownView.isGoingRushBuy = true;
					setOnGoingShoppingButton(true);
					//开始倒计时
					onCountDowning(rushBuy);
				}
			}
		} catch (Exception e) {
			// Any exception is only printed, so the timer and button keep whatever state they had
			// reached.
			e.printStackTrace();
		}
	}


	//这是开始倒计时的方法,在网络请求回来给View赋值的时候调用
	private void onCountDowning(long time) {
		// Splits milliseconds into days, hours, minutes and seconds. Example: 90061000 ms gives
		// leftTime 90061, which becomes 1 day (86400), then 3661 left gives 1 hour, 61 left gives
		// 1 minute, and 1 second remains.
		int day = 0;
		int hour = 0;
		int minute = 0;
		int second = 0;//最后的结果
		//下面是换算关系,传入的时间是毫秒
		long leftTime = time / 1000;
		day = (int) leftTime / (60 * 60 * 24);
		hour = (int) (leftTime - day * 24 * 60 * 60) / 3600;
		minute = (int) (leftTime - day * 24 * 60 * 60 - hour * 3600) / 60;
		second = (int) leftTime - day * 24 * 60 * 60 - hour * 3600 - minute * 60;
		System.out.println(day + "天" + hour + "时" + minute + "分" + second + "秒");

		//拿到结果直接赋给时间控件
		countDownView.setTime(day, hour, minute, second);
		countDownView.start();
		// The listener is replaced on every call, and its callbacks read isGoingRushBuy to decide
		// which phase has just expired.
		countDownView.setClockListener(new RushBuyCountDownTimerView.ClockListener() {
			@Override
			public void timeEnd() { //倒计时结束(一轮)
				// First expiry in the pre-start phase: switch to the sale phase and reload the
				// timer with the whole sale length. For example, rushbuyTime 3600000 ms is 3600 s,
				// which shows 0 days, 1 hour, 0 minutes and 0 seconds.
				if (!countDownView.isGoingRushBuy) {
					//如果到了回调的时候,刚好是开始抢购的时候,控件的状态设置
					countDownView.isGoingRushBuy = true;
					rushBuy.setText(getString(R.string.rushbuy_rightnow));
					setOnGoingShoppingButton(true);
					countDownView.restart = true;
					//活动进行倒计时
					int time = (int) (rushbuyTime / 1000);
					//根据秒数换算天,小时,分钟,秒
					int day = 0;
					int hour = 0;
					int minute = 0;
					int second = 0;//最后的结果
					day = time / (60 * 60 * 24);
					hour = (time - day * 24 * 60 * 60) / 3600;
					minute = (time - day * 24 * 60 * 60 - hour * 3600) / 60;
					second = time - day * 24 * 60 * 60 - hour * 3600 - minute * 60;
					System.out.println(day + "天" + hour + "时" + minute + "分" + second + "秒");
					countDownView.setTime(day, hour, minute, second);
					countDownView.coutDownTextChange(getResources().getString(R.string.count_down_text));
				} else {
					//抢购结束
					countDownView.isGoingRushBuy = false;
					rushBuy.setText(getString(R.string.status_end));
					setOnGoingShoppingButton(false);
				}
			}

			@Override
			public void remainFiveMinutes() { // 剩小于5分钟
				// The same callback warns about either the start or the end, depending on the
				// current phase.
				if (!countDownView.isGoingRushBuy) {
					Toast.makeText(GroupBuyDetailActivity.this, getString(R.string.remain_start), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(GroupBuyDetailActivity.this, getString(R.string.remain_end), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	/**
	 * Only clickability and colours change here; callers set the button text themselves.
	 */
	public void setOnGoingShoppingButton(boolean isOnGoingShopping) {
		if (isOnGoingShopping) {
			rushBuy.setClickable(true);
			rushBuy.setTextColor(getResources().getColor(R.color.white));
			rushBuy.setBackgroundColor(getResources().getColor(R.color.red_FFDD504F));
		} else {
			rushBuy.setClickable(false);
			rushBuy.setTextColor(getResources().getColor(R.color.gray_73));
			rushBuy.setBackgroundColor(getResources().getColor(R.color.gray_e0e0e0));
		}
	}

	/**
	 * 初始化 套餐Combo Data
	 */
	private void initComboData() {

		// Nested scrolling is off so the list scrolls together with the outer NestedScrollView
		// instead of on its own.
		rvCombo.setLayoutManager(new LinearLayoutManager(this));
		mGroupBuyComboAdapter = new GroupBuyComboAdapter(this, R.layout.item_combo_groupbuying, mDetailList);
		rvCombo.setAdapter(mGroupBuyComboAdapter);
		rvCombo.setNestedScrollingEnabled(false);

	}

	private void initListener() {

		// The fraction is scrollY over half the banner height, capped at 1. For example, with a
		// banner 600 high, scrollY 150 gives 0.5, alpha (int)127.5 = 127, and isNotTop true. Any
		// scrollY of 300 or more gives alpha 255.
		sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				double x1 = Utils.div(scrollY, mCommonBanner.getHeight() / 2, 2);
				if (x1 > 1) {
					x1 = 1;
				}
				//根据滑动距离与banner高度改变标题view背景的透明度
				double x = Utils.mul(x1, 255);
				int alpha = (int) x;
				//让标题背景条逐渐透明
				rlGroupBuyTitle.getBackground().mutate().setAlpha(alpha);

				//当滑动到某个一个距离,标题栏的字体颜色和按钮都要集体变颜色
				boolean isNotTop = x1 > 0.3f;
				ivGroupBuyBack.setSelected(isNotTop);
				ivShare.setSelected(isNotTop);
				detailTitle.setTextColor(getResources().getColor(isNotTop ? R.color.gray_333 : R.color.white));

			}
		});

		// Collects the path of every banner entry and opens the viewer at the tapped position. The
		// popup is created on the first tap and reused after that.
		mCommonBanner.setOnItemClickListener(new com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {

				List<String> temps = new ArrayList<>();
				for (int i = 0; i < bannerList.size(); i++) {
					temps.add(bannerList.get(i).getPath());
				}
				if (mMultiPhotoPopView == null)
					mMultiPhotoPopView = new MultiPhotoPopView();
				mMultiPhotoPopView.showPop(GroupBuyDetailActivity.this, temps, position);
			}
		});
		mGroupBuyComboAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Tapping the combo that is already selected changes nothing.
				if (position == mGroupBuyComboAdapter.getSelectPosition())
					return;
				//展示数据
				GroupbuyingGoodsInfoBean.Item.DetailList mDetailList = GroupBuyDetailActivity.this.mDetailList.get(position);
				mGroupBuyComboAdapter.setSelect(position);
				mGroupBuyComboAdapter.notifyDataSetChanged();

				// Current and old prices follow the tapped combo and use the same decimal pattern
				// as updateView.
				goodPrice.setText(new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(mDetailList.getPrice()));

				tvGoodPriceOld.setText(String.format(getString(R.string.price_old_2),new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(mDetailList.getMoney())));

			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mCustomWebView)
			mCustomWebView.onCusResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != mCustomWebView)
			mCustomWebView.onCusPause(this);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results come back through the activity result, so they are passed on to the open
		// share handler.
		if (shareHander != null)
			shareHander.shareResultWithActivity(requestCode, resultCode, data);
	}

	@Override
	public void taskFinished(TaskType taskType, Object result, boolean netAvailble) {
		// The dialog is removed and errorHandle runs for every task before the type is checked.
		super.taskFinished(taskType, result, netAvailble);
		removeDialogCustom();
		errorHandle(result);
		switch (taskType) {
			case TaskOrMethod_GroupBuyingGetGoodsInfo:
				// The content is shown even when the result is not a JSONObject and the views stay
				// unfilled.
				scrollContainer.setVisibility(View.VISIBLE);
				llGoshoppingLayout.setVisibility(View.VISIBLE);
				if (result instanceof JSONObject) {
					JSONObject object = (JSONObject) result;
					updateView(object);
				}
				break;
		}
	}

	/**
	 * Returns early, leaving the earlier content in place, if parsing fails or there is no item.
	 * Otherwise each list is cleared and refilled in place so its adapter sees the change.
	 */
	private void updateView(JSONObject object) {

		//将返回json对象转换
		GroupbuyingGoodsInfoBean goodsInfo = JsonUtil.GsonToBean(object.toString(), GroupbuyingGoodsInfoBean.class);
		if (goodsInfo == null)
			return;
		mItem = goodsInfo.getItem();
		if (mItem == null)
			return;
		//更新banner 图片数据
		List<GroupbuyingGoodsInfoBean.Item.ImageList> imageList = mItem.getImageList();
		bannerList.clear();
		boolean isNotEmpty = Utils.isNotEmpty(imageList);
		// With no images the banner is left with no pages, because the placeholder has already
		// been cleared.
		if (isNotEmpty)
			bannerList.addAll(imageList);
		mCommonBanner.notifyDataSetChanged();

		//更新评论标签
		mLabelList.clear();
		List<String> labelList = mItem.getLabelList();
		if (Utils.isNotEmpty(labelList)) {
			mLabelList.addAll(labelList);
			lablelLayout.setVisibility(View.VISIBLE);
		} else {
			lablelLayout.setVisibility(View.GONE);
		}
		mLabelAdapter.notifyDataSetChanged();


		//更新套餐信息
		mDetailList.clear();
		List<GroupbuyingGoodsInfoBean.Item.DetailList> detailList = mItem.getDetailList();
		boolean isNotEmptyDetail = Utils.isNotEmpty(detailList);
		// With no combos the price texts keep their earlier values. Otherwise they show entry 0.
		if (isNotEmptyDetail) {
			mDetailList.addAll(detailList);

			goodPrice.setText(new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(mDetailList.get(0).getPrice()));

			tvGoodPriceOld.setText(String.format(getString(R.string.price_old_2),new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(mDetailList.get(0).getMoney())));
		}
		mGroupBuyComboAdapter.notifyDataSetChanged();

		//设置倒计时
		initCountDownTimer();


		detailTitle.setText(mItem.getName());
		tvShopName.setText(mItem.getName());
		tvShopSalesInfo.setText(mItem.getDigest());

		//评论查看
		tvEvaluateNums.setText(String.format(getString(R.string.evaluate_number), String.valueOf(mItem.getTotalEvaluate())));
		// The evaluation row is hidden when there are no evaluations.
		llGoodsInfoEvaluation.setVisibility(mItem.getTotalEvaluate() > 0 ? View.VISIBLE : View.GONE);

		//最低价
		if (mItem.getDetailNumber() > 1) {
			tvLowestPrice.setText(String.format(getString(R.string.price_pattern4), com.pribebex.hsej.phaset.deals.Utils.doubleTransOne(mItem.getMinPrice())));
		} else {
			tvLowestPrice.setText(com.pribebex.hsej.phaset.deals.Utils.doubleTransOne(mItem.getMinPrice()));
		}

		mTvshopNameInfo.setText(mItem.getCompanyName());
		// An empty address leaves the view's existing text unchanged.
		if (!TextUtils.isEmpty(mItem.getAddress()))
			mTvshopAddressInfo.setText(mItem.getAddress());

		//抢拍须知
		if (TextUtils.isEmpty(mItem.getContent())) {
			llRushbuyNotice.setVisibility(View.GONE);
		} else {
			llRushbuyNotice.setVisibility(View.VISIBLE);
			mCustomWebView.loadUrlHtml(this, mItem.getContent());
		}

	}





	@Override
	protected void onDestroy() {
		// The timer is stopped so its callbacks no longer fire after destroy. The web view is
		// detached from mMainLayout before it is destroyed.
		super.onDestroy();
		if (countDownView != null)
			countDownView.stop();
		if (null != mCustomWebView) {
			mCustomWebView.setVisibility(View.GONE);
			if (mMainLayout != null)
				mMainLayout.removeView(mCustomWebView);
			mCustomWebView.removeAllViews();
			mCustomWebView.destroy();
		}
		if (shareHander != null)
			shareHander.releaseHander();
	}

	/**
	 * Opens the evaluation list for the loaded item; it does the same as the evaluation row case
	 * in onClick.
	 */
	public void lookAtAllEvaluation(View view) {
		if (mItem == null)
			return;
		startActivity(new Intent(this, UserEvaluationActivity.class).putExtra("id", mItem.getId()));

	}

	/**
	 * Dispatches by view id. Back always finishes; each other case needs mItem.
	 */
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.fl_group_buy_back:
				finish();
				break;
			case R.id.fl_share:
				share();
				break;
			case R.id.ll_goods_info_evaluation://跳转到全部评论
				if (mItem == null)
					return;

				startActivity(new Intent(this, UserEvaluationActivity.class).putExtra("id", mItem.getId()));

				break;
			case R.id.shopTelephones://拨打电话
				if (mItem == null)
					return;
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mItem.getTelephone()));
				// 开启系统拨号器
				startActivity(call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;
			case R.id.nowGoShopping://立即抢购
				if (mItem == null)
					return;
				// When logined() is false nothing happens here.
				if (logined()) { //确认抢购
					if (Utils.isNotEmpty(mDetailList)) {
						// The selected combo and the whole item are passed as JSON strings to the
						// order screen.
						GroupbuyingGoodsInfoBean.Item.DetailList detailList = mDetailList.get(mGroupBuyComboAdapter.getSelectPosition());
						startActivity(new Intent(this, SubmitOrderActivity.class)//
								.putExtra("itemObject", JsonUtil.toJson(mItem))//
								.putExtra("detaillObj", JsonUtil.toJson(detailList)));
					} else {
						// Shown when the item has no combos to order.
						Toast.makeText(this, getString(R.string.choose_combo), Toast.LENGTH_SHORT).show();
					}

				}

				break;
		}
	}
	/**
	 * 分享
	 */
	private void share() {
		// The handler is built once from the item at the first call. Later calls only reopen the
		// share board.
		if (mItem == null)
			return;
		if (shareHander == null) {
			ShareItem shareItem = new ShareItem(ShareItem.ShareType.Share_GroupBuying, mItem.getName(), mItem.getDigest(), mItem.getImage());
			shareItem.setResource("28", String.valueOf(mItem.getId()));
			shareHander = ShareHander.openShare(this, shareItem, new ShareHander.ShareListener() {
				@Override
				public void onResult(ShareHander.CustomMedia media) {
					// Choosing FRIEND opens the contact list, but only when logined() is true; it
					// passes the same resource pair given to setResource.
					if (media == ShareHander.CustomMedia.FRIEND) {
						if (logined())
							ContactListActivity.startupActivity(GroupBuyDetailActivity.this, "28", String.valueOf(mItem.getId()));

					}
				}
			});
		}
		shareHander.openSharboard();
	}
}
