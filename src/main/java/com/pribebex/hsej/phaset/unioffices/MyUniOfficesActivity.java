/*
 * Two-tab screen whose tab titles come from a string array. Each tab is a MyUniOfficesFragment,
 * typed 1 or 2 by position. Selecting a tab in TabBarView swaps the matching fragment into
 * layout_content. Both the title back button and the system back key finish the activity.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.model.TaskType;
import com.util.TabBarView;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;

public class MyUniOfficesActivity extends BaseActivity{
	FragmentManager mFragmentManager;
	FragmentTransaction mFragmentTransaction;
	TabBarView mTabBarView;
	/**
	 * Tab indexes already put on the back stack, so each tab adds at most one entry.
	 */
	ArrayList<Integer> mIdList = new ArrayList<Integer>();
	/**
	 * Indexed by tab position; only entries 0 and 1 are created, with types 1 and 2.
	 */
	MyUniOfficesFragment mFragment [];
	
	String[] mTabNames;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myunioffices);

		setTitleText(R.string.myunioffices_title);

		mTabNames = getResources().getStringArray(R.array.myunioffices);
		mFragmentManager = getSupportFragmentManager();
		
		// The string array needs at least two entries, or the assignments below throw
		// ArrayIndexOutOfBoundsException.
		mFragment = new MyUniOfficesFragment[mTabNames.length];
		mFragment[0]= new MyUniOfficesFragment();
		mFragment[1]= new MyUniOfficesFragment();
		mFragment[0].setType(1);
		mFragment[1].setType(2);
		initTabBarView();
	}


	@Override
	public void onBackClick(View v) {
		finish();
	}

	private void initTabBarView() {
		mTabBarView = (TabBarView) findViewById(R.id.tabbar);
		mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {

			@Override
			public View getSeletedView(int position, View convertView) {
				if(convertView == null) {
					convertView = View.inflate(MyUniOfficesActivity.this, R.layout.itemcell_myunioffices, null);
				}
				((TextView)convertView.findViewById(R.id.tv_tab)).setText(mTabNames[position]);
				((TextView)convertView.findViewById(R.id.tv_tab)).setTextColor(Color.parseColor("#de504f"));
				convertView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
				return convertView;
			}

			@Override
			public View getNOSeletedView(int position, View convertView) {
				if(convertView == null) {
					convertView = View.inflate(MyUniOfficesActivity.this, R.layout.itemcell_myunioffices, null);
				}
				((TextView)convertView.findViewById(R.id.tv_tab)).setText(mTabNames[position]);
				((TextView)convertView.findViewById(R.id.tv_tab)).setTextColor(Color.parseColor("#797979"));
				convertView.findViewById(R.id.view_line).setVisibility(View.GONE);
				return convertView;}

			@Override
			public int getCount() {
				return mTabNames.length;
			}});

		mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {

			@Override
			public void onItemSelected(int index) {
				mFragmentTransaction = mFragmentManager.beginTransaction();
			
				mFragmentTransaction.replace(R.id.layout_content,mFragment[index]);
				// Only the first showing of each tab adds a back-stack entry; later switches
				// replace without one. commitAllowingStateLoss avoids an exception when selection
				// happens after state is saved.
				if (!mIdList.contains(index)) {
					mIdList.add(index);
					mFragmentTransaction.addToBackStack(null);
				}
				mFragmentTransaction.commitAllowingStateLoss();
			}});
		// Selects the first tab at start so the content area is filled.
		mTabBarView.selectItem(0);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 点击系统返回键，含义与返回键一样
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			finish();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}
	@Override
	public void taskFinished(TaskType type, Object result, boolean fromUI) {
		super.taskFinished(type, result, fromUI);
	}
}
