/*
 * Shows hobby groups by category: a horizontal title strip above a ViewPager with one
 * HobbyGroupItemFragment per category, inside a SwipeRefreshLayout. initView builds both adapters
 * over lists owned by this class and starts the fetch through DataLoader. DataLoader calls
 * taskFinished, which rebuilds the lists in place and notifies both adapters. Tapping a title
 * moves the pager, turning a page moves the selection in the title strip, and a pull to refresh
 * fetches again.
 */
package com.module.classmate;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hs.zhhs.common.base.recyclerviewAdapter.BaseViewPagerAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.classmate.adapter.HobbyGroupTitleAdapter;
import com.module.classmate.bean.HobbyGroupEntity;
import com.module.classmate.bean.TitleBean;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HobbyGroupFragment extends BaseFragment {

    /**
     * Package-private so HobbyGroupFragment_ViewBinding can assign them; null after unbind.
     */
    RecyclerView rvGroupTitle;
    ViewPager vpGroupContent;
    SwipeRefreshLayout srvHobbyGroup;
    Unbinder unbinder;

    /**
     * The title list and the page list stay index-aligned: entry i of each comes from the i-th
     * category in the response.
     */
    private List<TitleBean> mTitleBeans = new ArrayList<>();
    private List<BaseFragment> mBaseFragmentList = new ArrayList<>();   //兴趣圈下所有的子Item
    /**
     * Both adapters keep references to the two lists, which is why the lists are cleared and
     * refilled rather than replaced.
     */
    private HobbyGroupTitleAdapter mHobbyGroupTitleAdapter;
    private BaseViewPagerAdapter mBaseViewPagerAdapter;


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hobby_group;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

        Utils.setSwipeRefreshViewStyle(srvHobbyGroup);

        mHobbyGroupTitleAdapter = new HobbyGroupTitleAdapter(mActivity, mTitleBeans);
        rvGroupTitle.setAdapter(mHobbyGroupTitleAdapter);
        rvGroupTitle.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        // Pages go through getChildFragmentManager, this fragment's own child manager.
        mBaseViewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), mBaseFragmentList, null);
        vpGroupContent.setAdapter(mBaseViewPagerAdapter);

        // The spinner is shown for the first load and turned off in taskFinished.
        srvHobbyGroup.setRefreshing(true);
        getHobbyGroupList();
    }

    @Override
    protected void initListener() {
        srvHobbyGroup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHobbyGroupList();
            }
        });

        mHobbyGroupTitleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Title position equals page index because the two lists are built together.
                vpGroupContent.setCurrentItem(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        vpGroupContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one title ends up selected. With three titles and position 1 the flags
                // become false, true, false.
                for (int i = 0; i < mTitleBeans.size(); i++) {
                    mTitleBeans.get(i).setSelect(i == position);
                }
                mHobbyGroupTitleAdapter.notifyDataSetChanged();
                // Scrolls the strip so the selected title is on screen.
                rvGroupTitle.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void getHobbyGroupList() {
        // Passing this makes DataLoader deliver the result to taskFinished under the same task
        // type.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupListTypes, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isHistory) {
        super.taskFinished(taskType, result, isHistory);

        switch (taskType) {
            case TaskOrMethod_HobbygroupListTypes:
                // The spinner stops for any result, including one that is not a JSONObject; such a
                // result leaves the current lists untouched.
                srvHobbyGroup.setRefreshing(false);
                if (result instanceof JSONObject) {
                    mTitleBeans.clear();
                    mBaseFragmentList.clear();

                    // Each category is turned back into a JSON string and stored as the page's
                    // argument, so the child page can rebuild it on its own.
                    HobbyGroupEntity hobbyGroupEntity = JsonUtil.GsonToBean(result.toString(), HobbyGroupEntity.class);
                    List<HobbyGroupEntity.Items> itemsList = hobbyGroupEntity.getItems();

                    // A null or empty item list leaves both lists empty, and the notify calls
                    // below then show an empty screen.
                    if (itemsList != null && itemsList.size() > 0) {
                        for (int i = 0; i < itemsList.size(); i++) {
                            String hobby = itemsList.get(i).getName();
                            // Only the first title starts selected, matching setCurrentItem(0)
                            // below.
                            mTitleBeans.add(new TitleBean(i == 0, hobby));
                            mBaseFragmentList.add(HobbyGroupItemFragment.newInstance(JsonUtil.toJson(itemsList.get(i))));
                        }
                    }

                    mHobbyGroupTitleAdapter.notifyDataSetChanged();
                    mBaseViewPagerAdapter.notifyDataSetChanged();
                    vpGroupContent.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }
}
