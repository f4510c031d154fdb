/*
 * Shows a bottom tab bar that swaps one fragment per channel into the content area, with four or
 * five channels depending on how many names the channel-name array resource holds. onCreate builds
 * the fragment array, then initTabBar wires the adapter and selection listener and shows tab 0,
 * after which an Intent extra may pick another tab. A Handler registered with EventManager reacts
 * to message codes 9, 25 and 24 by refreshing the tabs, returning to the first tab or showing an
 * error dialog. The back key is intercepted to confirm exit, and the icon arrays are recycled in
 * onDestroy.
 */
package com.pribebex.hsej;

import com.hs.zhhs.common.base.BaseApplication;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.priledor.ErrorDialogHelper;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.EventManager;
import com.model.SharedPreferenceHandler;
import com.umeng.analytics.MobclickAgent;
import com.util.TabBarView;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.channel.mine.MineFragment;
import com.module.life.LifeFragment;
import com.pribebex.hsej.phaset_unlinkage.FragmentHomepage;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class MainActivity extends FragmentActivity {
	
	private TabBarView tabBar;
	private String[] channelNames;
	/**
	 * Indexed by tab position in parallel with channelNames and selectedIcons; it must stay
	 * unrecycled while the tab bar can still ask for views.
	 */
	private TypedArray normalIcons;
	private TypedArray selectedIcons;
	/**
	 * Positions already pushed onto the back stack, so each tab adds at most one back-stack entry
	 * however often it is selected.
	 */
	private ArrayList<Integer> visitedTabs = new ArrayList<Integer>();
	
	private FragmentManager fragmentManager;
	public Fragment currentFragment;
	private Fragment [] fragments;
	
	/**
	 * Reassigned on every tab selection; it holds only the most recent transaction.
	 */
	private FragmentTransaction transaction;
	private Handler handler;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_main);
		
		channelNames = getResources().getStringArray(R.array.channel_name_five);
		normalIcons = getResources().obtainTypedArray(R.array.channel_icon_n_five); 
		selectedIcons = getResources().obtainTypedArray(R.array.channel_icon_p_five);
		
		fragmentManager = getSupportFragmentManager();
		// The array length follows the name array, so that array must hold exactly four names or
		// at least five: with any other length the index writes below throw, and names beyond the
		// fifth get null fragments.
		fragments = new Fragment[channelNames.length];
		if (channelNames.length == 4) {
			fragments[0] = new FragmentHomepage();
			fragments[1] = new SchoolyardServiceFragment();
			fragments[2] = new MyClassmateFragment();
			fragments[3] = new MineFragment();
		} else {
			fragments = new Fragment[channelNames.length];
			fragments[0] = new FragmentHomepage();
			fragments[1] = new LifeFragment();
			fragments[2] = new SchoolyardServiceFragment();
			fragments[3] = new MyClassmateFragment();
			fragments[4] = new MineFragment();
		}
		
	
		initTabBar();
		// The extra defaults to 0, so a missing extra or an extra of 0 keeps the tab already
		// selected by initTabBar; for example, a value of 2 switches to the third tab.
		if ((getIntent().getIntExtra("StorePayFinishActivity", 0)) != 0) {
			tabBar.selectItem(getIntent().getIntExtra("StorePayFinishActivity", 0));
		}
		
		// Registered with EventManager for the life of the activity and removed in onDestroy.
		EventManager.getInstance().setHandlerListenner(handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 9:
					if (tabBar != null) {
						tabBar.refresh();
					}
					break;
				// Code 25 sends the user back to the first tab.
				case 25:
					if (tabBar != null)
						tabBar.selectItem(0);
					break;
				// Code 24 expects msg.obj to be an Object[] whose first element is the error text;
				// it is ignored while payDialogPending is set, and onResume clears that flag.
				case 24:
					if(((BaseApplication)getApplication()).payDialogPending){
						return;
					}
					((BaseApplication)getApplication()).payDialogPending=false;
					Object [] objs =     (Object[]) msg.obj;
					// A null or empty array shows no dialog.
					if( objs==null || objs.length==0){
						return;
					}
					new ErrorDialogHelper((String)objs[0]).show(MainActivity.this);
					break;
				}
				
				
			}
			
		});
		
		// The flag is cleared before the dialog is built, so the prompt appears once per failed
		// login; stored preferences are wiped and the non-cancelable dialog offers LoginActivity,
		// while Cancel only dismisses it.
		if (((BaseApplication) getApplication()).loginFailed) {
			((BaseApplication) getApplication()).loginFailed = false;

			try {
				// A failure to wipe preferences is only logged, and the dialog is still shown.
				SharedPreferenceHandler.removeAllSharedPreference(this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			new AlertDialog.Builder(this)
					.setCancelable(false)
					.setMessage(
							getResources().getString(R.string.login_fail))
					.setPositiveButton(
							getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(MainActivity.this,
											LoginActivity.class));
									overridePendingTransition(
											R.anim.push_bottom_in,
											R.anim.push_bottom_out);
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.cancel),
							null).show();
		}
	}
	

	
	/**
	 * Both views badge only the last tab, which is the current MineFragment in either layout. The badge
	 * shows only when the unread count is non-zero and a user is logged in.
	 */
	private void initTabBar() {
		tabBar = (TabBarView) findViewById(R.id.layout_tabbar);
		// Both view callbacks inflate channel_item only when no view is passed for reuse, then set
		// the icon from the same index in selectedIcons or normalIcons, the label from
		// channelNames, and a red text colour for the selected tab or grey for the others.
		tabBar.setAdapter(new TabBarView.TabBarAdapter() {

			@Override
			public View getSeletedView(int index, View convertView) {
				if (convertView == null) {
					convertView = View.inflate(MainActivity.this,
							R.layout.channel_item, null);
				}

				convertView.findViewById(R.id.view_tab).setBackgroundDrawable(
						selectedIcons.getDrawable(index));
				((TextView) convertView.findViewById(R.id.textview_tab))
						.setText(channelNames[index]);
				((TextView) convertView.findViewById(R.id.textview_tab))
						.setTextColor(Color.argb(255, 222, 80, 79));
				if (index == getCount() - 1) {
					if (DefineHandler.getAllUnreadCount(MainActivity.this) != 0 && DataLoader.getInstance().isLogin()) {
						convertView.findViewById(R.id.icon_unread)
								.setVisibility(View.VISIBLE);
					} else {
						convertView.findViewById(R.id.icon_unread)
								.setVisibility(View.GONE);
					}
				} else {
					convertView.findViewById(R.id.icon_unread).setVisibility(
							View.GONE);
				}

				return convertView;
			}

			@Override
			public View getNOSeletedView(int index, View convertView) {
				if (convertView == null) {
					convertView = View.inflate(MainActivity.this,
							R.layout.channel_item, null);
				}

				convertView.findViewById(R.id.view_tab).setBackgroundDrawable(
						normalIcons.getDrawable(index));
				((TextView) convertView.findViewById(R.id.textview_tab))
						.setText(channelNames[index]);
				((TextView) convertView.findViewById(R.id.textview_tab))
						.setTextColor(Color.argb(255, 133, 133, 133));
				if (index == getCount() - 1) {
					if (DefineHandler.getAllUnreadCount(MainActivity.this) != 0
							&& DataLoader.getInstance().isLogin()) {
						convertView.findViewById(R.id.icon_unread)
								.setVisibility(View.VISIBLE);
					} else {
						convertView.findViewById(R.id.icon_unread)
								.setVisibility(View.GONE);
					}
				} else {
					convertView.findViewById(R.id.icon_unread).setVisibility(
							View.GONE);
				}

				return convertView;
			}

			@Override
			public int getCount() {
				return channelNames.length;
			}

		});
		tabBar.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {

			@Override
			public void onItemSelected(int position) {
				// replace swaps the content area; a back-stack entry is added only on the first
				// visit to a position, so selecting tabs 0, 2, 0, 2 adds two entries.
				currentFragment = fragments[position];
				transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.layout_content, fragments[position]);
				if (!visitedTabs.contains(position)) {
					visitedTabs.add(position);
					// 如果position对应的fragment未添加过,将其加入回退栈
					transaction.addToBackStack(null);
				}
				// commitAllowingStateLoss does not throw when the activity state is already saved,
				// as can happen when a handler message selects a tab in the background; the change
				// may then be lost on restore.
				transaction.commitAllowingStateLoss();
			}

		});
		// Selecting tab 0 runs the listener above, so the home fragment is shown and position 0
		// counts as visited.
		tabBar.selectItem(0);
	}

	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN of the back key is consumed; every other event, including the back
		// key's ACTION_UP, goes to the default dispatch.
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			showExitDialog();
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
	/**
	 * Confirm clears the saved push message, tells the analytics SDK the process is about to be
	 * killed, finishes the activity and ends the whole process with System.exit; Cancel just
	 * closes the dialog.
	 */
	protected void showExitDialog(){
		new AlertDialog.Builder(this)
		.setTitle(R.string.confirm_exit).setMessage(R.string.confirm_or_not).setNegativeButton(R.string.cancel, null)
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					SharedPreferenceHandler.savePushMsg(MainActivity.this,null);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				MobclickAgent.onKillProcess(MainActivity.this);
				finish();
				System.exit(0);
			}
		}).show();
	}
	
	

	public void onMycenterClick(View v) {
		// The centre tab (index 3 with four channels, 4 otherwise) is the current MineFragment,
		// which takes its own clicks: no layout calls this.
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removal passes the same Handler instance that onCreate registered.
		EventManager.getInstance().removeHandlerListenner(handler);
		// After recycling, the icon arrays cannot be read, so the tab adapter must not be asked
		// for views again.
		normalIcons.recycle();
		selectedIcons.recycle();
	}

	@Override
	protected void onResume() {
		// Clearing payDialogPending here lets message 24 show error dialogs again once the
		// activity is in the foreground.
		super.onResume();
		((BaseApplication)getApplication()).payDialogPending = false;
	}

}
