/*
 * Edits one profile field, picked by the intent's "type" extra, and sends the new value to the
 * server. onCreate reads the cached user info from DataLoader, sets the length filter for that
 * field and fills the edit box. It then attaches a watcher that enables the right-hand confirm
 * text only when the text is non-empty and differs from mLastContent. onRightBtnClick shows a
 * dialog and sends a nickname through CasHttpUtil, or any other field as a full profile through
 * DataLoader. Both routes end in taskFinished, which closes the dialog and, on success, returns
 * RESULT_OK after a short delay.
 */
package com.pribebex.hsej;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.model.CasHttpUtil;
import com.model.Configs;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.phaset.deals.Utils;
import com.pribebex.hsej.phaset_unlinkage.MaxTextLengthFilter;

import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 个人信息修改
 */

public class MyAccountChangeActivity extends BaseActivity{
	/**0：修改用户名；1：修改自我描述 2：修改特长 3：修改个人标签*/
	int mChangeType = Configs.AccountChangeType_NickName;
	/**
	 * Baseline for the watcher's "unchanged" check; after onCreate it holds the intent's "content"
	 * extra rather than the profile value read in the switch.
	 */
	String mLastContent;//上一个值，用校验
	/**
	 * Read once in onCreate; onRightBtnClick copies the fields not being edited from it, so a
	 * profile update resends them unchanged.
	 */
	JSONObject mUserInfoObj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_usermsg);
		setTitleText(R.string.myaccount_change_title);
		
		mUserInfoObj = DataLoader.getInstance().getUserInfoObj();
		// With no cached user info, onCreate stops here: the edit box stays empty and no watcher
		// is attached, so confirm is never enabled by typing.
		if(mUserInfoObj==null){
			return;
		}
		
		// A missing "type" extra falls back to the nickname editor.
		mChangeType = getIntent().getIntExtra("type", Configs.AccountChangeType_NickName);
		
		/*设置edittext的最大长度值*/
		switch (mChangeType) {
		// The nickname gets a MaxTextLengthFilter built with 7 and a message resource, and
		// Utils.editFilterSpace is also applied to the box.
		case Configs.AccountChangeType_NickName:
			mLastContent=mUserInfoObj.optString("nickName");
			((EditText)findViewById(R.id.edittext)).setFilters(new InputFilter[]{new MaxTextLengthFilter(
					this,R.string.login_register_nickname_max, 7)});
			Utils.editFilterSpace((EditText)findViewById(R.id.edittext));
			break;
		// The three text fields each cap input at 500 characters; an unknown type matches no case,
		// so there is no filter and mLastContent stays null.
		case Configs.AccountChangeType_Introduce:
			mLastContent=mUserInfoObj.optString("selfIntroduction");
			((EditText)findViewById(R.id.edittext)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
			break;
		case Configs.AccountChangeType_Specialty:
			mLastContent=mUserInfoObj.optString("speciality");
			((EditText)findViewById(R.id.edittext)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
			break;
		case Configs.AccountChangeType_Declaration:
			mLastContent=mUserInfoObj.optString("declaration");
			((EditText)findViewById(R.id.edittext)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
			break;
		default:
			break;
		}
		
		((EditText)findViewById(R.id.edittext)).setText(mLastContent);
		((EditText)findViewById(R.id.edittext)).setHint(getIntent()
				.getStringExtra("hint"));
		// This replaces the profile value read above. If the caller sends no "content", this is
		// null, equals returns false, and any non-empty text enables confirm.
		mLastContent = getIntent().getStringExtra("content");
		
		findViewById(R.id.textview_right_text).setVisibility(View.VISIBLE);
		// Confirm starts disabled and grey; only the watcher below turns it on.
		findViewById(R.id.textview_right_text).setEnabled(false);
		((TextView) findViewById(R.id.textview_right_text)).setText(getResources().getString(R.string.confirm));
		((TextView) findViewById(R.id.textview_right_text)).setTextColor(Color.parseColor("#999999"));
		
		((EditText)findViewById(R.id.edittext)).addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = ((EditText)findViewById(R.id.edittext)).getText().toString();
				// Example: with content "abc", typing "abcd" turns confirm on and red, going back
				// to "abc" greys it again, and clearing the box greys it too.
				if(com.hs.zhhs.common.utils.Utils.isTextEmpty(str)){
					findViewById(R.id.textview_right_text).setEnabled(false);
					((TextView) findViewById(R.id.textview_right_text)).setTextColor(Color.parseColor("#999999"));
				} else if(str.equals(mLastContent)){
					findViewById(R.id.textview_right_text).setEnabled(false);
					((TextView) findViewById(R.id.textview_right_text)).setTextColor(Color.parseColor("#999999"));
				} else {
					findViewById(R.id.textview_right_text).setEnabled(true);
					((TextView) findViewById(R.id.textview_right_text)).setTextColor(Color.parseColor("#d74f51"));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		 });
	}

	public void onRightBtnClick(View view) {
		showDialogCustom();
		// The dialog is shown before either request and is closed only in taskFinished.
		if(mChangeType == Configs.AccountChangeType_NickName)
		{
			// The nickname goes as JSON under the key "nickname", while the cached object is read
			// with "nickName".
			JSONObject node = new JSONObject();
			try {
				node.put("nickname", ((EditText)findViewById(R.id.edittext)).getText().toString());
				CasHttpUtil.startTask(this,"account/change/nickname", node, new CasHttpUtil.CasHttpListener(){
					@Override
					public void succeed(Response response, JSONObject result) {
						MyAccountChangeActivity.this.taskFinished(null, result, false);
					}
					@Override
					public void fail(Error error) {
						MyAccountChangeActivity.this.taskFinished(null, error, false);
					}
				});
			}catch (Exception e){}
		}
		else
		{
			// Other types send all four profile fields: three copied from mUserInfoObj and the
			// edited one from the box. An unknown type sends an empty map.
			HashMap<String,Object> node = new HashMap<String,Object>();
			switch (mChangeType) {
			case Configs.AccountChangeType_Introduce:
				node.put("nickName", mUserInfoObj.optString("nickName"));
				node.put("speciality", mUserInfoObj.optString("speciality"));
				node.put("declaration", mUserInfoObj.optString("declaration"));
				node.put("selfIntroduction", ((EditText)findViewById(R.id.edittext)).getText().toString());
				break;
			case Configs.AccountChangeType_Specialty:
				node.put("nickName", mUserInfoObj.optString("nickName"));
				node.put("declaration", mUserInfoObj.optString("declaration"));
				node.put("selfIntroduction", mUserInfoObj.optString("selfIntroduction"));
				node.put("speciality", ((EditText)findViewById(R.id.edittext)).getText().toString());
				break;
			case Configs.AccountChangeType_Declaration:
				node.put("nickName", mUserInfoObj.optString("nickName"));
				node.put("speciality", mUserInfoObj.optString("speciality"));
				node.put("selfIntroduction", mUserInfoObj.optString("selfIntroduction"));
				node.put("declaration", ((EditText)findViewById(R.id.edittext)).getText().toString());
				break;
			default:
				break;
			}
			// This activity is the listener, so the result arrives in taskFinished below.
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserSetProfile, node, this);
		}
	}
	
	@Override
	public void taskFinished(TaskType type, Object result, boolean execFlg) {
		removeDialogCustom();
		// A null result closes the dialog and does nothing else; the screen stays open.
		if (result == null)
			return;
		// An Error shows its message and keeps the screen open so the user can retry.
		if (result instanceof Error) {
			Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(this, R.string.myaccount_change_success, Toast.LENGTH_SHORT).show();
		// Any other result counts as success. The 500 ms delay lets the toast appear before the
		// activity finishes with RESULT_OK for the caller.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setResult(RESULT_OK);
				finish();
			}
		}, 500);
	}
}
