/*
 * First step of password recovery: checks a name and ID-card number against the server before
 * moving on to the SMS-code step. onTipBtnClick validates both fields, shows a progress dialog and
 * starts the UserCheckName task. DataLoader later calls back into taskFinished with the result. A
 * JSONObject result opens PasswordAuthCodeActivity with that object as text in the "data" extra.
 * Registering with BaseApplication lets the final reset step close this screen along with the
 * others.
 */
package com.pribebex.hsej;

import com.hs.zhhs.common.base.BaseApplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;

import java.util.HashMap;

import org.json.JSONObject;

public class PasswordFindActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BaseApplication) getApplication()).addActivity(this);
		setContentView(R.layout.activity_passwordfind);
		setTitleText(R.string.passwordfind_title);
		
	}

	public void onTipBtnClick(View pView) {
		switch (pView.getId()) {
		case R.id.textview_next:
			String name = ((EditText) PasswordFindActivity.this.findViewById(R.id.editview_name)).getText().toString();
			// A field counts as empty when it has no characters or only spaces, e.g. "   " is
			// rejected; other whitespace such as tabs is not stripped.
			if(name == null || name.length() == 0 || name.replaceAll(" ", "").length() == 0){
				Toast.makeText(PasswordFindActivity.this, getResources().getString(R.string.passwordfind_hint4), Toast.LENGTH_SHORT).show();
				return;
			}
			
			String card = ((EditText) PasswordFindActivity.this.findViewById(R.id.editview_card)).getText().toString();
			if(card == null || card.length() == 0 || card.replaceAll(" ", "").length() == 0){
				Toast.makeText(PasswordFindActivity.this, getResources().getString(R.string.passwordfind_hint5), Toast.LENGTH_SHORT).show();
				return;
			}

			showDialogCustom();
			HashMap<String, Object> mHashMap = new HashMap<String, Object>();
			mHashMap.put("name", name);
			// The server expects the ID-card number under the key "sfzh".
			mHashMap.put("sfzh", card);
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserCheckName, mHashMap, this);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BaseApplication) getApplication()).removeActivity(this);
	}
	
	@Override
	public void taskFinished(TaskType pTaskType, Object pData, boolean pIsFromCache) {
		super.taskFinished(pTaskType, pData, pIsFromCache);
		// Closed first, so every outcome, including null, removes the dialog opened for the
		// request.
		removeDialogCustom();
		if (pData == null) {
			return;
		}
		// Failures come back as an Error object passed as data, not as a thrown exception; its
		// message is shown as is.
		if (pData instanceof Error) {
			Toast.makeText(PasswordFindActivity.this, ((Error) pData).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		switch (pTaskType) {
		case TaskOrMethod_UserCheckName:
			// 身份验证成功
			if(pData instanceof JSONObject){
				Intent itent = new Intent(PasswordFindActivity.this,PasswordAuthCodeActivity.class);
				// The JSON result is passed as its string form because Intent extras carry plain
				// values.
				itent.putExtra("data", pData.toString());
				startActivity(itent);
			}
			break;
		default:
			break;
		}
	};
}
