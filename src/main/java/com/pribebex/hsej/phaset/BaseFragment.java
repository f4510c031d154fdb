/*
 * Base fragment that keeps the host activity from onAttach to onDetach, holds a layout inflated by
 * setContentLayout, and hands that same view back from onCreateView. From onCreate until onDestroy
 * it listens for the "LoginStateChange" broadcast and passes each action to onBroadcast for
 * subclasses. It shows a cancelable loading dialog whose cancel reaches onLoadingCancelled, and it
 * answers the TaskListener callbacks with empty hooks. onCreate reads activity, so it relies on
 * the fragment lifecycle running onAttach first.
 */
package com.pribebex.hsej.phaset;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.model.TaskListener;
import com.model.TaskType;
import com.pribebex.hsej.R;

public class BaseFragment extends Fragment implements TaskListener {

	protected int pageNo = 1;
	protected static final int pageSize = 20;

	protected Activity activity;
	protected ViewGroup rootView;
	protected int screenWidth;

	protected ProgressDialog progressDialog;
	protected BroadcastReceiver loginReceiver;

	/* #region Inherited */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Width in pixels of the default display, read once at creation.
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();

		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("LoginStateChange");
			loginReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					onBroadcast(action);
				}
			};
			// Registration errors are ignored; the receiver is unregistered again in onDestroy.
			activity.registerReceiver(loginReceiver, intentFilter);
		} catch (Exception e) {
		}
	}

	protected void onBroadcast(String action) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must already be set by setContentLayout. The same view object is returned each
		// time the view is created, so it may still be attached to an earlier container.
		ViewGroup group = (ViewGroup) rootView.getParent();
		if (group != null)
			group.removeView(rootView); // 需要先把自己移除, 不让FragmentManager无法自动帮我移除.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return rootView;
	}

	/* #endregion */

	/* #region Method */

	public void setContentLayout(int layoutResID) {
		rootView = (ViewGroup) ViewGroup.inflate(activity, layoutResID, null);
	}

	public void showLoading() {
		// hideLoading cancels a dialog that is still showing, and cancel() runs the listener set
		// below, so calling showLoading while the dialog is up fires onLoadingCancelled once
		// before it reopens.
		hideLoading();
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setIndeterminate(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onLoadingCancelled();
				}
			});
		}
		try {
			progressDialog.show();
			// The custom layout is set after show() so that it replaces the content the dialog
			// builds when it is first shown.
			progressDialog.setContentView(R.layout.loading_custom);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideLoading() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				// cancel() is used rather than dismiss(), so each hide that closes a showing
				// dialog also calls onLoadingCancelled through the listener set in showLoading.
				progressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onLoadingCancelled() {

	}

	/* #endregion */

	/* #region Override */

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loginReceiver != null) {
			// onDestroy runs before onDetach, so activity is still set here.
			activity.unregisterReceiver(loginReceiver);
		}
	}

	@Override
	public void taskStarted(TaskType taskOrMethod) {
	}

	@Override
	public void taskFinished(TaskType taskType, Object taskData, boolean stop) {
	}

	@Override
	public void taskIsCanceled(TaskType taskOrMethod) {
	}

	public void onClick(View v) {
	}

	/* #endregion */

}
