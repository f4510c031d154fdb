/*
 * Runs the app's launch sequence: it shows the saved launch image, records the WebView user agent
 * for HTTP calls, and asks for privacy consent before anything is loaded. After consent,
 * loadSettingsGet fetches settings, and taskFinished passes them to checkVerion, which chooses a
 * forced, optional or no-update path. userCheckLogin then restores the saved login or goes
 * straight on. newPageStart initialises push, statistics, customer service and crash reporting,
 * then schedules the jump to MainFrameActivity after the server's residence delay. Failed settings
 * loads are retried three times before a dialog offers exit or retry.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;

import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UmengUtils;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.CasHttpUtil;
import com.model.DataLoader;
import com.model.LoginParamsItem;
import com.model.SharedPreferenceHandler;
import com.model.TaskListener;
import com.model.TaskType;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.util.ImageHelper;
import com.pribebex.hsej.phaset_unlinkage.MainFrameActivity;
import com.hs.zhhs.common.widget.dialog.PrivacyDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartupActivity extends FragmentActivity implements TaskListener,
		SelectLoginDialogFragment.OnSelectCallBack {
	private ImageView launch;
    /**
     * UpdateForce means the installed version is below minVersion, so the dialog offers only
     * update or exit.
     */
    private final int UpdateForce = 1;
	private final int UpdateNonobligatory = 2;// 可选强制更新
	private final int UpdateNormal = 3;// 不需要更新


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		/*
		 * 从最近任务中打开时，系统会设置 Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT，
		 * 此时直接关闭该Activity
		 */
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		StatusBarUtil.setTranslucent(this);
		StatusBarUtil.setLightMode(this);
		setContentView(R.layout.activity_startup);

		// 加载启动图
		launch = (ImageView) findViewById(R.id.imageview);
		// URL saved by checkVerion on an earlier launch; nothing is loaded when none has been
		// saved yet.
		String launchImageUrl = SharedPreferenceHandler.getLaunchIamge(this);
		if (launchImageUrl != null && launchImageUrl.length() > 0) {
			ImageHelper.loadImage(this, launchImageUrl, launch,
					ImageHelper.PlaceholderType.LauchImage);
		}

		// 使用WebKit
		WebView webView = new WebView(this);
		// A throwaway WebView only supplies the system user agent and is destroyed at once; the
		// suffix is appended for CasHttpUtil requests.
		WebSettings settings = webView.getSettings();
		String localUserAgent = settings.getUserAgentString();
		webView.destroy();
		CasHttpUtil.userAgent = localUserAgent + "/zcApplication";// 加上user agent
		// Consent is stored by the privacy dialog's confirm handler, so later launches go straight
		// to loading settings.
		if (SharedPreferenceHandler.getPrivacy(this)) {
			loadSettingsGet();
		} else {
			showPrivacyPop();
		}

	}



	/**
	 * 加载设置
	 */
	private void loadSettingsGet() {
		// When offline, no request is sent and the exit/retry dialog appears directly.
		if (Utils.isInternetAvaiable(this)) {
			findViewById(R.id.loading).setVisibility(View.VISIBLE);
			DataLoader.getInstance().startTaskForResult(
					TaskType.TaskOrMethod_SettingsGet, null, this);
		} else {
			showUnInternet();
		}
	}

	private void initUdesk() {
		/** 初始化sdk domain域名 appKey appId */
		UdeskSDKManager.getInstance().initApiKey(this, "YOUR_UDESK_DOMAIN",
				"YOUR_UDESK_APP_KEY",
				"YOUR_UDESK_APP_ID");

		//崩溃日志上报
		/***** Bugly崩溃上报 *****/
		// 初始化SDK
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	/**
	 * 显示未联网的界面
	 */
	private void showUnInternet() {
		try {
			// Connectivity is checked again to pick the message: online means the load itself
			// failed, offline means there is no network.
			String content = Utils.isInternetAvaiable(this) ? getString(R.string.load_fail) : getString(R.string.internet_avaiable_false);
			new AlertDialog.Builder(this).setContent(content)
					.setOption(R.string.confirm_exit, new AlertDialog.OnItemClickListener() {
						@Override
						public void onClick(AlertDialog dialog) {
							StartupActivity.this.finish();
							// finish followed by System.exit ends the whole process, not only this
							// screen.
							System.exit(0);
						}
					}).setOption(R.string.retry, new AlertDialog.OnItemClickListener() {
						@Override
						public void onClick(AlertDialog dialog) {
							// Retry sends a new settings request; reloadingTimes is not reset, so
							// a further failure returns straight to this dialog.
							loadSettingsGet();
						}
					}).builder().show();
		} catch (Exception e) {
			// Any failure to build or show the dialog is swallowed, and the screen stays as it is.
			return;
		}
	}

	/**
	 * 初始化推送、统计和客服，然后进入首页
	 */
	private void newPageStart() {
		// Hides the spinner shown by loadSettingsGet.
		findViewById(R.id.loading).setVisibility(View.GONE);
		// 推送服务初始化
		UmengUtils.initUmeng();
		// 统计
		PushAgent.getInstance(this).onAppStart();

		initUdesk();

		startContent();
	}

	/**
	 * 启动MainFrameActivity
	 */
	private void startContent() {
		// residence is the splash delay in milliseconds from settings; a missing or non-numeric
		// value keeps 2000, while e.g. "3500" waits 3.5 seconds.
		String residence = DataLoader.getInstance().getSettingsKey("residence");
		long residenceInt = 2000;
		if (residence != null && residence.length() > 0) {
			try {
				residenceInt = Long.parseLong(residence);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 跳转到首页
		 */
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(StartupActivity.this, MainFrameActivity.class));
				finish();
			}

		}, residenceInt); // 默认延时2000ms
	}

	/**
	 * 进行版本升级
	 * 
	 * @param settings
	 */
	private void checkVerion(JSONObject settings) {
		// Missing settings are handled like a failed load.
		if (settings == null) {
			showUnInternet();
			return;
		}
		if (settings.has("launchImage")) {
			final String launchImageUrl = settings.optString("launchImage");
			// Saving the launch image URL is best effort; a failure does not stop the version
			// check.
			try {
				SharedPreferenceHandler
						.saveLaunchIamge(StartupActivity.this, launchImageUrl);
			} catch (Exception e) {

			}
		}
		int versionNumber = Utils.getVersionNumber(this);
		// A version number of 0 from Utils.getVersionNumber, or a missing minVersion or
		// currentVersion, skips the comparison and continues as up to date.
		if (settings != null && settings.has("minVersion")
				&& settings.has("currentVersion") && versionNumber != 0) {

			// For example, with minVersion 10 and currentVersion 15: installed 8 forces an update,
			// 12 offers an optional one, and 15 or 20 needs none.
			if (versionNumber < settings.optInt("minVersion")) {
				showVersionDialog(UpdateForce, settings);
			} else if (versionNumber == settings.optInt("currentVersion")
					|| versionNumber > settings.optInt("currentVersion")) {
				showVersionDialog(
						UpdateNormal, settings);
			} else if (versionNumber < settings.optInt("currentVersion")) {
				showVersionDialog(
						UpdateNonobligatory, settings);
			}
		} else {
			// 正常的状态
			showVersionDialog(UpdateNormal, settings);
		}
	}

	/**
	 * 版本
	 * 
	 * @param versionType
	 *            版本类型
	 * @param settings
	 *            数据源
	 * 
	 */
	private void showVersionDialog(final int versionType,
			final JSONObject settings) {
		// Both update kinds share one dialog. Its first option opens upgradeUrl in a viewer when
		// present, or toasts otherwise, and then ends the process either way.
		if (versionType == UpdateForce || versionType == UpdateNonobligatory) {// 强制或可选强制更新
			try {
				String content = settings.optString("intro");
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setContent(content);
				builder.setOption(R.string.version_update,
						new AlertDialog.OnItemClickListener() {
							@Override
							public void onClick(AlertDialog dialog) {
								String refrshString = settings
										.optString("upgradeUrl");
								if (refrshString != null
										&& refrshString.length() > 0) {
									Intent intent = new Intent(
											"android.intent.action.VIEW",
											Uri.parse(refrshString));
									startActivity(intent);
								} else {
									Toast.makeText(
											StartupActivity.this,
											StartupActivity.this.getResources()
													.getString(
															R.string.version_valid),
											Toast.LENGTH_SHORT).show();
								}
								StartupActivity.this.finish();
								System.exit(0);
							}
						});
				// The second option is cancel for an optional update, which continues to the login
				// check, and exit for a forced one.
				builder.setOption(versionType == UpdateNonobligatory ? R.string.version_cancel : R.string.version_exit,
						new AlertDialog.OnItemClickListener() {
							@Override
							public void onClick(AlertDialog dialog) {
								if (versionType == UpdateNonobligatory) {
									userCheckLogin();
								} else {
									StartupActivity.this.finish();
									System.exit(0);
								}
							}
						});
				builder.builder().show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (versionType == UpdateNormal) {// 不需要更新
			userCheckLogin();
		}
	}

	/**
	 * 判断用户登录
	 */
	private void userCheckLogin() {
		LoginParamsItem loginParamsItem = null;
		try {
			loginParamsItem = SharedPreferenceHandler
					.getLoginParamsItem(StartupActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without the current app's login the app goes on as logged out.
		if (loginParamsItem == null || !DataLoader.getInstance().isLogin()) {
			newPageStart();
		} else {
			// 获取userId
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Restores the session with the saved user type, XPS user id and CSA TGT; the reply
			// arrives in taskFinished as TaskOrMethod_UserLoginCompat.
			params.put("sign", loginParamsItem.userType);
			params.put("id", SharedPreferenceHandler.getXPSUserId(this));
			params.put("tgt", SharedPreferenceHandler.getCSATGT(this));
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserLoginCompat, params, StartupActivity.this);
		}
	}

	@Override
	public void taskStarted(TaskType taskType) {

	}

	@Override
	public void taskFinished(TaskType taskType, Object result, boolean isFromCache) {
		// The UserUntreated task started after a login is ignored whatever it returns.
		if (taskType == TaskType.TaskOrMethod_UserUntreated) {// 不处理结果
			return;
		}

		if (result == null || result instanceof Error) {
			// Only the settings request is retried; a failed login clears all saved preferences
			// and startup continues as logged out.
			if (taskType == TaskType.TaskOrMethod_SettingsGet) {
				reloadingTimes++;
				reLoadingOrShowDialog(reloadingTimes);
			} else {
				try {
					SharedPreferenceHandler.removeAllSharedPreference(getBaseContext());
				} catch (Exception e) {
				}
				newPageStart();
			}
			// A null result is a failure without a message, so only an Error is toasted.
			if (null != result) {
				ToastUtils.toastS(((Error) result).getMessage());
			}
			return;
		}
		switch (taskType) {
		case TaskOrMethod_SettingsGet:
			JSONObject bottomImages = null;
			// The config object only decides whether bottom images are cached; the images
			// themselves are read from the top-level bottomImage array.
			boolean isBottomImages = result instanceof JSONObject && ((JSONObject) result).has("config");
			if (isBottomImages){
				bottomImages = ((JSONObject) result).optJSONObject("config");
			}
			if (result instanceof JSONObject && ((JSONObject) result).has("settings")) {
				checkVerion(((JSONObject) result).optJSONObject("settings"));
				if (bottomImages != null) {
					loadBottomImage(result);
				}
			} else {
				// A response without settings skips the version and login steps and opens the main
				// screen at once, without newPageStart.
				startActivity(new Intent(this, MainFrameActivity.class));
				finish();
			}
			break;
		case TaskOrMethod_UserLogin:
		case TaskOrMethod_UserLoginCompat:
			// A JSONObject reply counts as a successful login; it starts UserUntreated with no
			// listener and then continues startup.
			if (result instanceof JSONObject) {
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserUntreated, null, null);
				newPageStart();
			}
			break;
		default:
			break;
		}
	}

	private void loadBottomImage(final Object result) {
		final JSONArray bottomImage = ((JSONObject) result).optJSONArray("bottomImage");
		if (bottomImage == null) {
			return;
		}
		// Entries that are not objects are skipped; for the others, both imageOne and imageTwo are
		// cached.
		for (int i = 0; i < bottomImage.length(); i++) {
			final JSONObject imageJsonObj = bottomImage.optJSONObject(i);
			if (imageJsonObj == null) {
				continue;
			}
			ImageHelper.cacheImage(this, imageJsonObj.optString("imageOne"));
			ImageHelper.cacheImage(this, imageJsonObj.optString("imageTwo"));
		}
	}


	@Override
	public void taskIsCanceled(TaskType taskType) {
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}



	/**
	 * Counts failed settings requests for this activity instance.
	 */
	private int reloadingTimes = 0;
	/**
	 * 最多重试3次，后面就显示强制退出的对话框
	 * @param times
	 */
	private void reLoadingOrShowDialog(int times) {
		// For example, failures 1 to 3 retry automatically, and the fourth shows the exit/retry
		// dialog.
		if (times <= 3 ) {
			loadSettingsGet();
		}else{
			showUnInternet();
		}
	}


	private void showPrivacyPop() {
		PrivacyDialog privacyFragment =new PrivacyDialog(StartupActivity.this);
		privacyFragment.setOnConfirmListener(new PrivacyDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				// Consent is saved before loading, so the next launch skips this dialog.
				SharedPreferenceHandler.savePrivacy(StartupActivity.this, true);
				loadSettingsGet();
			}

			@Override
			public void onDisagree() {
				showDisagreePrivacyDialog();
			}
		});
		privacyFragment.show();
	}

	/**
	 * Declining consent leads to a second choice: exit the process or view the privacy dialog
	 * again.
	 */
	protected void showDisagreePrivacyDialog(){
		new AlertDialog.Builder(this).setContent("亲，要不要再想想？")
				.setOption("残忍退出", new AlertDialog.OnItemClickListener() {
					@Override
					public void onClick(AlertDialog dialog) {
						StartupActivity.this.finish();
						System.exit(0);
					}
				}).setOption("再次查看", new AlertDialog.OnItemClickListener() {
			@Override
			public void onClick(AlertDialog dialog) {
				// This shows the privacy dialog again, and nothing loads until consent is given.
				showPrivacyPop();
			}
		}).builder().show();


	}
	//重新登录

	@Override
	public void onSelectCallBack(long clickIndex) {
		// Re-login after a selection in the select-login dialog: clickIndex is sent as the chosen
		// user id, together with the saved type, account and password.
		LoginParamsItem loginParamsItem = null;
		try {
			loginParamsItem = SharedPreferenceHandler
					.getLoginParamsItem(StartupActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (loginParamsItem == null) {
			newPageStart();
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("sign", loginParamsItem.userType);
			params.put("account", loginParamsItem.userAccount);

			params.put("password", loginParamsItem.userPassword);
			// 此处为用户选择的userId
			params.put("id", clickIndex);
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserLoginCompat, params, StartupActivity.this);
		}
	}
}
