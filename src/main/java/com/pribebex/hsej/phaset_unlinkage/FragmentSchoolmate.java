/*
 * Hosts four child screens under a tab bar and swaps them into one content container as tabs are
 * picked. onCreate loads the tab titles, builds the fragments and sets up the bar. The bar's
 * adapter draws selected and unselected tab cells, and its listener performs the fragment
 * replacement. The tab position indexes both the title array and the fragment array, so the two
 * must line up entry for entry.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.TaskType;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.MyClassmateHobbyGroupFragment;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.FragmentSchoolmateCommunity;
import com.pribebex.hsej.phaset.FragmentSchoolmateHomepage;
import com.pribebex.hsej.phaset.TabBarView;

import java.util.ArrayList;

public class FragmentSchoolmate extends BaseFragment {
    TabBarView mTabBarView;
    String[] mTabNames;

    FragmentManager mFragmentManager;
    Fragment[] mFragment;
    Fragment mCurrentFragment;
    FragmentTransaction mFragmentTransaction;

    /**
     * Records tab positions whose switch has already been pushed onto the back stack.
     */
    ArrayList<Integer> mIdList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_unlinkage_schoolmate);

        mTabNames = getResources().getStringArray(R.array.unlinkage_schoolmate);

        mFragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();

        // The fragments are created once here and reused, so returning to a tab replaces the
        // content with the same instance rather than a new one.
        mFragment = new Fragment[4];
        mFragment[0] = new FragmentSchoolmateHomepage();
        mFragment[1] = new MyClassmateHobbyGroupFragment();
        mFragment[2] = new FragmentSchoolmateCommunity();
        mFragment[3] = new FragmentSchoolFellow();
        initTabbar();
    }

    public void onSchoolMateClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void initTabbar() {
        mTabBarView = (TabBarView) mMainLayout.findViewById(R.id.view_schoolmate_tabbar);
        mTabBarView.setVisibility(View.VISIBLE);
        mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {
            @Override
            public View getSeletedView(int position, View convertView) {
                if (convertView == null) {
                    convertView = ViewGroup.inflate(mActivity, R.layout.itemcell_unlinkage_schoolmate_tabbar, null);
                }
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(mTabNames[position]);
                ((TextView) convertView.findViewById(R.id.tv_name)).setTextColor(Color.parseColor("#ffffff"));
                convertView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                return convertView;
            }

            @Override
            public View getNOSeletedView(int position, View convertView) {

                if (convertView == null) {
                    convertView = ViewGroup.inflate(mActivity, R.layout.itemcell_unlinkage_schoolmate_tabbar, null);
                }
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(mTabNames[position]);
                ((TextView) convertView.findViewById(R.id.tv_name)).setTextColor(Color.parseColor("#e3babd"));
                convertView.findViewById(R.id.view_line).setVisibility(View.GONE);
                return convertView;
            }

            @Override
            public int getCount() {
                // The tab count follows the title array from resources, not the size of the
                // fragment array.
                return mTabNames.length;
            }
        });

        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {
            @Override
            public boolean onItemSelected(int position, boolean passive) {
                // Passive selections return at once without touching the fragments.
                if (passive) return true;

                mCurrentFragment = mFragment[position];
                mFragmentTransaction = mFragmentManager.beginTransaction();
                mFragmentTransaction.replace(R.id.layout_schoolmate_content, mFragment[position]);
                // Only the first visit to each position adds a back stack entry. For example,
                // visiting tabs 0, 2 and then 0 again pushes two entries, not three.
                if (!mIdList.contains(position)) {
                    mIdList.add(position);
                    mFragmentTransaction.addToBackStack(null);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, though that change can then be lost if the state is restored.
                mFragmentTransaction.commitAllowingStateLoss();

                return false;
            }
        });
        mTabBarView.selectItem(0, false);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean fromCache) {
        super.taskFinished(taskType, result, fromCache);
    }
}
