/*
 * Hosts a web page whose address comes from the "url" extra, with a fixed navigation title that is
 * replaced by the page title when no "title" extra was given. Two local addresses are intercepted:
 * the description one opens another web screen at the "integralUrl" setting, and the share one
 * turns its query parameters into a share item and opens the share board. The back button and back
 * key move through WebView history before closing. Lifecycle calls are forwarded to the WebView,
 * through reflection below SDK 11. The share handler is built once, receives activity results and
 * is released on destroy.
 */
package com.pribebex.hsej.phaset.integral;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.common.view.UserWebView;
import com.model.DataLoader;
import com.model.ShareHander;
import com.model.ShareItem;
import com.hs.zhhs.common.widget.web.ColorProgressBar;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.ContactListActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

public class IntegralWebViewActivity extends BaseActivity {
	private WebView mWebView;
	private String mUrl = null;
	/**
	 * Created on the first share address and reused for every later one.
	 */
	private ShareHander shareHander;
	/**
	 * Shows load progress from the chrome client; hidden on load errors.
	 */
	private ColorProgressBar mColorProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_webview);
		findViewById(R.id.ico_webclose).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.textview_navibar_title)).setText(R.string.mycenter_cell4);
		initWebView();
	}

	public void onWebCloseClick(View v){
		finish();
	}


	private void initWebView() {
		mUrl = getIntent().getStringExtra("url");
		mColorProgressBar = (ColorProgressBar) findViewById(R.id.progress);
		mWebView = (WebView) findViewById(R.id.webview);

		// From SDK 11 this named JavaScript interface is removed before any page is loaded.
		if (Utils.getAndroidSDKVersion() >= 11) {
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		WebSettings s = mWebView.getSettings();
		s.setUseWideViewPort(false);
		s.setSupportZoom(false);
		s.setBuiltInZoomControls(false);
		s.setJavaScriptEnabled(true);
		s.setDomStorageEnabled(true);
		s.setLoadWithOverviewMode(true);
		s.setAllowFileAccess(true);
		s.setDatabaseEnabled(true);
		s.setAppCacheEnabled(true);
		s.setGeolocationEnabled(true);
		s.setAllowFileAccessFromFileURLs(false);
		s.setJavaScriptCanOpenWindowsAutomatically(true);

		s.setPluginState(WebSettings.PluginState.ON);
		if (Utils.getAndroidSDKVersion() >= 16) {
			s.setAllowUniversalAccessFromFileURLs(false);
			s.setRenderPriority(WebSettings.RenderPriority.HIGH);
			s.setJavaScriptCanOpenWindowsAutomatically(true);
		}
		try {
			if (Utils.getAndroidSDKVersion() >= 11) {
				// Forces software rendering for this WebView from SDK 11; failures are only
				// printed.
				mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mColorProgressBar.setVisibility(View.VISIBLE);
		// Starting at 1 makes the bar show before the first progress callback.
		mColorProgressBar.setProgress(1);
		mWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mColorProgressBar.setProgress(newProgress);
			}

			@Override
			public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// The location prompt is handed to UserWebView.askLocation together with the
				// callback.
				UserWebView.askLocation(IntegralWebViewActivity.this, origin, callback);
			}
		});
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				mColorProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of continuing.
				handler.cancel();
			};

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {



				// Matched with contains, so the marker may appear anywhere in the address.
				if(url.contains("localaccess://description")){
					Intent intent = new Intent(IntegralWebViewActivity.this, WebViewActivity.class);
					intent.putExtra("url", DataLoader.getInstance().getSettingsKey("integralUrl"));
					startActivity(intent);
					return true;
				}else if(url.contains("localaccess://integralshare")){
					try {
						HashMap<String, String> hashMap = Utils.getUrlParamsMap(url);
						// A share address without parameters is still consumed, but opens nothing.
						if(null == hashMap || hashMap.size()<=0){
							return true;
						}

						// The item is built only the first time, so later share addresses reuse
						// the first item's data.
						if(shareHander == null){
							// Only "name" is URL-decoded as UTF-8; "integral" is formatted into
							// the share text, so integral=50 inserts "50".
							ShareItem shareItem = new ShareItem(ShareItem.ShareType.Share_Integral, URLDecoder.decode(hashMap.get("name"),"UTF-8"), String.format(getResources().getString(R.string.umeng_share_integral),hashMap.get("integral")+""), hashMap.get("image"));
							shareItem.setResource("27", hashMap.get("id"));
							// The address is "url" joined to "id" by "=", so url "page?id" and id
							// "7" give "page?id=7".
							shareItem.setUrl(hashMap.get("url")+"="+hashMap.get("id"));

							shareHander = ShareHander.openShare(IntegralWebViewActivity.this,shareItem,new ShareHander.ShareListener() {
								@Override
								public void onResult(com.model.ShareHander.CustomMedia mediaType) {
									// Sharing to a friend opens the contact list only when the
									// user is logged in.
									if (mediaType == ShareHander.CustomMedia.FRIEND && logined()) {
										ContactListActivity.startupActivity(IntegralWebViewActivity.this, "27", hashMap.get("id"));
									}
								}
							});
						}
						shareHander.openSharboard();

					} catch (Exception e) {
						// Decoding or build failures are only printed and the address is still
						// consumed.
						System.out.println("==23444=== " + e);
					}




					return true;

				}


				// Any other address gets the default WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				System.out.println(view);
				if(!getIntent().hasExtra("title")){
					TextView titleTv = (TextView) findViewById(
				        R.id.textview_navibar_title);
					titleTv.setText(view.getTitle());
				}
			};
		});

		mWebView.loadUrl(mUrl);
	}

	@Override
	public void onBackClick(View v) {
		if(mWebView != null && mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareHander != null) {
			shareHander.shareResultWithActivity(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key release is handled and consumed; the press goes on to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if(mWebView != null && mWebView.canGoBack()){
				mWebView.goBack();
			}else{
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Calls a public no-argument WebView method by name; any failure, including a missing method,
	 * is ignored.
	 */
	private void callHiddenWebViewMethod(String name) {
		if (mWebView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(mWebView);
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWebView != null) {
			if (Utils.getAndroidSDKVersion() < 11) {
				// Below SDK 11 this goes through reflection instead of a direct call.
				callHiddenWebViewMethod("onResume");
			} else {
				mWebView.onResume();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWebView != null) {
			if (Utils.getAndroidSDKVersion() < 11) {
				mWebView.pauseTimers();
				// When finishing below SDK 11, the page is blanked and the content view replaced
				// before the reflective pause.
				if (isFinishing()) {
					mWebView.loadUrl("about:blank");
					setContentView(new FrameLayout(this));
				}
				callHiddenWebViewMethod("onPause");
			} else {
				mWebView.onPause();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.setVisibility(View.GONE);
			// The WebView is detached from mMainLayout before destroy(), and the share handler is
			// released afterwards.
			if (mMainLayout != null) {
				mMainLayout.removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		if (shareHander != null) {
			shareHander.releaseHander();
		}
	}
}
