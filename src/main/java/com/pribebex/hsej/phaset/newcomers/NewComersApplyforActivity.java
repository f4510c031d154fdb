/*
 * Shows the application choices and, on a tap, opens the details form with this screen's incoming
 * title forwarded, so both screens carry the same heading.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

public class NewComersApplyforActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcomers_applyfor);
		setupTitle(getIntent().getStringExtra("title"));
	}

	public void onItemClick(View view) {
		Intent intent = new Intent(NewComersApplyforActivity.this, NewComersApplyforDetailsActivity.class);
		intent.putExtra("title", getIntent().getStringExtra("title"));
		// The tapped view's id picks the type extra: the green-channel group sends 1 and the delay
		// group sends 2, and the details form reads it with a default of 0.
		switch (view.getId()) {
			case R.id.group_greenchannel:
				intent.putExtra("type", 1);
				break;
			case R.id.group_delay:
				intent.putExtra("type", 2);
				break;
			default:
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
