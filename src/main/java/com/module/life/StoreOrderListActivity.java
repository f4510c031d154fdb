/*
 * Hosts seven StoreOrderFragment tabs in a ViewPager, each fixed to one status filter, with tab
 * titles taken from a string array. The "statue" extra picks the opening tab by matching those
 * same filter strings. The search row opens OrderSearchActivity and the back button closes the
 * screen.
 */
package com.module.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import com.hs.zhhs.common.base.BaseFragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.BaseViewPagerAdapter;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreOrderListActivity extends BaseActivity {
    FrameLayout flBack;
    LinearLayout llOrderSearch;
    ViewPager vpOrderContainer;
    TabLayout tabOrderStatusId;
    private List<BaseFragment> mFramgentList = new ArrayList<>();
    /**
     * Status filter from the launch intent; a value that matches no filter string in
     * initFragmentList opens the first tab.
     */
    private String mStatue;

    /**
     * Puts the filter under the "statue" key, which onCreate reads back.
     */
    public static void startAct(Context context, String status) {
        Intent intent = new Intent(context, StoreOrderListActivity.class);
        intent.putExtra("statue", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_activity_store_order_list);
        ButterKnife.bind(this);
        mStatue = getIntent().getStringExtra("statue");
        initView();
    }

    private void initView() {
        setNavBarGone();

        // Titles are paired with fragments by position, so the array order must match
        // initFragmentList.
        String[] stringArray = getResources().getStringArray(R.array.store_orders_status);
        initFragmentList();
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(),
                mFramgentList, Arrays.asList(stringArray));
        vpOrderContainer.setAdapter(adapter);
        // Keeps all seven pages attached instead of only the neighbours of the current one.
        vpOrderContainer.setOffscreenPageLimit(mFramgentList.size());
        tabOrderStatusId.setupWithViewPager(vpOrderContainer);
        // Each case matches the filter of the fragment at that index. Example: "6,9" is the fifth
        // fragment, so index 4 is shown.
        switch (mStatue) {
            case "":
                vpOrderContainer.setCurrentItem(0);
                break;
            case "1":
                vpOrderContainer.setCurrentItem(1);
                break;
            case "3":
                vpOrderContainer.setCurrentItem(2);
                break;
            case "2,3,4,5":
                vpOrderContainer.setCurrentItem(3);
                break;
            case "6,9":
                vpOrderContainer.setCurrentItem(4);
                break;
            case "7,10,11":
                vpOrderContainer.setCurrentItem(5);
                break;
            case "8":
                vpOrderContainer.setCurrentItem(6);
                break;
            default:
                vpOrderContainer.setCurrentItem(0);
                break;
        }
    }

    private void initFragmentList() {
        // The order here fixes both the tab order and the indices used in the switch in initView.
        mFramgentList.add(StoreOrderFragment.newInstance(""));      // 全部
        mFramgentList.add(StoreOrderFragment.newInstance("1"));     // 待付款
        mFramgentList.add(StoreOrderFragment.newInstance("3"));     // 待接单
        mFramgentList.add(StoreOrderFragment.newInstance("2,3,4,5"));  // 待完成
        mFramgentList.add(StoreOrderFragment.newInstance("6,9"));     // 已完成
        mFramgentList.add(StoreOrderFragment.newInstance("7,10,11")); // 售后
        mFramgentList.add(StoreOrderFragment.newInstance("8"));     // 已失效
    }

    /**
     * Dispatches by view id; ids other than search and back are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_search:
                OrderSearchActivity.startAct(mContext);
                break;
            case R.id.fl_back:
                finish();   // 返回
                break;
        }
    }
}
