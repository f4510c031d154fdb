/*
 * Builds a tab bar of columns from a menu config and shows one FragmentInformation per column in
 * layout_group. Each page is created only the first time its tab is chosen. loadData may run
 * before or after onCreate: it always stores the config and returns early until mTabBar exists,
 * and onCreate then replays it. Selection flows from the tab bar listener into showColumn, which
 * swaps the child fragment and binds a new page to its column after the commit.
 */
package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;
import com.util.TabBarView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 旧版首页的栏目页：导航条（AppmenubarGetAppMenuBar）的 columns 排成一行标签，下面是选中栏目的资讯列表
 * （FragmentInformation.bindColumn）。
 */
public class FragmentPageList extends BaseFragment {

	private TabBarView mTabBar;
	private JSONArray mColumns = new JSONArray();
	/**
	 * One slot per column, filled lazily and kept, so going back to a tab reuses its page.
	 */
	private Fragment[] mPages = new Fragment[0];
	/**
	 * -1 means nothing is shown yet. It is reset on each loadData so the first selectItem always
	 * shows a page.
	 */
	private int mSelected = -1;
	private JSONObject mMenuConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_myclassmate, null);
		mTabBar = (TabBarView) rootView.findViewById(R.id.layout_tabbar);
		if (mMenuConfig != null) {
			loadData(mMenuConfig);
		}
	}

	/** 按导航条的配置排出栏目，选中第一个；页面尚未建好时建好后再排 */
	public void loadData(JSONObject menuConfig) {
		mMenuConfig = menuConfig;
		if (mTabBar == null) {
			return;
		}
		// A missing columns array becomes empty, which gives no tabs and no selection.
		mColumns = menuConfig.optJSONArray("columns") == null ? new JSONArray() : menuConfig.optJSONArray("columns");
		mPages = new Fragment[mColumns.length()];
		mSelected = -1;
		mTabBar.setAdapter(new TabBarView.TabBarAdapter() {
			@Override
			public int getCount() {
				return mColumns.length();
			}

			@Override
			public View getSeletedView(int index, View view) {
				return cell(index, view, true);
			}

			@Override
			public View getNOSeletedView(int index, View view) {
				return cell(index, view, false);
			}
		});
		mTabBar.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {
			@Override
			public void onItemSelected(int index) {
				showColumn(index);
			}
		});
		if (mColumns.length() > 0) {
			mTabBar.selectItem(0);
		}
	}

	private View cell(int index, View view, boolean selected) {
		if (view == null) {
			view = View.inflate(activity, R.layout.tabbar_cell_myclassmate, null);
		}
		((TextView) view.findViewById(R.id.textview)).setText(mColumns.optJSONObject(index).optString("name"));
		// The underline shows only on the selected tab.
		view.findViewById(R.id.line).setVisibility(selected ? View.VISIBLE : View.GONE);
		return view;
	}

	/** 选中第 index 个栏目（columns 中的序号） */
	public void selectColumn(int index) {
		if (index >= 0 && index < mColumns.length()) {
			mTabBar.selectItem(index);
		}
	}

	private void showColumn(int index) {
		// Reselecting the tab already shown does nothing.
		if (index == mSelected) {
			return;
		}
		mSelected = index;
		FragmentManager manager = getChildFragmentManager();
		boolean isNew = mPages[index] == null;
		if (isNew) {
			mPages[index] = new FragmentInformation();
		}
		// commitNowAllowingStateLoss runs the replace at once, so a new page is attached before
		// bindColumn is called on it.
		manager.beginTransaction().replace(R.id.layout_group, mPages[index]).commitNowAllowingStateLoss();
		if (isNew) {
			((FragmentInformation) mPages[index]).bindColumn(mColumns.optJSONObject(index));
		}
	}

	/** 点了标签行里的一个标签：选中它的栏目 */
	public void onNewPhaseTabBarClick(View v) {
		// The tab's index among the bar's children is taken as its column. A view not in the bar
		// gives -1, which selectColumn ignores.
		selectColumn(mTabBar.indexOfChild(v));
	}

	/** 报到页头部（FragmentEnrol 的布局）的点击交给当前栏目页 */
	public void onEnrolClick(View v) {
		if (mSelected >= 0 && mPages[mSelected] instanceof FragmentEnrol) {
			((FragmentEnrol) mPages[mSelected]).onEnrolClick(v);
		}
	}
}
