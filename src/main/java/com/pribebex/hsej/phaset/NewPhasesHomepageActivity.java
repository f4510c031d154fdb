/*
 * Home screen that asks DataLoader for the menu bar configuration when created, under a loading
 * dialog. When the reply arrives, taskFinished stores it as menuConfig and calls the base class's
 * applyMenuConfig, which builds the tab bar and shows the page list. Error replies are shown as
 * toasts instead. The click handlers pass taps on to the page list fragment held at fragments[0].
 */
package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.base.BaseApplication;

import org.json.JSONObject;

public class NewPhasesHomepageActivity extends NewPhasesHomepageBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DataLoader keeps no cache of replies, so the menu is requested and shown through
		// taskFinished.
		String json = null;
		if (Utils.isTextEmpty(json)) {
			showLoadingDialog();
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_AppmenubarGetAppMenuBar, null, this);
		} else {
			try {
				this.menuConfig = new JSONObject(json);
			} catch (Exception e) {
			}
			applyMenuConfig();
		}
	}

	public void onPersonPageClick(View v) {
		// The base onCreate puts the person page, the current MineFragment, at index 1: it takes
		// its own clicks, so no layout calls this.
	}

	public void onNewPhaseTabBarClick(View v) {
		// fragments[0] is created in the base onCreate as a FragmentPageList, so the cast holds.
		if (fragments[0] != null) {
			((FragmentPageList) fragments[0]).onNewPhaseTabBarClick(v);
		}
	}

	public void onEnrolClick(View v) {
		if (fragments[0] != null) {
			((FragmentPageList) fragments[0]).onEnrolClick(v);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		((BaseApplication) getApplication()).errorDialogShown = false;
	}

	@Override
	public void taskFinished(TaskType task, Object data, boolean cache) {
		super.taskFinished(task, data, cache);
		// The loading dialog is dismissed for every result, including errors.
		dismissLoadingDialog();
		if (data != null) {
			if (data instanceof Exception) {
				Toast.makeText(this, ((Exception) data).getMessage(), Toast.LENGTH_SHORT).show();
			} else if (data instanceof Error) {
				Toast.makeText(this, ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
			} else if (data instanceof String) {
				Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
			} else {
				switch (task) {

				// 获取导航条
				case TaskOrMethod_AppmenubarGetAppMenuBar:
					// A reply that is not a JSONObject leaves menuConfig unset, so no tab bar or
					// page is shown.
					if (data instanceof JSONObject) {
						this.menuConfig = (JSONObject) data;
						applyMenuConfig();
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
