/*
 * Hosts a five-slot tabbed home screen. onCreate tints the system bars, registers for push, shows
 * any pending login-failure prompt and fills the fragment array; initTabBar then reads the saved
 * home configuration to decide whether tabs are drawn from remote images or from local icon and
 * name arrays. Selecting a tab with byUser false swaps its fragment into layout_content and
 * toggles the title bar, and for the last tab it first sends a logged-out user to LoginActivity;
 * onActivityResult then reselects either that tab or the previous one. A Handler registered with
 * EventManager lets outside code return to the first tab, and releasing back asks before killing
 * the process.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.model.Configs;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.ImageLoaderConfigs;
import com.model.EventManager;
import com.model.SharedPreferenceHandler;
import com.model.TaskListener;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.base.BaseApplication;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.channel.mine.MineFragment;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.FragmentHall;
import com.pribebex.hsej.phaset.TabBarView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnLinkageHomepageActivity extends FragmentActivity implements TaskListener {

    /**
     * Title bar container, visible only while tab 0 or tab 1 is selected.
     */
    private FrameLayout topBar;
    String[] channelNames;
    TypedArray normalIcons;
    TypedArray selectedIcons;
    protected FragmentManager fragmentManager;
    /**
     * Indexed by tab position, so slot i is the page for tab i, and the tab count must match the
     * filled slots.
     */
    protected Fragment[] fragments;
    protected Fragment currentFragment;
    /**
     * Position of the tab whose fragment was last committed.
     */
    int currentIndex = 0;
    /**
     * Last tab reached without a login prompt. It suppresses repeat click reports and is where
     * selection returns when login is cancelled.
     */
    int lastIndex = 0;
    TabBarView tabBar;
    protected FragmentTransaction transaction;
    /**
     * Positions whose first replace was pushed onto the back stack, so each tab adds at most one
     * back-stack entry.
     */
    private ArrayList<Integer> visitedTabs = new ArrayList<Integer>();
    protected static final int REQUEST_PRIMARY = 0x3E9;
    protected static final int REQUEST_SECONDARY = 0x3EA;
    /**
     * Created in registerHandler and removed from EventManager again in onDestroy.
     */
    Handler handler;
    ProgressDialog progressDialog;
    /**
     * Stays null when the saved setting is missing or fails to parse, and then the local resource
     * arrays drive the tabs.
     */
    JSONObject homeConfig;
    /**
     * True only when config.bottom_image is "1" and a bottomImage array is present.
     */
    boolean useBottomImage = false;
    JSONArray bottomImages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS arrived in API 19 (KITKAT), which is why the helper carries
        // @TargetApi(19) and is called only from here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
        }

        // Paints the status and navigation bar areas with one fixed color, so the translucent bar
        // does not show the window behind it.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#de504f"));

        setContentView(R.layout.activity_newphase_homepage);
        topBar = (FrameLayout) findViewById(R.id.group_topbar);

        // Reports the app start to the push agent. registerPush then asks for a device token only
        // when none is stored yet.
        PushAgent.getInstance(this).onAppStart();
        registerPush();
        // Runs before initTabBar, so anything it clears from preferences is already gone when the
        // tab configuration is read.
        showLoginFailedDialog();

        // When images are off, these three arrays are all indexed by tab position and must have
        // the same length.
        channelNames = getResources().getStringArray(R.array.channel_name_unlinkage);
        normalIcons = getResources().obtainTypedArray(R.array.channel_icon_n_unlinkage);
        selectedIcons = getResources().obtainTypedArray(R.array.channel_icon_p_unlinkage);
        fragmentManager = getSupportFragmentManager();
        // The array is fixed at five, so the tab count from channel_name_unlinkage or bottomImage
        // must not exceed five. The last index holds the person page, the current MineFragment.
        fragments = new Fragment[5];
        fragments[0] = new FragmentHomepage();
        fragments[2] = new FragmentLife();
        fragments[3] = new FragmentSchoolmate();
        fragments[4] = new MineFragment();

        // The selection listener casts fragments[1] to FragmentHall, so slot 1 must hold that
        // type.
        fragments[1] = new FragmentHall();

        // The fragments must be in place before this call, because initTabBar ends by selecting
        // tab 0, which commits fragments[0].
        initTabBar();
        registerHandler();
    }

    @TargetApi(19)
    private void setStatusBarTranslucent(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // With on, the flag bit is ORed in; otherwise it is cleared with the complement mask.
        // Writing the attributes back applies the change.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void initTabBar() {
    	// 解析首页配置
    	try {
            // Any failure here, such as an unparseable string, is caught and leaves homeConfig
            // null.
            String str = SharedPreferenceHandler.getSetting(this);
            homeConfig = new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (homeConfig != null) {
        	if (homeConfig.has("config")) {
        		JSONObject config = homeConfig.optJSONObject("config");
        		if (config != null) {
        			// optString yields an empty string for a missing key, so the equals check
        			// below never sees null.
        			String isUseBottomImage = config.optString("bottom_image");
        			// When the flag is "1" and the array is present, bottomImages is read by getCount and both view
        			// builders. Each entry needs imageOne for the normal state and imageTwo for
        			// the selected state.
        			if (isUseBottomImage.equals("1")) {
        				useBottomImage = true;
        				if (homeConfig != null) {
        		        	if (homeConfig.has("bottomImage")) {
        		        		bottomImages = homeConfig.optJSONArray("bottomImage");
        		        	}
        		        }
        				// Falls back when the array is absent. For example, bottom_image "1" with
        				// no bottomImage key sets the flag back to false, and names and icons are
        				// used.
        				useBottomImage = bottomImages != null;
        			} else {
        				useBottomImage = false;
        			}
        		}
        	}
        }

    	tabBar = (TabBarView) findViewById(R.id.view_channel_tabbar);
        tabBar.setVisibility(View.VISIBLE);
        // Both view builders reuse convertView and inflate channel_item only when none is passed
        // in. Image mode hides the text layout, but the text color is still set on the hidden
        // label.
        tabBar.setAdapter(new TabBarView.TabBarAdapter() {

            @Override
            public View getSeletedView(int position, View convertView) {
                if (convertView == null) {
                    convertView = ViewGroup.inflate(UnLinkageHomepageActivity.this, R.layout.channel_item, null);
                }

                if (useBottomImage) {
                	convertView.findViewById(R.id.layout_tab).setVisibility(View.GONE);
                	convertView.findViewById(R.id.layout_tab_notext).setVisibility(View.VISIBLE);
                	/* 设置 没有文字的 底部图 */
                	ImageLoader.getInstance().displayImage(bottomImages.optJSONObject(position).optString("imageTwo"), (ImageView) convertView.findViewById(R.id.view_tab_notext), ImageLoaderConfigs.displayImageOptions);
                } else {
                	// The selected-state drawable is taken from the same position as the label, so
                	// the icon arrays must be ordered like channel_name_unlinkage.
                	convertView.findViewById(R.id.view_tab).setBackgroundDrawable(selectedIcons.getDrawable(position));
                	((TextView) convertView.findViewById(R.id.textview_tab)).setText(channelNames[position]);
                }
                ((TextView) convertView.findViewById(R.id.textview_tab)).setTextColor(Color.parseColor("#dd514f"));
                // Cleared on every bind because views are reused. The badge shows only on the last
                // tab, and only when there is an unread count and the user is logged in.
                convertView.findViewById(R.id.icon_unread).setVisibility(View.GONE);
                
                // With five tabs, getCount() - 1 is 4, so only the person tab can carry the badge.
                if (position == this.getCount() - 1 && DefineHandler.getAllUnreadCount(UnLinkageHomepageActivity.this) != 0 && DataLoader.getInstance().isLogin()) {
                	convertView.findViewById(R.id.icon_unread).setVisibility(View.VISIBLE);
                }
                
                return convertView;
            }

            @Override
            public View getNOSeletedView(int position, View convertView) {
                if (convertView == null) {
                    convertView = ViewGroup.inflate(UnLinkageHomepageActivity.this, R.layout.channel_item, null);
                }

                if (useBottomImage) {
                	convertView.findViewById(R.id.layout_tab).setVisibility(View.GONE);
                	convertView.findViewById(R.id.layout_tab_notext).setVisibility(View.VISIBLE);
                	/* 设置 没有文字的 底部图 */
                	ImageLoader.getInstance().displayImage(bottomImages.optJSONObject(position).optString("imageOne"), (ImageView) convertView.findViewById(R.id.view_tab_notext), ImageLoaderConfigs.displayImageOptions);
                } else {
                	convertView.findViewById(R.id.view_tab).setBackgroundDrawable(normalIcons.getDrawable(position));
                	((TextView) convertView.findViewById(R.id.textview_tab)).setText(channelNames[position]);
                }
                ((TextView) convertView.findViewById(R.id.textview_tab)).setTextColor(Color.parseColor("#868686"));
                convertView.findViewById(R.id.icon_unread).setVisibility(View.GONE);
                
                if (position == this.getCount() - 1 && DefineHandler.getAllUnreadCount(UnLinkageHomepageActivity.this) != 0 && DataLoader.getInstance().isLogin()) {
                	convertView.findViewById(R.id.icon_unread).setVisibility(View.VISIBLE);
                }
                return convertView;
            }

            // Image mode counts the configured entries; otherwise the count is the number of
            // channel names.
            @Override
            public int getCount() {
            	if (useBottomImage) {
            		return bottomImages.length();
            	} else {
            		return channelNames.length;
            	}
            }
        });
        // The title bar and logo toggles run on every selection. Switching fragments runs only
        // when byUser is false, which is how every setSelectedItem call in this class passes it.
        tabBar.setOnItemSelectedListener(new TabBarView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final int position, boolean byUser) {
                //是否需要重绘标题栏
                if (position == 0 || position == 1 ) {
                    topBar.setVisibility(View.VISIBLE);
                } else {
                    topBar.setVisibility(View.GONE);
                }

                // The hall's loading view is hidden once, the first time tab 1 is shown, and the
                // loaded flag stops later calls.
                if (position == 1 && ((FragmentHall) fragments[1]).loaded == false) {
                    ((FragmentHall) fragments[1]).hideLoadingDelayed();
                    ((FragmentHall) fragments[1]).loaded = true;
                }

                // Tab 1 shows the campus title in place of the logo, and every other tab shows the
                // logo.
                if (position == 1) {
                    findViewById(R.id.campus_title).setVisibility(View.VISIBLE);
                    findViewById(R.id.view_logo).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.campus_title).setVisibility(View.GONE);
                    findViewById(R.id.view_logo).setVisibility(View.VISIBLE);
                }

                if (!byUser) {
                	// 判断该跳转页面是否，不需要登录
                	boolean needLogin = false;
                	
                	// Only the last position needs login. For example, with five names, position 4
                	// while logged out sets needLogin.
                	if (useBottomImage) {
                		// 使用图片
                		if (position == (bottomImages.length() - 1) && !DataLoader.getInstance().isLogin()) {
                			// 需要登录
                			needLogin = true;
                    	} else {
                    		needLogin = false;
                    		
                    		// A click is reported only when the tab actually changes. The index
                    		// sent is 1-based, so position 2 sends index 3.
                    		if (lastIndex != position) {
                    			HashMap<String, Object> params = new HashMap();
                				params.put("index", position + 1);
                				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_AppmenubarColumnOneClick, params, null);
                    		}
                    		// Updated only for tabs reached without a login prompt, so a cancelled
                    		// login can return to it.
                    		lastIndex = position ;
                    	}
                	} else {
                		// 不使用图片
	                	if (position == (channelNames.length - 1) && !DataLoader.getInstance().isLogin()) {
	            			// 需要登录
	            			needLogin = true;
	            		} else {
	            			needLogin = false;
	            			
	            			if (lastIndex != position) {
                				HashMap<String, Object> params = new HashMap();
                				params.put("index", position + 1);
                				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_AppmenubarColumnOneClick, params, null);
                			}
	            			lastIndex = position ;
	            		}
                	}
                	
                	// The fragment switch still happens, after 500 ms, while the login screen is
                	// in front. onActivityResult later reselects either the last tab or lastIndex.
                	if (needLogin) {
                		 // 需要登录
                		startActivityForResult(new Intent(UnLinkageHomepageActivity.this, LoginActivity.class), Configs.REQUESTCODE_ChannelLogin);
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                		new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                currentIndex = position;
                                currentFragment = fragments[position];
                                transaction = fragmentManager.beginTransaction();
                                transaction.replace(R.id.layout_content, fragments[position]);

                                // Only a position's first visit is added to the back stack, and
                                // later visits replace without adding.
                                if (!visitedTabs.contains(position)) {
                                    visitedTabs.add(position);
                                    transaction.addToBackStack(null);
                                }
                                // Lets the commit go through even after the activity state has
                                // been saved, for instance when the delayed runnable fires while
                                // login covers this screen.
                                transaction.commitAllowingStateLoss();
                            }

                        }, 500);
                	} else {
                		// 不需要登录
                        currentIndex = position;
                        currentFragment = fragments[position];
                        transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.layout_content, fragments[position]);

                        if (!visitedTabs.contains(position)) {
                            visitedTabs.add(position);
                            transaction.addToBackStack(null);
                        }
                        transaction.commitAllowingStateLoss();
                	}
                }
            }
        });
        // The initial selection passes byUser false, so it goes through the full switch path and
        // commits the homepage. lastIndex is already 0, so no click is reported.
        tabBar.setSelectedItem(0, false);
        topBar.setVisibility(View.VISIBLE);
    }

    private void registerHandler() {
        // Created in onCreate, so messages are handled on the main thread where the tab bar can be
        // touched.
        handler = new Handler() {

            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 6 from EventManager jumps back to the first tab without any
                    // login check.
                    case 6: {
                        if (tabBar != null) {
                            tabBar.setSelectedItem(0, false);
                        }
                        break;
                    }
                }
            }
        };
        EventManager.getInstance().setHandlerListenner(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops EventManager from sending messages after destruction. The icon
        // arrays are recycled last, and they must not be read after this.
        EventManager.getInstance().removeHandlerListenner(handler);
        normalIcons.recycle();
        selectedIcons.recycle();
    }

    // If login failed, show alert dialog to tell users confirm or not.
    private void showLoginFailedDialog() {
        // The flag is cleared before anything else, so the prompt appears once per failure even if
        // the activity is created again.
        if (((BaseApplication) getApplication()).loginFailed) {
            ((BaseApplication) getApplication()).loginFailed = false;
            try {
                // A failure while clearing is only logged, and the dialog is still shown.
                SharedPreferenceHandler.removeAllSharedPreference(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog is non-cancelable, so the user must pick an option. Confirm opens
            // LoginActivity without a request code, and cancel only dismisses it.
            new AlertDialog.Builder(UnLinkageHomepageActivity.this).setCancelable(false).setMessage(getResources().getString(R.string.login_fail)).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(UnLinkageHomepageActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
            }).setNegativeButton(R.string.cancel, null).show();
        }
    }

    private void registerPush() {
        try {
            String token = SharedPreferenceHandler.getUmengRegistrar(this);
            // Nothing is saved on failure, so the token stays empty and the next launch registers
            // again.
            if (Utils.isTextEmpty(token)) {
                PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(String deviceToken) {
                        try {
                            SharedPreferenceHandler.saveUmengRegistrar(UnLinkageHomepageActivity.this, deviceToken);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String code, String error) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Callback when tab bar under Homepage clicked. */
    public void onUnLinkageTabBarClick(View sender) {
        // A layout click handler is forwarded to the fragment in the matching slot, and the cast
        // relies on the types set in onCreate.
        if (fragments[0] != null) {
            ((FragmentHomepage) fragments[0]).onUnLinkageTabBarClick(sender);
        }
    }

    /** Callback when upUnlinkLifeBarClick clicked. */
    public void onUnlinkLifeBarClick(View sender) {
        if (fragments[2] != null) {
            ((FragmentLife) fragments[2]).onUnlinkLifeBarClick(sender);
        }
    }

    /** Callback when onSchoolMateClick clicked. */
    public void onSchoolMateClick(View sender) {
        if (fragments[3] != null) {
            ((FragmentSchoolmate) fragments[3]).onSchoolMateClick(sender);
        }
    }

    /** Callback when onPesronPage clicked. */
    public void onPersonPageClick(View sender) {
    	// The last tab is the current MineFragment, which takes its own clicks: no layout calls this.
    }

		
    /**
     * Confirming clears the stored push message, tells analytics the process is ending, then
     * finishes and exits the process.
     */
    protected void confirmExit() {
        new AlertDialog.Builder(this).setMessage(R.string.confirm_or_not).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    SharedPreferenceHandler.savePushMsg(UnLinkageHomepageActivity.this, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MobclickAgent.onKillProcess(UnLinkageHomepageActivity.this);
                finish();
                System.exit(0);
            }
        }).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of back is intercepted and consumed. The press still reaches super, so
        // each back press opens one dialog.
        boolean result = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            confirmExit();
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the request code used when the last tab needed login.
        if (requestCode == Configs.REQUESTCODE_ChannelLogin) {
            switch (resultCode) {
                case RESULT_OK: {
                	if (tabBar != null) {
	                    if (useBottomImage) {
	                    	// Reselecting the last tab while now logged in takes the no-login path
	                    	// and commits it again.
	                    	tabBar.setSelectedItem(bottomImages.length() - 1, false);
	                    } else {
	                    	tabBar.setSelectedItem(channelNames.length - 1, false);
	                    }
                	}
                    break;
                }
                default: {
                        if (tabBar != null) {
                            // A cancelled or failed login returns to the tab shown before the
                            // prompt.
                            tabBar.setSelectedItem(lastIndex, false);
                        }
                    break;
                }
            }
        } else if (requestCode == 121) {
            // FragmentLife is refreshed only when it is the current page and the result is OK.
            if (currentFragment instanceof FragmentLife && resultCode == RESULT_OK) {
                ((FragmentLife) currentFragment).refreshData();
            }
        }

    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {

    }

    @Override
    public void taskStarted(TaskType type) {
    }

    @Override
    public void taskIsCanceled(TaskType type) {
    }

}
