/*
 * Runs the first step of registration: the user picks an identity on a tab bar, enters a name and
 * an account (a card number or a phone), and submits them. The tab listener stores the choice in
 * identityType, which later decides how the account is checked and is sent as "type". The form
 * goes to DataManager with sign 1, and the answer comes back through onRequestResult. A JSON reply
 * opens LoginRegisterSecondActivity with the returned id, plus the phone when the identity is 2.
 */
package com.pribebex.hsej;

import com.hs.zhhs.common.base.BaseApplication;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataManager;
import com.model.TaskType;
import com.util.TabBarView;
import com.util.DisplayUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册引导页面 
 *
 */
public class LoginRegisterFirstActivity extends BaseActivity {

	/**
	 * Tab bar that shows one tab per entry of identities; its selection listener keeps
	 * identityType current.
	 */
	TabBarView tabBar;

	/**
	 * Tab labels from R.array.identity; getCount and both tab views read from this array, so its
	 * length sets the number of tabs.
	 */
	String[] identities;
	
	/**
	 * 1-based identity: tab position 0 gives 1 and position 1 gives 2; it is sent as "type" and
	 * chooses the validation and hint text.
	 */
	int identityType = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BaseApplication) getApplication()).addActivity(this);
		setContentView(R.layout.activity_login_register_first);
		setPageTitle(R.string.login_welcome);
		identities = getResources().getStringArray(R.array.identity);
		tabBar = (TabBarView) findViewById(R.id.layout_tabbar);
		// The adapter draws each tab in two states and reuses the passed view when it is non-null,
		// inflating view_register_tab_item only on first use.
		tabBar.setAdapter(new TabBarView.TabAdapter() {
			
			@Override
			public View getNormalView(int position, View view) {
				if (view == null) {
					view = View.inflate(LoginRegisterFirstActivity.this, R.layout.view_register_tab_item, null);
				}
				// Clearing the background removes the highlight from a reused view that was last
				// drawn as the selected tab.
				view.setBackgroundResource(0);
				((TextView) view.findViewById(R.id.textview_identity)).setText(identities[position]);
				((TextView) view.findViewById(R.id.textview_identity)).setTextColor(Color.parseColor("#de504f"));
				return view;
			}
			
			@Override
			public int getCount() {
				return identities.length;
			}
			
			@Override
			public View getSelectedView(int position, View view) {
                if (view == null) {
                    view = View.inflate(LoginRegisterFirstActivity.this, R.layout.view_register_tab_item, null);
                }
                // Position 0 gets the tab1 highlight and every other position gets tab2, with
                // white text instead of the normal red.
                view.setBackgroundResource(position == 0 ? R.drawable.bg_register_first_tab1_p : R.drawable.bg_register_first_tab2_p);
                ((TextView) view.findViewById(R.id.textview_identity)).setText(identities[position]);
                ((TextView) view.findViewById(R.id.textview_identity)).setTextColor(Color.parseColor("#ffffff"));
                return view;
			}

		});
		tabBar.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(int position) {
				// Example: position 1 sets identityType to 2, shows the teacher phone hint and
				// makes the QA link visible; position 0 sets 1 and hides the link.
				identityType = position + 1;
                ((EditText)findViewById(R.id.editview_card)).setHint(position == 0 ? R.string.login_welcome_hint2_null : R.string.login_register_phone_teacher);
                findViewById(R.id.textview_qa).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
			}
		});
		tabBar.selectItem(0);
	}

	/**
	 * 注册提交
	 */
	@SuppressWarnings("unchecked")
	public void onTipBtnClick(View view) {
		switch (view.getId()) {
        case R.id.textview_qa:
            Intent intent = new Intent(this, WebViewActivity.class);
            // Opens the registration Q&A page, whose URL is read from the "registerQA" config
            // entry.
            intent.putExtra("url", DataManager.getInstance().getConfig("registerQA"));
            startActivity(intent);
            break;
		case R.id.textview_loginwelcome_next:
			String name = ((EditText) findViewById(R.id.editview_name)).getText().toString();
			String account = ((EditText) findViewById(R.id.editview_card)).getText().toString();
			// Rejects a name that is empty or made only of plain spaces; replaceAll strips only '
			// ' characters, so tabs count as content.
			if (name == null || name.length() == 0 || name.replaceAll(" ", "").length() == 0) {
				Toast.makeText(this, getResources().getString(R.string.login_welcome_hint1), Toast.LENGTH_SHORT).show();
				return;
			}
			// The phone-format check applies only to identity 2; identity 1 accepts any account
			// that is not blank.
			if (!DisplayUtil.isMobilePhone(account) && identityType == 2) {
				Toast.makeText(this, getResources().getString(R.string.login_register_is_mobile_phone), Toast.LENGTH_SHORT).show();
				return;
			}
			if (account == null || account.length() == 0 || account.replaceAll(" ", "").length() == 0) {
			    Toast.makeText(this, identityType == 1 ? getResources().getString(R.string.login_welcome_hint2_null) : getResources().getString(R.string.login_register_phone_teacher), Toast.LENGTH_SHORT).show();
				return;
			}
			// The loading dialog stays up until onRequestResult dismisses it.
			showLoadingDialog(1001);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("name", name);
			params.put("number", account);
			// sign 1 marks this first step; the second screen sends the same task with sign 2.
			params.put("sign", 1);
			params.put("type", identityType);
			DataManager.getInstance().request(TaskType.TaskOrMethod_UserRegister, params, this);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BaseApplication) getApplication()).removeActivity(this);
	}

	@Override
	public void onRequestResult(TaskType taskType, Object result, boolean isLocal) {
		super.onRequestResult(taskType, result, isLocal);
		dismissLoadingDialog();
		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			// Server errors appear in a dialog that can be closed only with the confirm button.
			new AlertDialog.Builder(this).setMessage(((Error) result).getMessage()).setCancelable(false).setPositiveButton(R.string.confirm, null).show();
			return;
		}
		switch (taskType) {
		case TaskOrMethod_UserRegister:
			if (result instanceof JSONObject) {
				Intent intent = new Intent(this, LoginRegisterSecondActivity.class);
				// The server id links the second step to this one; optString yields an empty
				// string if the reply has no "id".
				intent.putExtra("id", ((JSONObject) result).optString("id"));
				// The phone goes on only for identity 2, because the card number of identity 1 is
				// not a phone.
				if (identityType == 2) {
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
