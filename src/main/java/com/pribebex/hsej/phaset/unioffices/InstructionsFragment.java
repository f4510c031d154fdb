/*
 * Shows the host activity's description as HTML in a custom web view, forwarding resume and pause
 * to it and tearing it down on destroy.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.os.Bundle;

import com.hs.zhhs.common.widget.web.CustomWebview;
import com.model.TaskType;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;

public class InstructionsFragment extends BaseFragment {
	CustomWebview mCustomWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_unioffices_instruction);
		mCustomWebView = (CustomWebview) mMainLayout.findViewById(R.id.webview_custom);
		// The cast requires the host to be UniOfficesActivity; any other host throws
		// ClassCastException here.
		mCustomWebView.loadUrlHtml(mActivity,((UniOfficesActivity) mActivity).getDescription());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The web view is hidden and detached from mMainLayout, its children are dropped, and only
		// then is it destroyed, so it is out of the hierarchy when destroyed.
		if (mCustomWebView != null) {
			mCustomWebView
					.setVisibility(android.widget.LinearLayout.GONE);
			if (mMainLayout != null) {
				mMainLayout.removeView(mCustomWebView);
			}
			mCustomWebView.removeAllViews();
			mCustomWebView.destroy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mCustomWebView != null) {
			mCustomWebView.onCusResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mCustomWebView != null) {
			mCustomWebView.onCusPause(mActivity);
		}
	}

	String mimeType = "text/html";
	String encoding = "UTF-8";
	@Override
	public void taskFinished(TaskType type, Object result, boolean fromUI) {
		super.taskFinished(type, result, fromUI);
	}
}
