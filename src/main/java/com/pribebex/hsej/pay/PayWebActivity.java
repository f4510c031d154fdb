/*
 * Payment screen that gets a payment page from the server and shows it in a WebView. getPayInfo
 * reads the order details from the Intent and uses mPayType to choose a request; group-buying
 * payments first check the order and then ask for payment parameters in a second request.
 * taskFinished takes the HTML in "data" and loads it into the WebView. The WebView client passes
 * Alipay and WeChat links to outside apps and treats any URL containing "zc_pay:" as a completed
 * payment. paySuccessJump then posts a type-specific event and closes the screen.
 */
package com.pribebex.hsej.pay;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.common.view.UserWebView;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.hs.zhhs.common.widget.web.ColorProgressBar;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.StorePayFinishActivity;
import com.pribebex.hsej.entity.PayResultEntity;
import com.pribebex.hsej.phaset.deals.BuySuccessActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayWebActivity extends BaseActivity {
	private Intent mIntent;
	/**
	 * Taken from "orderId" in any response other than the group-buying check, and passed on to
	 * BuySuccessActivity after a group-buying payment.
	 */
	private long orderId;
	/**
	 * Flow selector from the "pay_type" extra (0 when absent), compared with PayConfigs codes; the
	 * payType field below is a separate value sent to the server.
	 */
	private int mPayType;
	
	private PayResultEntity mPayResultEntity;
	
	private String orderNum;
	private String name;
	private String type;
	private double money;
	private String wait_pay_id;
	
	private String[] strarray;
	private String dealNumber;
	/**
	 * From the "payType" extra, with 9 when absent; passed to every request built in getPayInfo
	 * and in the group-buying follow-up.
	 */
	private int payType;
	
	private ColorProgressBar mColorProgressBar;
	private WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		// The WebView and its clients are set up before getPayInfo starts the request whose result
		// will be loaded into that WebView.
		initWebView();
		
		getPayInfo();
		
		((TextView)findViewById(R.id.textview_navibar_title)).setText(R.string.pay_web_title_name);
	}

	
	private void initWebView() {
		mColorProgressBar = (ColorProgressBar) findViewById(R.id.progress);
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSettings.setSupportZoom(true); // 支持缩放，是下面那个的前提。
		webSettings.setBuiltInZoomControls(false); // 设置内置的缩放控件。

		// 设置是否允许Web使用Javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDomStorageEnabled(true);
		// The "/zcApplication" suffix on the default user agent lets loaded pages tell that they
		// are running inside this app.
		String ua = webSettings.getUserAgentString();
		// 确定其为自己浏览器
		webSettings.setUserAgentString(ua + "/zcApplication");
		// 设置是否启用存取文件数据
		webSettings.setAllowFileAccess(true);
		// 是否启用数据库
		webSettings.setDatabaseEnabled(true);
		// 是否开启Application Caches功能
		webSettings.setAppCacheEnabled(true);

		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 设置插件支持
		webSettings.setPluginState(WebSettings.PluginState.ON);

		// The file-URL access settings are only applied from API 16 up.
		if (Utils.getAndroidSDKVersion() >= 16) {
			webSettings.setAllowUniversalAccessFromFileURLs(true);// 设置是否允许通过file url加载的Javascript可以访问来自其他源的内容，包括其他的文件和http,https等其他的网页。
			webSettings.setAllowFileAccessFromFileURLs(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later, HTTP resources are allowed inside HTTPS pages.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Forces software rendering; any exception here is only logged so setup can go on.
		try {
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shows the bar at 1 before the first progress callback; onPageFinished or onReceivedError
		// hides it.
		mColorProgressBar.setVisibility(View.VISIBLE);
		mColorProgressBar.setProgress(1);
		
		mWebView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mColorProgressBar.setProgress(newProgress);
			}
			
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}
			
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// The location prompt is handled by UserWebView.askLocation, which receives the
				// origin and the callback.
				UserWebView.askLocation(PayWebActivity.this, origin, callback);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				mColorProgressBar.setVisibility(View.GONE);
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels that load, so a page with a bad certificate is not shown.
				handler.cancel();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!Utils.isTextEmpty(url)) {
					// Returning true keeps the WebView from loading the "zc_pay:" URL and treats
					// it as a successful payment.
					if (url.contains("zc_pay:")) {//支付宝支付成功后
						paySuccessJump();
						return true;
					}
				}
				
			    // Alipay and WeChat pay links are opened with an ACTION_VIEW intent so an
			    // installed app handles them; the WebView never loads them.
			    if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin://wap/pay?")) {  
			          try {  
			        	  startActivity(new Intent(Intent.ACTION_VIEW,  
			                        Uri.parse(url)));  
			          } catch (Exception e) {  
			        	  new AlertDialog.Builder(PayWebActivity.this).setContent("未检测到支付宝客户端，请安装后重试。").
								setOption(R.string.cancel, null).setOption("立即安装", new AlertDialog.OnItemClickListener() {
									
									@Override
									public void onClick(AlertDialog alertDialog) {
										Uri uri = Uri.parse("https://d.alipay.com");
								  	  	startActivity(new Intent(Intent.ACTION_VIEW, uri));
									}
								}).builder().show();
			          }  
			          return true;  
			      }  
				// All other URLs load in the WebView as usual.
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				mColorProgressBar.setVisibility(View.GONE);
			}
		});
		 
	}
	
	/**
	 * Without an Intent, nothing is read and no request is sent.
	 */
	private void getPayInfo() {
		if (getIntent()!=null) {
			mPayResultEntity = (PayResultEntity) getIntent().getSerializableExtra("tyfw_entity");
			mPayType = getIntent().getIntExtra("pay_type", 0);
			dealNumber = getIntent().getStringExtra("dealNumber");
			payType = getIntent().getIntExtra("payType", 9);
			name = getIntent().getStringExtra("name");
			orderNum = getIntent().getStringExtra("orderNum");
			type = getIntent().getStringExtra("type");
			money = getIntent().getDoubleExtra("money", 0);
			// For these three types, order number, description and amount come from the serialized
			// "tyfw_entity" when it is present and replace the separate extras.
			if (mPayType == PayConfigs.PAY_TYPE_CORPOR ||//快递联盟
					mPayType == PayConfigs.PAY_TYPE_COMMON_SERVICE  ||//同城服务
					mPayType == PayConfigs.PAY_TYPE_ONE_CAR_SOLUTION
					) {
				if (mPayResultEntity != null) {
					orderNum = mPayResultEntity.getItem().getOrderNum();
					name = mPayResultEntity.getItem().getDescription();
					money = mPayResultEntity.getItem().getMoney();
				}
			}
			// Closed in taskFinished; for a pay type with no case below, no request is sent after
			// it opens.
			showDialogCustom();
			switch (mPayType) {
			// Most types call getPayData with the same order number, payType and name and differ
			// only in the last string code (for example "2" here and "18" for common service); the
			// exceptions are group buying, the three wait-pay-center types and the two city-goods
			// types.
			case PayConfigs.PAY_TYPE_CORPOR:
				DataLoader.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetPayDataParams,
								DataLoader.getInstance().getPayData(orderNum,
										payType,
										name, "2"), this);
				break;
			case PayConfigs.PAY_TYPE_GROUP_BUYING:
				// Group buying sends the order id from the "id_groupbuying" extra with the order
				// number; the reply goes to the TaskOrMethod_GroupBuyingOrderIsExist case in
				// taskFinished, which sends the real payment request.
				Map<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("id", getIntent().getStringExtra("id_groupbuying"));
				hashMap.put("orderNum", orderNum);
				DataLoader.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GroupBuyingOrderIsExist,
								hashMap, this);
				break;
			case PayConfigs.PAY_TYPE_COMMON_SERVICE:
				DataLoader
						.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetPayDataParams,
								DataLoader.getInstance().getPayData(orderNum,
										payType, name,
										"18"), this);
				break;
			case PayConfigs.PAY_TYPE_COMMON_WORKS:
				DataLoader.getInstance().startTaskForResult(
						TaskType.TaskOrMethod_GetPayDataParams,
						DataLoader.getInstance().getPayData(orderNum,
								payType, name, "19"),
						this);
				break;
			case PayConfigs.PAY_TYPE_ONE_CAR_SOLUTION:
				DataLoader
						.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetPayDataParams,
								DataLoader.getInstance().getPayData(orderNum,
										payType, name,
										"1"), this);
				break;
			case PayConfigs.PAY_TYPE_COST_DETAIL://代选费用
			case PayConfigs.PAY_TYPE_GOODS_WATER_FEE://水费缴费
			case PayConfigs.PAY_TYPE_GOODS_SCHOOL_FEE:
				// These three types share one request built from the order number, payType, amount
				// and the "type" extra.
				DataLoader
						.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetWaitPayCenterParams,
								DataLoader.getInstance()
										.getWaitPayCenterData(orderNum,
												payType, money, type), this);
				break;
			case PayConfigs.PAY_TYPE_GOODS_THIRD_SERVICE:
				DataLoader
						.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetPayDataParams,
								DataLoader.getInstance().getPayData(orderNum,
										payType, name,
										"3"), this);
				break;
			// Deal payments use dealNumber rather than orderNum and ask for pay-type parameters.
			case PayConfigs.PAY_TYPE_GOODS_CITY_DEAL:
				DataLoader
						.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetPayTypeParams,
								DataLoader.getInstance().getShopCarPayData(
										dealNumber, payType, name), this);
				break;
			case PayConfigs.PAY_TYPE_GOODS_CITY_ORDER:
				DataLoader
						.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetPayTypeParams,
								DataLoader.getInstance().getPayData(orderNum,
										payType, name, null), this);
				break;
			case PayConfigs.PAY_TYPE_CAMPUS_NET://校园网缴费
				DataLoader
						.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetPayDataParams,
								DataLoader.getInstance().getPayData(orderNum,
										payType, name,
										"99"), this);
				break;
			case PayConfigs.PAY_TYPE_DORM://宿舍费用
				DataLoader
						.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetPayDataParams,
								DataLoader.getInstance().getPayData(orderNum,
										payType, name,
										"100"), this);
				break;
			case PayConfigs.PAY_TYPE_PAY_BACK:
				DataLoader
						.getInstance()
						.startTaskForResult(
								TaskType.TaskOrMethod_GetPayDataParams,
								DataLoader.getInstance().getPayData(orderNum,
										payType, name,
										"101"), this);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 支付成功后跳转
	 */
	private void paySuccessJump() {
		// Each case posts its own EventManager message number and finishes; group buying also
		// opens BuySuccessActivity with orderId, and the two city-goods types open
		// StorePayFinishActivity.
		Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
		switch (mPayType) {
		case PayConfigs.PAY_TYPE_CORPOR:
			EventManager.getInstance().sendMessage(51);
			finish();
			break;
		case PayConfigs.PAY_TYPE_GROUP_BUYING:
			EventManager.getInstance().sendMessage(53);
			startActivity(new Intent(mContext, BuySuccessActivity.class).putExtra("orderId", orderId));
			finish();
			break;
		case PayConfigs.PAY_TYPE_COMMON_SERVICE:
			EventManager.getInstance().sendMessage(54);
			finish();
			break;
		case PayConfigs.PAY_TYPE_COMMON_WORKS:
			// Unlike the others, this event is sent with an object.
			EventManager.getInstance().sendMessage(29, new Object());
			finish();
			break;
		case PayConfigs.PAY_TYPE_ONE_CAR_SOLUTION:
			EventManager.getInstance().sendMessage(56);//单独通知，只需要刷新缴费中心即可
			finish();
			break;
		case PayConfigs.PAY_TYPE_GOODS_CITY_DEAL:
		case PayConfigs.PAY_TYPE_GOODS_CITY_ORDER:
			System.out.println("==tangjieguo");
			startActivity(new Intent(mContext,
					StorePayFinishActivity.class));
			finish();
			break;
		case PayConfigs.PAY_TYPE_COST_DETAIL://代选费用
		case PayConfigs.PAY_TYPE_GOODS_WATER_FEE://水费缴费
		case PayConfigs.PAY_TYPE_GOODS_SCHOOL_FEE:
			// Sends two events in a row, 55 and then 28.
			EventManager.getInstance().sendMessage(55);
			EventManager.getInstance().sendMessage(28);
			finish();
			break;
		case PayConfigs.PAY_TYPE_GOODS_THIRD_SERVICE:
			EventManager.getInstance().sendMessage(52);
			finish();
			break;
		case PayConfigs.PAY_TYPE_CAMPUS_NET://校园网缴费
			EventManager.getInstance().sendMessage(61);
			finish();
			break;
		case PayConfigs.PAY_TYPE_DORM:
			EventManager.getInstance().sendMessage(63);
			finish();
			break;
		case PayConfigs.PAY_TYPE_PAY_BACK:
			EventManager.getInstance().sendMessage(64);
			finish();
		default:
			break;
		}
	}

	/**
	 * The argument is HTML content, not an address; it is loaded with a null base URL, and an
	 * empty string leaves the page unchanged.
	 */
	private void loadHTML(String url) {
		 
		if (url.length() > 0) {
			mWebView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
		}
	}
	@Override
	public void taskStarted(TaskType taskType) {
		super.taskStarted(taskType);
	}
	
	/**
	 * Closes the dialog, then stops on a null result or shows an Error as a toast before doing
	 * anything else.
	 */
	@Override
	public void taskFinished(TaskType taskType, Object o, boolean isHistory) {
		super.taskFinished(taskType, o, isHistory);
		removeDialogCustom();
		if (o == null) {
			return;
		}
		if (o instanceof Error) {
			Toast.makeText(this, ((Error)o).getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		JSONObject object;
		switch (taskType) {
		case TaskOrMethod_GroupBuyingOrderIsExist://判断是否已经存在正在支付的订单
			//判断成功，继续支付
			showDialogCustom();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("orderNum", orderNum);
			map.put("payType", payType);
			DataLoader
					.getInstance()
					.startTaskForResult(
							TaskType.TaskOrMethod_GroupBuyingGetPayTypeParams,
							map, this);
			break;
		default:
			// Every other task's result is read as a JSONObject; "orderId" is stored if present
			// and "data" holds the payment page HTML.
			object = (JSONObject) o;
			if (object.has("orderId")) {
				orderId = object.optLong("orderId");
			}
			if (object.has("data")) {
				loadHTML(object.optString("data"));
			}
			break;
		}
	}
	@Override
	public void taskIsCanceled(TaskType taskType) {
		super.taskIsCanceled(taskType);
	}
}
