package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.model.DataManager;
import com.model.GroupPermissions;
import com.model.TaskType;
import com.util.DisplayUtil;
import com.hs.zhhs.common.base.BaseApplication;

import org.json.JSONObject;

public class NewPhasesHomepageActivity extends NewPhasesHomepageBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cached menu is read under the key stored in "appMenuUpdate". When it is empty, the
		// menu is requested and shown through onRequestResult.
		String json = GroupPermissions.readCache(this, DataManager.getInstance().getStringCache("appMenuUpdate"));
		if (DisplayUtil.isEmpty(json)) {
			showLoadingDialog();
			DataManager.getInstance().request(TaskType.TaskOrMethod_AppmenubarGetAppMenuBar, null, this);
		} else {
			try {
				// If parsing fails, menuConfig stays null and applyMenuConfig does nothing.
				this.menuConfig = new JSONObject(json);
			} catch (Exception e) {
			}
			applyMenuConfig();
		}
	}

	public void onPersonPageClick(View v) {
		// The base onCreate always puts FragmentPersonPage at index 1 and FragmentPageList at
		// index 0, which these casts depend on.
		if (fragments[1] != null) {
			((FragmentPersonPage) fragments[1]).onPersonPageClick(v);
		}
	}

	public void onNewPhaseTabBarClick(View v) {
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
		// Registers again on every resume so menu results reach this activity.
		DataManager.getInstance().registerListener(this);
	}

	@Override
	public void onRequestResult(TaskType task, Object data, boolean cache) {
		super.onRequestResult(task, data, cache);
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
