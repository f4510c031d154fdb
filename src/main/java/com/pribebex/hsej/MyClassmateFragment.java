/*
 * Builds a tabbed screen whose tab titles come from a string array and whose tab content is one
 * child fragment per title. onCreate inflates the layout, creates the child fragments and then
 * wires the tab bar. Selecting a tab swaps the matching fragment into the group container through
 * the child fragment manager.
 */
package com.pribebex.hsej;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.util.TabBarView;

@SuppressLint("InflateParams")
public class MyClassmateFragment extends BaseFragment {
	private String[] channelTitles;
	private TabBarView tabBar;
	
	private Fragment[] channelFragments;
	
	private FragmentManager fragmentManager = null;
	private FragmentTransaction fragmentTransaction = null;
	/**
	 * Starts at -1 so the first selection, including index 0, passes the change check in the
	 * listener and shows a fragment.
	 */
	private int selectedIndex = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup)LayoutInflater.from(activity).inflate(R.layout.fragment_myclassmate, null);

		channelTitles = getResources().getStringArray(R.array.channel_classmate);
		fragmentManager = getChildFragmentManager();
		
		// Sized by the title count, because the listener looks up channelFragments[index] by tab
		// position and so each selectable tab needs an entry here.
		channelFragments = new Fragment[channelTitles.length];
		channelFragments[0] = new MyClassmateHobbyGroupFragment();
		channelFragments[1] = new MyClassmateClubFragment();
		
		setupTabBar();
	}
	
	private void setupTabBar() {
        tabBar = (TabBarView) rootView.findViewById(R.id.layout_tabbar);
        tabBar.setAdapter(new TabBarView.TabBarAdapter() {

            @Override
            public int getCount() {
                return channelTitles.length;
            }

            @Override
            public View getSeletedView(int index, View view) {
                // Selected and unselected cells share one layout and differ only in the
                // underline's visibility, which is shown here and gone in the other method.
                if (view == null) {
                    view = View.inflate(activity, R.layout.tabbar_cell_myclassmate, null);
                }
                ((TextView) view.findViewById(R.id.textview)).setText(channelTitles[index]);
                view.findViewById(R.id.line).setVisibility(View.VISIBLE);
                return view;
            }

            @Override
            public View getNOSeletedView(int index, View view) {
                if (view == null) {
                    view = View.inflate(activity, R.layout.tabbar_cell_myclassmate, null);
                }
                ((TextView) view.findViewById(R.id.textview)).setText(channelTitles[index]);
                view.findViewById(R.id.line).setVisibility(View.GONE);
                return view;
            }

        });
        tabBar.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {
        	
			@Override
			public void onItemSelected(int index) {
				
				// Reselecting the current tab does nothing, so the same fragment is not replaced
				// again or pushed onto the back stack a second time.
				if (selectedIndex != index) {
					selectedIndex = index;

					fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.layout_group, channelFragments[index]);
					fragmentTransaction.addToBackStack(null);

					// Unlike commit, this does not throw if the state has already been saved, and
					// the change may then be lost on restore.
					fragmentTransaction.commitAllowingStateLoss();
				}
			}
		});
        // Runs after the listener is set, so a selection callback from here can reach it and load
        // the first channel.
        tabBar.selectItem(0);
    }
}
