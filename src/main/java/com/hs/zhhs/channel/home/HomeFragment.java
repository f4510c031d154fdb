/*
 * Shows the home screen: a header with banner, service entries and a shop button, above a paged
 * news list fetched from the server. initView builds the list and registers on the event bus, and
 * initListener wires the clicks and the refresh and load-more callbacks, which set mPageNo and
 * call startTask. Results come back through taskFinished or taskError, and handleHomeData replaces
 * the list on page 1 or appends to it otherwise. A notification prompt is hidden when
 * notifications are enabled or were dismissed within the last day, and a stored push payload is
 * opened after page 1 is handled.
 */
package com.hs.zhhs.channel.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.adapter.HomepageNewsAdapter;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.channel.home.view.HomeHeaderView;
import com.hs.zhhs.channel.home.view.NavbarView;
import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.UmengUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.rxbus.ZCSubscribe;
import com.hs.zhhs.common.widget.rxbus.ZCThreadMode;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.databinding.FragmentHomeBinding;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
	/**
	 * Callback to the host, fired once after the first home result that is handled without the
	 * one-second delay.
	 */
	public interface HomeListener {
		public void delayedGetUnread();
	}
	private HomeHeaderView headerView;
	private NavbarView navbarView;
	private SwipeRecyclerView mRefreshView;

	private final List<HomeBean.Item.News> mNewsList = new ArrayList<>();
	private HomepageNewsAdapter mHomepageNewsAdapter;
	private HomeListener mHomeListener;
	private CommonBanner bannerView;
	private FragmentHomeBinding mBinding;
	/**
	 * Push payload as JSON text; it is opened and cleared the next time page 1 is handled.
	 */
	private String pushInfo =  null;

	/**
	 * True until the first non-delayed result has been handled; it guards the single
	 * delayedGetUnread call.
	 */
	private Boolean once = true;
	/**
	 * Set by the refresh event so that the next result is applied one second late and does not
	 * count toward the once flag.
	 */
	private boolean loadHelper = false;
	/**
	 * Current page; it is 0 until the first refresh sets it to 1, and each load-more raises it by
	 * one.
	 */
	protected int mPageNo = 0;


	public void setPushInfo(String pushInfo){
		this.pushInfo = pushInfo;
	}
	public void setListener(HomeListener l) {
		this.mHomeListener = l;
	}


	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_home;
	}

	@Override
	protected void initView(View view) {
		setupNavbar(view.findViewById(R.id.nan_bar));
		navbarView = view.findViewById(R.id.nan_bar);

		mRefreshView = view.findViewById(R.id.sr_refresh);
		headerView = new HomeHeaderView(mActivity);
		bannerView = headerView.findViewById(R.id.banner_homepage);
		// Header content stays hidden until handleHomeData receives a result.
		headerView.showContentView(false);
		mRefreshView.addHeaderView(headerView);
		mHomepageNewsAdapter = new HomepageNewsAdapter(mActivity, mNewsList);
		mRefreshView.setAdapter(mHomepageNewsAdapter);
		mRefreshView.addLoadMoreView();

		// Hides the notification prompt right away if it was dismissed less than a day ago.
		checkClosePushSettingTime();
		// Pairs with the unregister in onDestroyView.
		ZCRxBus.getDefault().register(this);
	}

	@Override
	protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBinding = FragmentHomeBinding.inflate(inflater, container, false);
			return mBinding.getRoot();
	}

	@Override
	protected void initListener() {
		mBinding.closePush.setOnClickListener(mListener);
		mBinding.openPushBt.setOnClickListener(mListener);
		mHomepageNewsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				if (UIUtil.isFastDoubleClick()) {
					return;
				}
				// Adapter positions count the header view added in initView, so position 1 maps to
				// the first news entry at index 0.
				final HomeBean.Item.News news = mNewsList.get(position - 1);

				ReadActivity.startRead(mActivity, news.getArticleId());

				// 更新浏览数
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The view count is raised only in the local list entry after 100 ms, and
						// then the whole list is redrawn.
						news.setViews(news.getViews() + 1);
						mHomepageNewsAdapter.notifyDataSetChanged();
					}
				}, 100);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		mRefreshView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
			@Override
			public void onRefresh() {
				// Refresh always restarts at page 1, which tells handleHomeData to clear the list
				// and reload the header.
				mPageNo = 1;
				startTask();
			}

			@Override
			public void onLoadMore() {
				// Raised before the request; taskError lowers it again if the load fails.
				mPageNo++;
				startTask();
			}
		});
		headerView.findViewById(R.id.iv_goto_shop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openShop();
			}
		});
	}
	private String min_id = "";
	private void openShop(){
		Object minIdConfig = HttpClient.getInstance().getConfigurationForKey("miniprogram_id");
		// Read from the client configuration on every tap, so a value that arrives later is picked
		// up; a missing key yields an empty id.
		min_id = minIdConfig == null ? "" : "" + minIdConfig;
		if (min_id == null || min_id.isEmpty()) {
			// Without an id the mini program cannot be launched, so the dialog offers only to
			// cancel or to quit the app.
			new AlertDialog.Builder(mActivity).setTitle("提示")
					.setContent("点餐小程序配置错误，可尝试再次打开APP")
					.setOption("取消", null)
					.setOption("退出APP", alertDialog -> {
						mActivity.finish();
						System.exit(0);
					})
					.builder()
					.show();
			return;
		}
		new AlertDialog.Builder(mActivity).setTitle("提示")
				.setContent("是否前往点餐小程序")
				.setOption("取消", null)
				.setOption("打开小程序", alertDialog -> {
					// Launches the mini program through the WeChat SDK using the app id and the
					// configured original id.
					IWXAPI api = WXAPIFactory.createWXAPI(mActivity, UmengUtils.APP_WX_ID );
					WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
					req.userName = min_id; // 填小程序原始id
					req.miniprogramType = 0;// 正式版
					api.sendReq(req);
				})
				.builder()
				.show();
	}
	@ZCSubscribe(threadMode = ZCThreadMode.MAIN)
	public void eventBus(NoticeEvent noticeEvent){
		if (noticeEvent.getType() == 10006){ // 刷新首页
			// Scrolls to the top and refreshes; the flag makes the incoming result be applied one
			// second later.
			loadHelper = true;
			moveToPosition(0);
			initData();
		}
	}
	@Override
	protected void initData() {
		// mRefreshView is null until initView has run, so earlier calls do nothing.
		if (mRefreshView!=null){
			mRefreshView.startRefresh();
		}

	}

	public void setUnread(boolean isUnread) {
		if (navbarView != null) {
			navbarView.setUnread(isUnread);
		}
	}

	public void loadData() {
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so the prompt disappears once notifications are enabled; this
		// path never shows it again.
		checkNotifySetting();
		bannerView.startTurning();
	}

	private void checkNotifySetting() {
		NotificationManagerCompat manager = NotificationManagerCompat.from(mActivity);
		boolean isOpened = manager.areNotificationsEnabled();
		if (isOpened) {
			closePushView();
		}
	}

	private final View.OnClickListener mListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!UIUtil.isFastDoubleClick()){
				int id = v.getId();
				if (id == R.id.close_push) {  // 关闭提示
					// Stores the dismissal time so that checkClosePushSettingTime keeps the prompt
					// hidden for 24 hours.
					PreferencesUtils.putLong("openPushTimeKey", System.currentTimeMillis());
					closePushView();
				}else if (id == R.id.open_push_bt) {
					Utils.toSelfSetting(mActivity);
				}
			}
		}
	};
	private void closePushView() {
		mBinding.openPush.setVisibility(View.GONE);
	}

	private void checkClosePushSettingTime(){
		long openPushTime = PreferencesUtils.getLong("openPushTimeKey");
		// 24 * 3600 * 1000 is 86,400,000 ms, which fits in an int; a dismissal 10 hours ago gives
		// 36,000,000 ms, under the limit, so the prompt stays hidden. A value of 0 or less counts
		// as no dismissal.
		if (openPushTime > 0 && (System.currentTimeMillis() - openPushTime < 24 * 3600 * 1000)){
			closePushView();
		}
	}
	private void startTask() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The page number and the shared page size are the only request parameters; the result
		// arrives through taskFinished or taskError.
		params.put("thisPage", mPageNo);
		params.put("pageSize", Constants.kPageSize);

		HttpClient.getInstance().startTask(HttpHelper.TaskType.Home, this, params, HomeBean.class);
	}

	@Override
	public void taskError(HttpHelper.TaskType type, ApiError error) {
		mRefreshView.finishLoad(true);
		// Undoes the load-more increment so that the next attempt asks for the same page: a
		// failure on page 3 returns mPageNo to 2, and the next load-more requests 3 again. Page 1
		// is left as is.
		if (type == HttpHelper.TaskType.Home && mPageNo > 1) {
			mPageNo--;
		}
		// Network loss shows a short warning, and other errors go to the base class handling.
		if (error.getType() == ApiError.ErrorType.ApiError_NetworkDisconnected) {
			ToastUtils.showWarrS(error.getMessage());
		} else {
			super.taskError(type, error);
		}
	}

	@Override
	public void taskFinished(HttpHelper.TaskType type, JSONObject rootNode) {
		super.taskFinished(type, rootNode);
		// Ends the refresh or load-more spinner for results delivered as raw JSON.
		mRefreshView.finishLoad(false);
	}

	@Override
	public void taskFinished(final HttpHelper.TaskType type, final HttpItem item) {
		// A refresh from the event bus waits 1000 ms before applying the data and skips the unread
		// callback.
		if (loadHelper){
			loadHelper = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					handleHomeData(type, item);
				}
			}, 1000);
		}else {
			handleHomeData(type, item);
			// Only the first directly handled result notifies the host.
			if (once) {
				once = false;
				if (mHomeListener != null) {
					mHomeListener.delayedGetUnread();
				}
			}
		}

	}

	private void openPushInfo(){
		// Parses the stored JSON into a map for the push handler, then clears it so that it opens
		// only once.
		HashMap map = JSON.parseObject(pushInfo, HashMap.class);
		UmengUtils.openPushContent(mActivity, map);
		pushInfo = null;
	}
	private void handleHomeData(HttpHelper.TaskType type, HttpItem item) {
		mRefreshView.finishLoad(false);

		if (item instanceof HomeBean){
			HomeBean bean = (HomeBean) item;
			HomeBean.Item homeData = bean.getItem();
			headerView.showContentView(true);
			// Page 1 replaces the list and reloads the banner and services, while later pages only
			// append news.
			if (mPageNo == 1) {
				mNewsList.clear();
				headerView.setBannerList(homeData.getBanner());
				headerView.setService(homeData.getServ());

				if (pushInfo!=null&&pushInfo.length()>0){
					openPushInfo();
				}
			}
			mNewsList.addAll(homeData.getNews());
			// When the server reports no further page, load-more is switched off.
			if (!bean.isHasNext()) {
				mRefreshView.noMoreData();
			}
			mHomepageNewsAdapter.notifyDataSetChanged();

			// The shop entry is revealed only after a successful home result.
			headerView.findViewById(R.id.goto_shop).setVisibility(View.VISIBLE);
		}
	}
	private void moveToPosition(int n) {
		// -1 means there is no target and is ignored.
		if (n != -1) {
			mRefreshView.getRecyclerView().scrollToPosition(n);
			LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRefreshView.getRecyclerView().getLayoutManager();
			// Places item n at the very top with no offset, which scrollToPosition alone does not
			// guarantee.
			mLayoutManager.scrollToPositionWithOffset(n, 0);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that the fragment keeps no reference to views after they are destroyed.
		mBinding = null;
		ZCRxBus.getDefault().unregister(this);
	}
}
