/*
 * Shows one of two bundled agreement pages in a WebView, with a check box that gates a continue
 * button. onCreate starts with continue disabled and picks the title and page from the "protocol"
 * extra. onKeyClick handles back, the check toggle and continue, and setBottomView keeps the check
 * image and button in step with mIsCheck. Continue records the agreement in DataLoader and in
 * shared preferences under the current user's id, then closes the activity.
 */
package com.pribebex.hsej;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.Configs;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;

/**
 * Shows an agreement page and enables "continue" only after the user ticks the check box. The
 * "protocol" extra (default Configs.Protocol_Post) picks which agreement is shown.
 */
public class PublishProtocolActivity extends Activity {
	WebView mWebView;
	boolean mIsCheck = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_protocol);
		
		// Continue starts disabled to match mIsCheck being false, because setBottomView runs only
		// when the check box is toggled.
		findViewById(R.id.textview_continue).setEnabled(false);
		mWebView = (WebView) findViewById(R.id.webview);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setUseWideViewPort(false);
    	mWebSettings.setSupportZoom(false);
    	mWebSettings.setBuiltInZoomControls(false);
    	mWebSettings.setJavaScriptEnabled(true);
    	mWebSettings.setDomStorageEnabled(true);
    	mWebSettings.setLoadWithOverviewMode(true);
    	// Software layer rendering is applied only on SDK 11 and later; any exception is logged
    	// instead of stopping onCreate.
    	try {
    		if (Utils.getAndroidSDKVersion() >= 11) {
    			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
		}
    	
    	// Only the two known types set a title and page; any other value leaves the web view empty.
    	int type = getIntent().getIntExtra("protocol", Configs.Protocol_Post);
    	switch (type) {
		case Configs.Protocol_Post:
			((TextView)findViewById(R.id.textview_title)).setText(R.string.publish_protocol_title);
			mWebView.loadUrl("file:///android_asset/protocol.html");
			break;
		case Configs.Protocol_Onecard:
			((TextView)findViewById(R.id.textview_title)).setText(R.string.publish_protocol_onecard_title);
			mWebView.loadUrl("file:///android_asset/ykt.html");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Handles clicks by view id; continue reads the "protocol" extra again rather than keeping the
	 * type from onCreate.
	 */
	public void onKeyClick(View view){
		switch (view.getId()) {
		case R.id.group_left:
			finish();
			break;
		case R.id.group_check:
			// Flipping the flag and then calling setBottomView keeps the button's enabled state
			// equal to mIsCheck.
			mIsCheck = !mIsCheck;
			setBottomView();
			break;
		case R.id.textview_continue:{
			int type = getIntent().getIntExtra("protocol", Configs.Protocol_Post);
			switch (type) {
			case Configs.Protocol_Post:
				// The post protocol stores the agreement under the current user id and returns RESULT_OK to the
				// caller.
				DataLoader.getInstance().setPostAgree();
				SharedPreferenceHandler.savePublishProtocol(this, DataLoader.getInstance().getUsetInfoKey("id"));
				setResult(RESULT_OK);
				// Passing a null listener means this activity gets no callback from the request;
				// it finishes right after.
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupAgrenPosts, null, null);
				break;
			case Configs.Protocol_Onecard:
				DataLoader.getInstance().setOneCardAgree();
				SharedPreferenceHandler.savePublishProtocolOneCard(this, DataLoader.getInstance().getUsetInfoKey("id"));
				// The one-card path opens the next screen instead of calling setResult, so the
				// caller gets no RESULT_OK from it.
				startActivity(new Intent(this, OneCardSolutionActivity.class));
				break;
			default:
				break;
			}
			// finish runs for every type, including unknown ones that record nothing.
			finish();
			}
			break;
		default:
			break;
		}
	}
	
	private void setBottomView() {
		if (mIsCheck) {
			findViewById(R.id.view_check).setBackgroundResource(R.drawable.checktrue);
			findViewById(R.id.textview_continue).setBackgroundResource(R.drawable.btn_red_button_selector);
			findViewById(R.id.textview_continue).setEnabled(true);
		}else {
			findViewById(R.id.view_check).setBackgroundResource(R.drawable.checkflase);
			findViewById(R.id.textview_continue).setBackgroundResource(R.drawable.bg_publish_protocol_continue_false);
			findViewById(R.id.textview_continue).setEnabled(false);
		}
	}
}
