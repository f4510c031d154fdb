package com.hs.zhhs.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.TabbarView;

/**
 * Frame screen: the tab fragments share layout_content above the TabbarView. Every fragment is
 * added, hidden, when the screen is built, so each one has its view and data even before its tab
 * is first shown; a tab tap then only hides the old fragment and shows the new one. Tab i shows
 * fragments[i]. The first tab is selected in initData.
 */
public abstract class BaseFrameActivity extends BaseActivity {

    protected BaseFragment[] fragments;
    protected FragmentManager fragmentManager;
    protected TabbarView tabbarView;

    /**
     * 添加底部tab，顺序与fragments一致
     */
    protected abstract void initTab();

    /**
     * 创建fragments并设置fragmentManager
     */
    protected abstract void initFragments();

    /**
     * 切换到fragment之前调用，返回true时不切换（例如需要先登录）
     */
    protected abstract boolean checkLogin(Fragment fragment);

    /**
     * 切换到fragment之前调用，返回true时不切换
     */
    protected abstract boolean openShopItem(Fragment fragment);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_frame;
    }

    @Override
    protected void initView() {
        // The fragments' title bars leave room for the status bar themselves.
        statusBar(2);
        tabbarView = findViewById(R.id.tabbar_view_id);
        initFragments();
        initTab();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment old : fragmentManager.getFragments()) {
            if (old.getId() == R.id.layout_content) {
                transaction.remove(old);
            }
        }
        for (BaseFragment fragment : fragments) {
            transaction.add(R.id.layout_content, fragment);
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    @Override
    protected void initListener() {
        tabbarView.setListener(new TabbarView.TabbarListener() {
            @Override
            public void onViewClick(int position, int previousPosition) {
                showFragment(position, previousPosition);
            }

            @Override
            public boolean openLogin(int position) {
                return checkLogin(fragments[position]);
            }

            @Override
            public boolean openShop(int position) {
                return openShopItem(fragments[position]);
            }
        });
    }

    @Override
    protected void initData() {
        tabbarView.setCurrentItem(0);
    }

    /**
     * previousPosition is -1 on the first selection, when no fragment is shown yet.
     */
    private void showFragment(int position, int previousPosition) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (previousPosition >= 0) {
            transaction.hide(fragments[previousPosition]);
        }
        transaction.show(fragments[position]);
        transaction.commit();
    }
}
