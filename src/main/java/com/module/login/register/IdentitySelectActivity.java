/*
 * Lets the user pick an identity type and opens the matching verification screen. The boolean
 * extra "fromRegister" decides whether the left group or the pass group is shown, and it is copied
 * onto the next screen's intent. When the flag is set, finishing also sends event 11 with the
 * phone and password taken from the launching intent.
 */
package com.module.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.model.EventManager;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

public class IdentitySelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identify);
		setTitleText(R.string.identify_title);
		
		// The extra defaults to false, so launches without it show the left group.
		if(getIntent().getBooleanExtra("fromRegister", false)) {
			findViewById(R.id.group_left).setVisibility(View.GONE);
			findViewById(R.id.group_pass).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.group_left).setVisibility(View.VISIBLE);
			findViewById(R.id.group_pass).setVisibility(View.GONE);
		}
	}

	public void onPassClick(View v) {
		finish();
	}
	
	public void onIdentifyClick(View v) {
		Intent mIntent = null;
		switch(v.getId()) {
		case R.id.group_teacher:
			mIntent = new Intent(this, IdentifyTeacherActivity.class);
			// Only the teacher screen receives the "phone" extra.
			mIntent.putExtra("phone", getIntent().getStringExtra("phone"));
			break;
		case R.id.group_student:
			mIntent = new Intent(this, IdentifyStudentActivity.class);
			break;
		case R.id.group_parent:
			mIntent = new Intent(this, IdentifyParentActivity.class);
			break;
		case R.id.group_company:
			mIntent = new Intent(this, IdentifyCompanyActivity.class);
			
			break;
		default:
			break;
		}
		if(mIntent != null) {
			// Copies the flag so the chosen screen knows it was reached from registration.
			mIntent.putExtra("fromRegister", getIntent().getBooleanExtra("fromRegister", false));
			startActivity(mIntent);
		}
	}
	
	@Override
	public void finish() {
		// This runs on every finish while the flag is set, including the one from onPassClick.
		// Message 11 carries the phone and password extras, which can be null if they were not
		// supplied.
		if(getIntent().getBooleanExtra("fromRegister", false)) {
			EventManager.getInstance().sendMessage(11, 
					getIntent().getStringExtra("phone"), 
					getIntent().getStringExtra("password"));
		}
		super.finish();
	}
	
}
