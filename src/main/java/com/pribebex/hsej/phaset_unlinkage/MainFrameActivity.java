/*
 * Hosts the main screen: a bottom TabBarView switches between five fragments built once in
 * onCreate, with labels and icons from resource arrays or, when saved settings hold a
 * "bottomImage" list, from remote images. A tab switch hides every fragment, adds the chosen one
 * on first use, shows it and reports the 1-based tab index through DataLoader. The last tab needs
 * login; when logged out it opens LoginActivity for a result, and onActivityResult reselects that
 * tab on success. A handler registered with EventManager returns to the first tab or runs the
 * single-point login flow, whose dialog waits for onResume when BaseApplication.mainActivity() is
 * false. The Back key asks before ending the process.
 */
package com.pribebex.hsej.phaset_unlinkage;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.QRcodeUtils;
import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.Configs;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.EventManager;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.module.campus.CampusFragment;
import com.module.classmate.ClassmateFragment;
import com.module.home.HomeFragment;
import com.module.life.LifeFragment;
import com.hs.zhhs.channel.login.LoginActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.util.ImageHelper;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;
import com.hs.zhhs.channel.mine.MineFragment;
import com.pribebex.hsej.phaset.TabBarView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainFrameActivity extends FragmentActivity{

	private TabBarView mTabBarView;
	
	/**
	 * Indexed by tab position, so the tab order in the resource arrays or "bottomImage" must match
	 * the order the fragments are built in onCreate.
	 */
	private Fragment[] mFragment;
	private String[] mTabNames;
	private TypedArray mTabRes;
	private TypedArray mTabResSelected;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	/**
	 * Fragment shown by the last completed tab switch; onActivityResult checks its type to decide
	 * which fragment gets a result.
	 */
	private Fragment mCurrentFragment;

	
	private ArrayList<Integer> fragmentStack = new ArrayList<Integer>();
	private JSONObject obj;
	
	private JSONArray iconJSONArr;
	/**
	 * Set true only when saved settings contain both a "config" object and a "bottomImage" key;
	 * then tab count, labels and icons come from iconJSONArr instead of mTabNames and the typed
	 * arrays.
	 */
	private boolean isCustomMade = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.adaptScreen(this);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
		StatusBarUtil.setLightMode(this);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// enable navigation bar tint 激活导航栏设置
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor("#de504f"));
		setContentView(R.layout.activity_main_frame);
		checkPushId();
		mTabNames = getResources().getStringArray(R.array.channel_name_unlinkage);
		mTabRes = getResources().obtainTypedArray(R.array.channel_icon_n_unlinkage);
		mTabResSelected = getResources().obtainTypedArray(R.array.channel_icon_p_unlinkage);
		mFragmentManager = getSupportFragmentManager();
		
		// The fragments must exist before initTabBar, because its closing selectItem(0, false)
		// switches straight to mFragment[0].
		mFragment = new Fragment[5];
		mFragment[0] = new HomeFragment();
        mFragment[1] = new CampusFragment();
        mFragment[2] = new LifeFragment();
        mFragment[3] = ClassmateFragment.newInstance();
        mFragment[4] = new MineFragment();
		
		initTabBar();
		
        // Registered after the tab bar is set up; the handler still checks mTabBarView for null
        // before using it.
        EventManager.getInstance().setHandlerListenner(mHandler);
	}
	

	
	/**
	 * Message 1 goes back to the first tab and lets the unread dot show again; message 24 carries
	 * an Object array whose first element is the text for the single-point login flow, and a null
	 * or empty array is ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mTabBarView != null) {
					mTabBarView.selectItem(0, false);
					showReadPoint = true;
				}
				break;
			case 24:
				Object[] objs = (Object[])msg.obj;
				if (objs == null || objs.length == 0) {
					return;
				}
				singlePointLogin((String)objs[0]);
				break;
			}
		}
	};
	private String singleMag;
	/**
	 * When BaseApplication.mainActivity() is true the dialog opens now; otherwise the text waits
	 * in singleMag while the application's finishActivityListSinglePoint runs, and onResume shows
	 * it later. In both cases the first tab is selected.
	 */
	private void singlePointLogin(String message){
		if( ((BaseApplication)getApplication()).mainActivity() ){
			singlePointDialog(message);
		} else {
			singleMag = message;
			((BaseApplication)getApplication()).finishActivityListSinglePoint();
		}
		if (mTabBarView != null) {
			mTabBarView.selectItem(0, false);
		}
	}
	/**
	 * Cancel only closes the dialog; the second option opens LoginActivity with a
	 * slide-from-bottom animation, and any exception from starting it is swallowed.
	 */
	private void singlePointDialog(String message){
		new AlertDialog.Builder(MainFrameActivity.this)
				.setContent(message)
				.setOption(R.string.cancel, null)
				.setOption(R.string.login_again, new AlertDialog.OnItemClickListener() {

					@Override
					public void onClick(AlertDialog dialog) {
						try {
							startActivity(new Intent(MainFrameActivity.this, LoginActivity.class));
							overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
						} catch (Exception e) {
						}
					}
				}).builder().show();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		Utils.adaptScreen(this);
		// Cleared right after showing so a deferred message opens its dialog once.
		if(singleMag != null){
			singlePointDialog(singleMag);
			singleMag = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler reads the recycled arrays, so it stops listening first.
		EventManager.getInstance().removeHandlerListenner(mHandler);
		mTabRes.recycle();
		mTabResSelected.recycle();
	}

	// Instance state is intentionally not saved.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Turned false when the last tab is drawn selected while there are unread items and the user
	 * is logged in, which keeps the unread dot off that tab once unselected; only handler message
	 * 1 sets it back to true.
	 */
	private boolean showReadPoint = true;
	protected void initTabBar(){
		
		try {
			// A failed read or parse leaves obj unchanged, null on first run, so the
			// resource-based tabs are used.
			String locale = SharedPreferenceHandler.getSetting(this);
			obj = new JSONObject(locale);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// When "config" is missing or not an object, isCustomMade keeps its current value.
		if (obj != null && obj.has("config") && obj.optJSONObject("config") != null) {
			if (obj != null && obj.has("bottomImage")) {
				isCustomMade = true;
				iconJSONArr = obj.optJSONArray("bottomImage");
			} else {
				isCustomMade = false;
			}
		} 

		mTabBarView = (TabBarView)findViewById(R.id.view_channel_tabbar);
		mTabBarView.setVisibility(View.VISIBLE);
		mTabBarView.setAdapter(new TabBarView.TabBarAdapter(){

			@Override
			public int getCount() {

				// Custom mode counts the entries of "bottomImage"; otherwise one tab per name in
				// mTabNames.
				return isCustomMade ? iconJSONArr.length() : mTabNames.length ;
			}

			// Selected look: the "imageTwo" URL or the drawable from mTabResSelected, with the
			// label in the red text colour.
			@Override
			public View getSeletedView(int position, View convertView) {
				if (convertView == null) {
					convertView = ViewGroup.inflate(MainFrameActivity.this, R.layout.channel_item, null );
				}

				if (isCustomMade) {
					convertView.findViewById(R.id.layout_tab).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.layout_tab_notext).setVisibility(View.GONE);
					((TextView)convertView.findViewById(R.id.textview_tab)).setText(iconJSONArr.optJSONObject(position).optString("name"));
					ImageHelper.loadImage(MainFrameActivity.this, iconJSONArr.optJSONObject(position).optString("imageTwo"), (ImageView)convertView.findViewById(R.id.view_tab), ImageHelper.PlaceholderType.Normal);
				} else {
					convertView.findViewById(R.id.layout_tab).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.layout_tab_notext).setVisibility(View.GONE);
					convertView.findViewById(R.id.view_tab).setBackgroundDrawable(mTabResSelected.getDrawable(position));
					((TextView)convertView.findViewById(R.id.textview_tab)).setText(mTabNames[position]);
				}
				((TextView)convertView.findViewById(R.id.textview_tab)).setTextColor(Color.parseColor("#dd514f"));
				convertView.findViewById(R.id.icon_unread).setVisibility(View.GONE);
				// Only the last tab can carry the unread dot; see showReadPoint.
				if (position == getCount()-1) {
					if (DefineHandler.getAllUnreadCount(MainFrameActivity.this) != 0 && DataLoader.getInstance().isLogin()) {
						showReadPoint  = false;
					}
				}
				return convertView;
			}

			// Unselected look: the "imageOne" URL or the drawable from mTabRes, a grey label, and
			// on the last tab the unread dot only when there are unread items, the user is logged
			// in and showReadPoint is still true.
			@Override
			public View getNOSeletedView(int position, View convertView) {
				if (convertView == null) {
					convertView = ViewGroup.inflate(MainFrameActivity.this, R.layout.channel_item, null );
				}

				if (isCustomMade) {
					convertView.findViewById(R.id.layout_tab).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.layout_tab_notext).setVisibility(View.GONE);
					((TextView)convertView.findViewById(R.id.textview_tab)).setText(iconJSONArr.optJSONObject(position).optString("name"));
					ImageHelper.loadImage(MainFrameActivity.this, iconJSONArr.optJSONObject(position).optString("imageOne"), (ImageView)convertView.findViewById(R.id.view_tab), ImageHelper.PlaceholderType.Normal);
				} else {
					convertView.findViewById(R.id.layout_tab).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.layout_tab_notext).setVisibility(View.GONE);
			    	convertView.findViewById(R.id.view_tab).setBackgroundDrawable(mTabRes.getDrawable(position));
					((TextView)convertView.findViewById(R.id.textview_tab)).setText(mTabNames[position]);

		

				}
				((TextView)convertView.findViewById(R.id.textview_tab)).setTextColor(Color.parseColor("#868686"));
				convertView.findViewById(R.id.icon_unread).setVisibility(View.GONE);
				if (position == getCount()-1) {
					if (DefineHandler.getAllUnreadCount(MainFrameActivity.this) != 0 && DataLoader.getInstance().isLogin() && showReadPoint) {
						convertView.findViewById(R.id.icon_unread).setVisibility(View.VISIBLE);
					}
				}
				
				return convertView;
			}

		});
		mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners(){

			@Override
			public boolean onItemSelected(final int position, boolean setting) {

				// A true setting flag returns true before any login check, fragment change or
				// click report.
				if(setting)
					return true;
				
				// The last tab needs a login. REQUESTCODE_ChannelLogin reselects that tab in
				// onActivityResult once login succeeds.
				if( position == (isCustomMade ? iconJSONArr.length() : mTabNames.length)-1 
						&& !DataLoader.getInstance().isLogin() ){
					startActivityForResult(new Intent(MainFrameActivity.this, LoginActivity.class), Configs.REQUESTCODE_ChannelLogin );
					overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
					return true;
				}
				
				// Every fragment is hidden before the chosen one is shown, so just one stays
				// visible; each is added once, tagged with its simple class name.
				mCurrentFragment = mFragment[position] ;
				mFragmentTransaction = mFragmentManager.beginTransaction();
				for (int i = 0 ; i < mTabNames.length ; i++) {
					mFragmentTransaction.hide(mFragment[i]);
				}
				if (!mCurrentFragment.isAdded()) {
					mFragmentTransaction.add(R.id.layout_content, mCurrentFragment, mCurrentFragment.getClass().getSimpleName());
				}
				mFragmentTransaction.show(mCurrentFragment);
				// commitAllowingStateLoss does not throw when a switch comes after
				// onSaveInstanceState, as a handler message or activity result can.
				mFragmentTransaction.commitAllowingStateLoss();
				
				HashMap<String, Object> params = new HashMap<String, Object>();
				// The reported index is 1-based: the third tab sends index 3.
				params.put("index", position+1);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_AppmenubarColumnOneClick, params, null);
				// MineFragment gets dark status-bar mode; every other tab switches it back to
				// light.
				if (mCurrentFragment instanceof MineFragment) {
					StatusBarUtil.setDarkMode(MainFrameActivity.this);
				}else {
					StatusBarUtil.setLightMode(MainFrameActivity.this);
				}
				return false;
			}
		});
		mTabBarView.selectItem(0, false);
	} 
	
	private void checkPushId(){
		try {
			// Registration runs only while no device token is stored; a success stores the token,
			// and a failure stores nothing, so the next launch registers again.
			String umengRegistrar = SharedPreferenceHandler.getUmengRegistrar(this);
			if( !Utils.isTextEmpty(umengRegistrar) )
				return;
			PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
				@Override
				public void onSuccess(String deviceToken) {
					try {
						SharedPreferenceHandler.saveUmengRegistrar(MainFrameActivity.this, deviceToken);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(String arg0, String arg1) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected static final int DIALOG_CUSTOM = 1001;  
    protected void showExitAlertDialog(){  
    	new AlertDialog.Builder(this)
			.setContent(getString(R.string.confirm_or_not))
			.setOption(R.string.cancel, null)
			.setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
				
				@Override
				public void onClick(AlertDialog dialog) {
					 
					// Confirming clears the stored push message, tells the analytics agent the
					// process is ending, finishes this activity and then ends the process with
					// System.exit.
					try {
						SharedPreferenceHandler.savePushMsg(MainFrameActivity.this, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
			        MobclickAgent.onKillProcess(MainFrameActivity.this);  
		            finish();  
		            System.exit(0);
					
				}
			}).builder().show();

    }  
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		  // Only Back's down event is consumed to open the exit dialog; every other event, Back's
		  // up event included, goes to the default dispatch.
		  if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			  showExitAlertDialog();
		        return true;
		    }
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs before the QR check, so a successful login reselects the last tab even when
		// QRcodeUtils claims the result.
		if (resultCode == RESULT_OK && requestCode == Configs.REQUESTCODE_ChannelLogin) {
			if (isCustomMade) {
				mTabBarView.selectItem(iconJSONArr.length()-1, false);
			} else {
				mTabBarView.selectItem(mTabNames.length-1, false);
			}
		}
		// When QRcodeUtils reports the result as handled, none of the forwarding below runs.
		if( QRcodeUtils.qrcodeResult(requestCode, resultCode, data) )
			return;
		// Request code 121 refreshes the life fragment only when it is the current tab and the
		// result is OK.
		if (requestCode == 121) {
			if (mCurrentFragment instanceof LifeFragment && resultCode == RESULT_OK) {
				((LifeFragment) mCurrentFragment).refreshEasyBuyAndUseMarket();
			}
		}
		if (resultCode == RESULT_OK && requestCode == Configs.REQUESTCODE_ADD_COMMON_SERVICE) {
			if (mCurrentFragment instanceof CampusFragment) {
				mCurrentFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		// Publish results reach ClassmateFragment whatever the result code, but only when it is
		// the current tab.
		if (requestCode == Configs.REQUESTCODE_Publish || requestCode == Configs.REQUESTCODE_Publish_Protocol){
        	if (mCurrentFragment instanceof ClassmateFragment) {
        		mCurrentFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
}
