/*
 * First step of registration: the user picks a student or teacher tab, enters a name and an ID
 * card or phone number, and the entries are checked locally before a register task is sent through
 * DataLoader with this activity as the callback. The result comes back in taskFinished, which on a
 * JSON reply opens the second step with the returned id. mType links the steps: the tab listener
 * sets it, and validation, the request and the result handler all read it. The activity adds
 * itself to the application on create and removes itself on destroy.
 */
package com.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.TaskType;
import com.util.TabBarView;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginRegisterFirstActivity extends BaseActivity {
	TabBarView			mTabBarView;
	String[]			mTabNames;
	/**
	 * Only the tab listener writes this, as position + 1, so tab 0 gives 1 and tab 1 gives 2.
	 */
	int					mType				= 1;				// 1为学生，2为老师

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((BaseApplication) getApplication()).addActivity(this);
		setContentView(R.layout.activity_login_register_first);
		setTitleText(R.string.login_welcome);

		// The tab count is this array's length, but the tab callbacks treat only position 0
		// specially and give every other position the second tab's look.
		mTabNames = getResources().getStringArray(R.array.identity);
		mTabBarView = (TabBarView) findViewById(R.id.layout_tabbar);
		mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {

			public int getCount() {
				return mTabNames.length;
			}

			public View getSeletedView(int position, View v) {
				if (v == null) {
					v = View.inflate(LoginRegisterFirstActivity.this, R.layout.view_register_tab_item, null);
				}
				// The passed view is reused when not null, so its background and text are reset on
				// every call.
				v.setBackgroundResource(position == 0 ? R.drawable.bg_register_first_tab1_p : R.drawable.bg_register_first_tab2_p);
				((TextView) v.findViewById(R.id.textview_identity)).setText(mTabNames[position]);
				((TextView) v.findViewById(R.id.textview_identity)).setTextColor(Color.parseColor("#ffffff"));
				return v;
			}

			public View getNOSeletedView(int position, View v) {
				if (v == null) {
					v = View.inflate(LoginRegisterFirstActivity.this, R.layout.view_register_tab_item, null);
				}
				// Resource 0 clears the background, so unselected tabs show no highlight.
				v.setBackgroundResource(0);
				((TextView) v.findViewById(R.id.textview_identity)).setText(mTabNames[position]);
				((TextView) v.findViewById(R.id.textview_identity)).setTextColor(Color.parseColor("#de504f"));
				return v;
			}
		});
		mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {

			public void onItemSelected(int position) {
				mType = position + 1;
				((EditText) findViewById(R.id.editview_card)).setHint(position == 0 ? R.string.login_welcome_hint2_null : R.string.login_register_phone_teacher);
				// The Q&A link is shown only while the second tab is selected.
				findViewById(R.id.textview_qa).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
			}
		});
		mTabBarView.selectItem(0);

	}

	public void onTipBtnClick(View v) {
		switch (v.getId()) {
			case R.id.textview_loginwelcome_next:

				String sName = ((EditText) findViewById(R.id.editview_name)).getText().toString();
				String sCard = ((EditText) findViewById(R.id.editview_card)).getText().toString();
				// 判断输入格式
				if (sName == null || sName.length() == 0 || sName.replaceAll(" ", "").length() == 0) {
					Toast.makeText(this, getResources().getString(R.string.login_welcome_hint1), Toast.LENGTH_SHORT).show();
					return;
				}
				// The phone format check runs before the empty check, so an empty teacher field
				// gets the phone-format message. Students get no format check.
				if (!Utils.isMobileNO(sCard) && mType == 2) {
					Toast.makeText(this, getResources().getString(R.string.login_register_is_mobile_phone), Toast.LENGTH_SHORT).show();
					return;
				}
				if (sCard == null || sCard.length() == 0 || sCard.replaceAll(" ", "").length() == 0) {
					Toast
							.makeText(this, mType == 1 ? getResources().getString(R.string.login_welcome_hint2_null) : getResources().getString(R.string.login_register_phone_teacher),
									Toast.LENGTH_SHORT).show();
					return;
				}

				// The dialog shown here is removed at the start of taskFinished, whatever the
				// result.
				showDialogCustom();
				HashMap<String, Object> mHashMap = new HashMap<String, Object>();
				mHashMap.put("name", sName);
				mHashMap.put("number", sCard);
				mHashMap.put("sign", 1);
				mHashMap.put("type", mType);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserRegister, mHashMap, this);

				break;
			case R.id.textview_qa:
				Intent intent = new Intent(this, WebViewActivity.class);
				// The page address comes from the stored setting named registerQA.
				intent.putExtra("url", DataLoader.getInstance().getSettingsKey("registerQA"));
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BaseApplication) getApplication()).removeActivity(this);
	}

	@Override
	public void taskFinished(TaskType taskType, Object result, boolean isHistory) {
		super.taskFinished(taskType, result, isHistory);
		removeDialogCustom();
		// A null result only closes the dialog and shows nothing.
		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			new AlertDialog.Builder(this).setContent(((Error) result).getMessage()).setOption(R.string.confirm, null).builder().show();
			return;
		}
		switch (taskType) {
			case TaskOrMethod_UserRegister:
				if (result instanceof JSONObject) {
					Intent intent = new Intent(this, LoginRegisterSecondActivity.class);
					// optString gives an empty string when the reply has no id.
					intent.putExtra("id", ((JSONObject) result).optString("id"));
					if (mType == 2) {// 老师就要输入手机号
						// The phone is read from the field when the result arrives, so it is
						// whatever the field holds then.
						intent.putExtra("phone", ((EditText) findViewById(R.id.editview_card)).getText().toString());
					}
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}
}
