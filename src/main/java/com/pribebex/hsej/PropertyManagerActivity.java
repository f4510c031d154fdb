/*
 * Adds a bottom bar to a QR scanning screen. Both the bar's OK button and any decoded code open
 * the same WebViewActivity page, with the cache-clear flag set. The page address is the
 * "zhhs.server" system property, or a fixed default, followed by a fixed path. A decode also
 * closes the scanner, while the button keeps it open.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.priledor.qrcode.QRcodeCaptureActivity;

public class PropertyManagerActivity extends QRcodeCaptureActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Assumes the scanner layout's second child is a FrameLayout; the bar is placed over it,
		// anchored to the bottom.
		FrameLayout mainLayout = (FrameLayout) mMainLayout.getChildAt(1);
		View layoutView = LayoutInflater.from(this).inflate(R.layout.activity_property_manager, null);
		FrameLayout.LayoutParams layout2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout2.gravity = Gravity.BOTTOM;
		mainLayout.addView(layoutView, layout2);

		layoutView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PropertyManagerActivity.this,WebViewActivity.class);
				intent.putExtra("isClearCache",true);
				intent.putExtra("url", System.getProperty("zhhs.server", "http://portal.example/") + "app/pages/zhxy/html/zcgl.html");
				startActivity(intent);
			}
		});
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		// Opens the same page whatever the decoded content is, then finishes the scanner.
		Intent intent = new Intent(PropertyManagerActivity.this,WebViewActivity.class);
		intent.putExtra("isClearCache",true);
		intent.putExtra("url", System.getProperty("zhhs.server", "http://portal.example/") + "app/pages/zhxy/html/zcgl.html");
		startActivity(intent);
		finish();
	}

}
