/*
 * Hosts the favorites tabs, one MyFavoriteFragment per entry in the myfavorite_addstore array.
 * Each fragment is created on its tab's first selection and swapped into layout_group. The edit
 * toggle shows the bottom bar and passes the mode to every fragment created so far. Each tab has
 * its own id map in mIdMaps, handed to its fragment. OnDeleteClick joins the current tab's keys
 * into a comma list, sends TaskOrMethod_FavoriteApply, and taskFinished asks that tab's fragment
 * to refresh.
 */
package com.pribebex.hsej;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.util.TabBarView;

import java.util.HashMap;
import java.util.Iterator;

public class MyFavoriteActivity extends BaseActivity {
	private FragmentManager mFragmentManager=null;
	private FragmentTransaction mFragmentTransaction=null;
	private TabBarView mTabBarView;
	private String[] mTabNames;//标签名称
	/**
	 * Indexed by tab position; an entry stays null until its tab is first selected.
	 */
	private Fragment[] mFragments;
	
	private boolean mIsCompile = false;//编辑模式否
	/**
	 * Starts at -1 so that selectItem(0) in initTabBarView always differs from it and creates the
	 * first fragment.
	 */
	private int mCurrentTab = -1;//当前项的type
	
	/**
	 * Keyed by tab position 0 to n-1 and filled in onCreate. Each map is given to its fragment via
	 * setIdMap, and OnDeleteClick reads its keys as the resource ids.
	 */
	private HashMap<Integer,HashMap<String,String>> mIdMaps = new HashMap<Integer,HashMap<String,String>>();//每页选项集合
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfavorite);
		setTitleText(R.string.mycenter_cell5);
		
		mMainLayout.findViewById(R.id.ico_postedit).setVisibility(View.VISIBLE);
		mMainLayout.findViewById(R.id.textview).setVisibility(View.VISIBLE);
		
		mTabNames=getResources().getStringArray(R.array.myfavorite_addstore);
		mFragmentManager = getSupportFragmentManager();
		mFragments = new Fragment[mTabNames.length];
		for(int i = 0; i < mTabNames.length; i++){
			mIdMaps.put(i, new HashMap<String,String>());
		}
		
		initTabBarView();
	}
	
	/**
	 * “编辑” 点击事件
	 */
	public void onPostEditClick(View v) {
		// Only fragments created so far are notified here; a fragment created later takes the
		// current mode through setIsCompile on its first selection.
		mIsCompile = !mIsCompile;
		((TextView)mMainLayout.findViewById(R.id.textview)).setText(mIsCompile ? getResources().getString(R.string.done)
				: getResources().getString(R.string.edit));
		mMainLayout.findViewById(R.id.buttom).setVisibility(mIsCompile ? View.VISIBLE : View.GONE);
		
		for(int i = 0; i < mTabNames.length; i++){
			if(mFragments[i] != null){
				((MyFavoriteFragment)mFragments[i]).notifyChange(mIsCompile);
			}
		}
	}
	
	/**
	 * 初始化导航栏
	 */
	private void initTabBarView() {
		mTabBarView = (TabBarView) mMainLayout.findViewById(R.id.layout_tabbar);
		mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {
			@SuppressLint("InflateParams")
			@Override
			public View getSeletedView(int position, View convertView) {
				if (convertView == null) {
					convertView = View.inflate(MyFavoriteActivity.this, R.layout.tabbar_cell_myclassmate, null);
				}
				convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
				((TextView) convertView.findViewById(R.id.textview)).setText(mTabNames[position]);
				((TextView)convertView.findViewById(R.id.textview)).setTextColor(Color.argb(255, 222, 79, 81));
				return convertView;
			}
			
			@SuppressLint("InflateParams")
			@Override
			public View getNOSeletedView(int position, View convertView) {
				if (convertView == null) {
					convertView = View.inflate(MyFavoriteActivity.this, R.layout.tabbar_cell_myclassmate, null);
				}
				convertView.findViewById(R.id.line).setVisibility(View.GONE);
				((TextView) convertView.findViewById(R.id.textview)).setText(mTabNames[position]);
				((TextView)convertView.findViewById(R.id.textview)).setTextColor(Color.argb(255, 127, 127, 127));
				return convertView;
			}
			
			@Override
			public int getCount() {
				return mTabNames.length;
			}
		});
		mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {
			@Override
			public void onItemSelected(int position) {
				// Selecting the current tab again does nothing. Otherwise the tab's fragment is
				// created once with its type, id map and edit mode, then swapped in.
				if (mCurrentTab != position) {
					mCurrentTab = position;
					if(mFragments[mCurrentTab] == null){
						mFragments[mCurrentTab] = new MyFavoriteFragment();
						((MyFavoriteFragment)mFragments[mCurrentTab]).setType(mCurrentTab);
						((MyFavoriteFragment)mFragments[mCurrentTab]).setIdMap(mIdMaps.get(mCurrentTab));
						((MyFavoriteFragment)mFragments[mCurrentTab]).setIsCompile(mIsCompile);
					}
					mFragmentTransaction = mFragmentManager.beginTransaction();
					mFragmentTransaction.replace(R.id.layout_group, mFragments[position]);
					mFragmentTransaction.addToBackStack(null);
					// This commit is allowed even after state is saved, so it cannot throw if a
					// tab is selected late.
					mFragmentTransaction.commitAllowingStateLoss();
				}
			}
		});
		mTabBarView.selectItem(0);
	}
	
	/**
	 * “删除”事件
	 */
	public void OnDeleteClick(View v) {
		// Nothing is sent when the current tab has no entries.
		HashMap<String,String> map = mIdMaps.get(mCurrentTab);
		if(map == null || map.size() == 0){
			return;
		}
		
		String resource_type = ""; //当前标签对应的资源类型
		// Maps each tab position to the resource type code sent to the server; a position above 6
		// leaves the type empty.
		switch (mCurrentTab) {
		case 0: resource_type = "4"; break;
		case 1: resource_type = "3"; break;
		case 2: resource_type = "2"; break;
		case 3: resource_type = "9"; break;
		case 4: resource_type = "8"; break;
		case 5: resource_type = "16"; break;
		case 6: resource_type = "15"; break;
		}
		
		String ids = "";
		String status = "";
		Iterator<?> keys = map.keySet().iterator();
		// Example: keys "12" and "34" give ids "12,34" and statuses "1,1", one "1" per id. The
		// order follows the HashMap's iteration.
		while(keys.hasNext()){
			ids+=(String)keys.next()+",";
			status+="1,";
		}
		
		// Strips the trailing comma; the earlier size check means there is always at least one id.
		ids=ids.contains(",") ? ids.substring(0, ids.length()-1) : ids;
		status=status.contains(",") ? status.substring(0, status.length()-1) : status;
	
		showDialogCustom();
		HashMap<String,Object> node = new HashMap<String,Object>();
		node.put("resourceType", resource_type);//资源类型
		node.put("resourceIds", ids);//资源ID集合，多个用逗号隔开
		node.put("statuses", status);   //状态集合，多个用逗号隔开
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, node, this);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key-up by finishing directly, so the fragment back stack from
		// addToBackStack is never popped with the back key.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP){
			finish();
	        return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void taskFinished(TaskType type, Object result, boolean execFlg) {
		super.taskFinished(type, result, execFlg);
		removeDialogCustom();
		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			Toast.makeText(this, ((Error) result).getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (type) {
		case TaskOrMethod_FavoriteApply:// 收藏申请
			// After a successful apply, only the current tab's fragment reloads; the others keep
			// what they last showed.
			if(mFragments[mCurrentTab] != null){
				((MyFavoriteFragment)mFragments[mCurrentTab]).refreshCurrentPage();
			}
			break;
		default:
			break;
		}
	}
}
