/*
 * Base home activity that hosts two fragments in one container, a page list at index 0 and
 * MineFragment at index 1, plus a tab bar built from the menu's channels. applyMenuConfig reads
 * channels and columns from menuConfig, shows the page list, then builds the tab bar. The bar's
 * selection listener swaps fragments and picks the matching column. Two Handlers registered with
 * EventManager in onCreate let other code select tabs, refresh the bar or raise an error dialog,
 * and onDestroy removes them. It also starts push registration, shows a one-time login-failure
 * dialog and turns the back key into an exit prompt.
 */
package com.pribebex.hsej.phaset;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.priledor.ErrorDialogHelper;
import com.model.DefineHandler;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.model.EventManager;
import com.model.TaskListener;
import com.model.TaskType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.util.TabBarView;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.base.BaseApplication;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.channel.mine.MineFragment;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.helper.ChannelTypeResolver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPhasesHomepageBaseActivity extends FragmentActivity implements TaskListener {

	protected FragmentTransaction fragmentTransaction;
	protected FragmentManager fragmentManager;

	protected static final int REQUEST_LOADING_DIALOG = 1001;
	protected static final int REQUEST_LOGIN_DIALOG = 1002;

	protected ProgressDialog loadingDialog;
	/**
	 * Index 0 is the page list and index 1 the person page; both are created once in onCreate and
	 * reused by every showFragment call.
	 */
	protected Fragment[] fragments;

	/**
	 * The fragment last passed to showFragment; the tab listener checks it to tell whether the
	 * person page is showing.
	 */
	protected Fragment currentFragment;

	private Handler channelHandler;
	private Handler eventHandler;

	protected JSONObject menuConfig;
	protected JSONArray channelList;
	protected JSONArray columnList;

	protected TabBarView tabBar;
	/**
	 * Drawn for the selected tab, while channelIconsSelected is drawn for the others; both are
	 * indexed by tab position and recycled in onDestroy.
	 */
	TypedArray channelIcons;
	TypedArray channelIconsSelected;
	/**
	 * Indices already put on the back stack, so each fragment's first display adds one entry and
	 * later swaps add none.
	 */
	private ArrayList<Integer> shownFragmentIds = new ArrayList<Integer>();

	protected int selectedTab = 0;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newphase_homepage);

		// 友盟推送服务
		PushAgent pushAgent = PushAgent.getInstance(this);
		pushAgent.onAppStart();
		try {
			// Registration runs only when no device token is stored; the token from onSuccess is
			// saved so later launches skip this step.
			if (Utils.isTextEmpty(SharedPreferenceHandler.getUmengRegistrar(this))) {
				pushAgent.register(new IUmengRegisterCallback() {
					@Override
					public void onSuccess(String deviceToken) {
						try {
							SharedPreferenceHandler.saveUmengRegistrar(NewPhasesHomepageBaseActivity.this, deviceToken);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error, String errorCode) {
					}
				});
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		showLoginFailDialog();

		this.channelIcons = getResources().obtainTypedArray(R.array.channel_p);
		this.channelIconsSelected = getResources().obtainTypedArray(R.array.channel_n);
		this.fragmentManager = getSupportFragmentManager();
		this.fragments = new Fragment[2];
		this.fragments[0] = new FragmentPageList();
		this.fragments[1] = new MineFragment();
		// 注册消息通道
		EventManager.getInstance().setHandlerListenner(channelHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Object[] params = (Object[]) msg.obj;
				// Messages without parameters are ignored; params[0] must be the channel type
				// string.
				if (params == null || params.length == 0) {
					return;
				}
				switch (msg.what) {
				// 打开频道
				case 0:
					// 选择频道
					switch (ChannelTypeResolver.resolve((String) params[0])) {
					// Each resolved channel type maps to a fixed tab index from 0 to 3; unmatched
					// types do nothing.
					case ChannelType_1:
						// selectItem runs the tab listener, which shows the channel's first column.
						tabBar.selectItem(0);
						break;
					case ChannelType_2:
						tabBar.selectItem(1);
						break;
					case ChannelType_3:
						tabBar.selectItem(2);
						break;
					case ChannelType_4:
						tabBar.selectItem(3);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
		});
		// 账户数据变更消息监听
		EventManager.getInstance().setHandlerListenner(eventHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 状态变更
				case 9:
					if (tabBar != null) {
						tabBar.refresh();
					}
					break;
				// 显示错误弹窗
				case 24:
					// The application-wide flag lets only one error dialog show until it is
					// cleared, which NewPhasesHomepageActivity does in onResume.
					if (!((BaseApplication) getApplication()).errorDialogShown) {
						((BaseApplication) getApplication()).errorDialogShown = true;
						Object[] params = (Object[]) msg.obj;
						if (params == null || params.length == 0) {
							return;
						}
						new ErrorDialogHelper((String) params[0]).show(NewPhasesHomepageBaseActivity.this);
					}
					break;
				// 显示首页列表
				case 25:
					if (tabBar != null) {
						// selectItem runs the listener, which switches back to the page
						// list if needed.
						tabBar.selectItem(0);
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Replaces the content container with the chosen fragment. The back stack gets an entry only
	 * the first time an index is shown. commitAllowingStateLoss lets the swap run even after state
	 * has been saved.
	 */
	public void showFragment(int index) {
		currentFragment = fragments[index];
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.layout_content, fragments[index]);
		if (!shownFragmentIds.contains(index)) {
			shownFragmentIds.add(index);
			fragmentTransaction.addToBackStack(null);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	// 导航条配置
	protected void applyMenuConfig() {
		// Nothing happens without a config; a missing channels or columns key keeps the previous
		// list.
		if (menuConfig != null) {
			if (menuConfig.has("channels")) {
				channelList = menuConfig.optJSONArray("channels");
			}
			if (menuConfig.has("columns")) {
				columnList = menuConfig.optJSONArray("columns");
			}

			// The page list is shown before the tab bar is built because setupTabBar ends with
			// selectItem(0), whose listener calls into fragments[0]; loadData then hands the
			// fragment the full config.
			showFragment(0);
			setupTabBar();
			((FragmentPageList) fragments[0]).loadData(menuConfig);
		}
	}

	// 初始化
	protected void setupTabBar() {
		tabBar = (TabBarView) findViewById(R.id.view_channel_tabbar);
		tabBar.setVisibility(View.VISIBLE);
		tabBar.setAdapter(new TabBarView.TabBarAdapter() {
			@Override
			public int getCount() {
				if (channelList != null && channelList.length() > 0) {
					return channelList.length();
				} else {
					return 0;
				}
			}

			@Override
			public View getNOSeletedView(int position, View convertView) {
				if (convertView == null) {
					convertView = ViewGroup.inflate(NewPhasesHomepageBaseActivity.this, R.layout.itemcell_homepage_tabbottom, null);
				}
				// The unselected look draws from the channel_n icons and the selected look from
				// channel_p; both arrays need an entry for every channel position.
				convertView.findViewById(R.id.imageview).setBackgroundDrawable(channelIconsSelected.getDrawable(position));
				convertView.findViewById(R.id.icon_unread).setVisibility(View.GONE);
				// The unread badge only appears on the last tab, and only when there are unread items and a
				// user is logged in.
				if (position == getCount() - 1) {
					if (DefineHandler.getAllUnreadCount(NewPhasesHomepageBaseActivity.this) != 0 && DataLoader.getInstance().isLogin()) {
						convertView.findViewById(R.id.icon_unread).setVisibility(View.VISIBLE);
					}
				}
				return convertView;
			}

			@Override
			public View getSeletedView(int position, View convertView) {
				if (convertView == null) {
					convertView = ViewGroup.inflate(NewPhasesHomepageBaseActivity.this, R.layout.itemcell_homepage_tabbottom, null);
				}
				convertView.findViewById(R.id.imageview).setBackgroundDrawable(channelIcons.getDrawable(position));
				convertView.findViewById(R.id.icon_unread).setVisibility(View.GONE);
				if (position == getCount() - 1) {
					if (DefineHandler.getAllUnreadCount(NewPhasesHomepageBaseActivity.this) != 0 && DataLoader.getInstance().isLogin()) {
						convertView.findViewById(R.id.icon_unread).setVisibility(View.VISIBLE);
					}
				}
				return convertView;
			}
		});
		tabBar.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {
			@Override
			public void onItemSelected(int position) {
				// The last tab opens the person page. Pressing it again while that page shows
				// falls to the else branch, which returns to the page list.
				if (channelList != null && channelList.length() != 0) {
					JSONObject item = channelList.optJSONObject(position);
					if (item != null) {
						// 最后一个TAB显示个人中心
						if (position == (channelList.length() - 1) && !(currentFragment instanceof MineFragment)) {
							showFragment(1);
						} else {
							if (currentFragment instanceof MineFragment) {
								showFragment(0);
							}
							String code = item.optString("code");
							// The first column whose parentcode equals the channel code, ignoring
							// case, is selected: for code "news" and columns with parentcode
							// "home" then "NEWS", selectColumn(1) runs.
							if (!Utils.isTextEmpty(code) && columnList != null && columnList.length() != 0) {
								for (int i = 0; i < columnList.length(); i++) {
									JSONObject col = columnList.optJSONObject(i);
									if (col != null && col.has("parentcode") && col.optString("parentcode").equalsIgnoreCase(code)) {
										((FragmentPageList) fragments[0]).selectColumn(i);
										break;
									}
								}
							}
						}
					}
				}
			}
		});
		tabBar.selectItem(0);
	}

	// 登录失败弹窗
	private void showLoginFailDialog() {
		// The application flag is cleared first so the dialog appears once per failure; stored
		// preferences are wiped, and only the confirm button opens the login screen.
		if (((BaseApplication) getApplication()).loginFailed) {
			((BaseApplication) getApplication()).loginFailed = false;
			try {
				SharedPreferenceHandler.removeAllSharedPreference(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			new AlertDialog.Builder(this).setCancelable(false).setMessage(getResources().getString(R.string.login_fail)).setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(NewPhasesHomepageBaseActivity.this, LoginActivity.class));
					overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				}
			}).setNegativeButton(R.string.cancel, null).show();
		}
	}

	// 退出程序
	protected void confirmExit() {
		new AlertDialog.Builder(this).setMessage(R.string.confirm_or_not).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					SharedPreferenceHandler.savePushMsg(NewPhasesHomepageBaseActivity.this, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Exiting clears the saved push message, tells the analytics agent the process is
				// ending, then finishes the activity and ends the process with System.exit(0).
				MobclickAgent.onKillProcess(NewPhasesHomepageBaseActivity.this);
				NewPhasesHomepageBaseActivity.this.finish();
				System.exit(0);
			}
		}).show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
		// Only the release of the back key is taken: it is consumed here, opens the exit prompt
		// and never reaches super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			handled = true;
			confirmExit();
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is ignored, so any showDialog id gets a new ProgressDialog stored in
		// loadingDialog; an older one still showing is dismissed first.
		dismissLoadingDialog();
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setIndeterminate(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		return loadingDialog;
	}

	public void showLoadingDialog() {
		try {
			showDialog(REQUEST_LOADING_DIALOG);
			if (loadingDialog != null) {
				// The custom layout is set after showDialog, once the dialog exists; any failure
				// here is swallowed.
				loadingDialog.setContentView(R.layout.loading_custom);
			}
		} catch (Exception e) {

		}
	}

	public void dismissLoadingDialog() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * These callbacks are empty so subclasses override only the ones they use;
	 * NewPhasesHomepageActivity overrides taskFinished.
	 */
	@Override
	public void taskStarted(TaskType task) {

	}

	@Override
	public void taskFinished(TaskType task, Object data, boolean cache) {

	}

	@Override
	public void taskIsCanceled(TaskType task) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both Handlers are unregistered so EventManager stops delivering to this destroyed
		// activity; the typed arrays are recycled last and must not be read after this.
		EventManager.getInstance().removeHandlerListenner(channelHandler);
		EventManager.getInstance().removeHandlerListenner(eventHandler);
		channelIcons.recycle();
		channelIconsSelected.recycle();
	}

}
