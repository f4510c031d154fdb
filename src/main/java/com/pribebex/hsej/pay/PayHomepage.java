/*
 * Home screen of the pay module, which asks the server for summary data each time it becomes
 * visible. The result arrives in taskFinished, is kept in mJSONObj, and is then drawn by initView
 * as a banner image and pending pay and refund badges. The pay and refund entries both open
 * WaitPayCenterList, with refunds marked by an extra, and the check entry opens a web page whose
 * URL comes from the same data.
 */
package com.pribebex.hsej.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import org.json.JSONObject;

public class PayHomepage extends BaseActivity implements View.OnClickListener {

	/**
	 * The "item" object from the last successful home-page response, or null until one arrives;
	 * initView and the check entry in onClick both read it.
	 */
	private JSONObject mJSONObj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_headquarters);
		setTitleText(R.string.pay_homepage_title);
	}
	
	/**
	 * Reloading here rather than in onCreate refreshes the badge counts each time the user returns
	 * from the pay or refund lists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	/**
	 * Click listeners are attached here, and this runs only after a response with "item" arrives,
	 * so the three entries do not respond until the first load succeeds.
	 */
	private void initView() {
		findViewById(R.id.framelayout_my_pay).setOnClickListener(this);
		findViewById(R.id.framelayout_my_refund).setOnClickListener(this);
		findViewById(R.id.my_check).setOnClickListener(this);
		if (mJSONObj == null) {
			return;
		}
		// The image is only set when the key is present, so a response without it keeps whatever
		// image was shown before.
		if (mJSONObj.has("image")) {
			ImageLoader.getInstance().displayImage(mJSONObj.optString("image"), (ImageView) findViewById(R.id.image_pay_home), ImageLoaderConfigs.displayImageOptionsBg);
		}
		//判断是否显示缴费数字
		if (mJSONObj.has("pay_count") && mJSONObj.optInt("pay_count") != 0) {
			((TextView)findViewById(R.id.tv_pay_count)).setText(mJSONObj.optString("pay_count"));
			// A badge shows only for a nonzero count; a missing key or a value optInt cannot read
			// as a number gives 0 and hides it, while for example pay_count 3 shows "3".
			findViewById(R.id.tv_pay_count).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.tv_pay_count).setVisibility(View.GONE);
		}
		//判断是否显示退款数字
		if (mJSONObj.has("refund_count") && mJSONObj.optInt("refund_count") != 0) {
			((TextView)findViewById(R.id.tv_refund_count)).setText(mJSONObj.optString("refund_count"));
			findViewById(R.id.tv_refund_count).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.tv_refund_count).setVisibility(View.GONE);
		}
		
	}
	/**
	 * The progress dialog opened here is closed in taskFinished, which is the callback for this
	 * request.
	 */
	private void initData() {
		showDialogCustom();
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_PayHomePage, null, this);
	}

	@Override
	public void taskFinished(TaskType taskType, Object o, boolean isHistory) {
		super.taskFinished(taskType, o, isHistory);
		removeDialogCustom();
		// The dialog is closed before these early returns, so a null or Error result still hides
		// it; an Error is shown as a short toast.
		if (o == null) {
			return;
		}
		if (o instanceof Error) {
			Toast.makeText(this, ((Error)o).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject object;
		switch (taskType) {
		case TaskOrMethod_PayHomePage:
			if (o instanceof JSONObject) {
				object = (JSONObject) o;
				// A response without "item" leaves mJSONObj and the views as they were.
				if (object.has("item")) {
					mJSONObj = object.optJSONObject("item");
					initView();
				}
			}
			break;

		default:
			break;
		}
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.framelayout_my_pay://缴费中心
			startActivity(new Intent(PayHomepage.this, WaitPayCenterList.class));
			break;
		// Opens the same list screen as the pay entry; the isRefund extra set to true marks it as
		// the refund view.
		case R.id.framelayout_my_refund://退款中心
			Intent intent = new Intent(PayHomepage.this, WaitPayCenterList.class);
			intent.putExtra("isRefund", true);//传参表示进入退款页面
			startActivity(intent);
			break;
		case R.id.my_check:
			intent = new Intent(PayHomepage.this, WebViewActivity.class);
			String url = mJSONObj.optString("url");
			// An empty "url" opens nothing.
			if (url != null && url.length() > 0) {
				intent.putExtra("url", url);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

}
