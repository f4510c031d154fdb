/*
 * Base for mall screens built on a pull-to-refresh list. onCreate inflates the layout, wires each
 * pull to the subclass's refreshListener, lets the subclass add its header through getHeaderView
 * before the adapter is set, and then starts a refresh. taskFinished stops the refresh indicator
 * and sets mTask_error for failure results; subclasses call it first and then check the flag.
 * setShopCarNum updates the cart badge from the stored count on resume and whenever a subclass
 * calls it.
 */
package com.pribebex.hsej.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.module.campus.NewSearchActivity;
import com.module.life.LifeCarAcitvity;
import com.hs.zhhs.channel.login.LoginActivity;
import com.util.BaseListAdapter;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

/**
 * <pre>
 *     desc   : 商城Base类
 * </pre>
 */
public abstract class MallPullBaseActivity extends BaseActivity {

    /**
     * Set true by taskFinished for null, Exception, Error or String results; subclasses read it
     * right after calling super.taskFinished.
     */
    protected boolean               mTask_error;
    protected PullToRefreshListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavBarGone();
        setContentView(R.layout.activity_fair_home);
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();

        setShopCarNum();
    }

    private void initListView() {
        mListView = (PullToRefreshListView) findViewById(R.id.pullto_listview);
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListener();
            }
        });
        // Subclasses build their header here, after mListView is found and before an adapter is
        // set, so mListView can be used inside getHeaderView.
        getHeaderView();
        mListView.setAdapter(new BaseListAdapter());
        mListView.setBackgroundColor(Color.WHITE);
        // The first load happens on creation without any pull from the user.
        mListView.startRefresh();

    }

    protected abstract void refreshListener();

    protected abstract void getHeaderView();

    protected void setShopCarNum() {
        // There is no badge to update while the base layout is not set.
        if (mMainLayout == null) {
            return;
        }

        // The badge shows only when the user is logged in and the stored count is non-zero: a
        // count of 3 shows "3", while a count of 0 or a logged-out user hides it.
        if (DataLoader.getInstance().isLogin() && SharedPreferenceHandler.getShopcarNum(this) != 0) {
            // If the badge view is absent from the layout, findViewById returns null and the
            // exception is caught and logged.
            try {
                mMainLayout.findViewById(R.id.tv_shopcar_num).setVisibility(View.VISIBLE);
                ((TextView) mMainLayout.findViewById(R.id.tv_shopcar_num)).setText("" + SharedPreferenceHandler.getShopcarNum(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mMainLayout.findViewById(R.id.tv_shopcar_num).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void taskFinished(TaskType task, Object result, boolean isHistory) {
        super.taskFinished(task, result, isHistory);

        // Runs for every result, failures included, so the refresh indicator always stops.
        if (mListView != null) {
            mListView.complete();
        }

        if (result == null) {
            mTask_error = true;
            return;
        }

        try {
            // Exception, Error and String results count as failures and their message is shown in
            // a toast. Any other type, such as a JSONObject, leaves mTask_error unchanged.
            if (result instanceof Exception) {
                Toast.makeText(this, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
                mTask_error = true;
                return;
            } else if (result instanceof Error) {
                Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
                mTask_error = true;
                return;
            } else if (result instanceof String) {
                Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
                mTask_error = true;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has the public void (View) signature that android:onClick handlers use, and dispatches on
     * the id of the clicked view.
     */
    public void onUnlinkLifeBarClick(View view) {
        switch (view.getId()) {
            case R.id.mall_back:
                finish();
                break;
            case R.id.group_shop_search:
                NewSearchActivity.startAct(this, "SEARCH_STORE_HISTORY");
                break;
            case R.id.group_shopcar_num:
                // The cart needs a logged-in user; otherwise the login screen opens with a bottom
                // slide animation.
                if (DataLoader.getInstance().isLogin()) {
                    startActivity(new Intent(this, LifeCarAcitvity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }

                break;
            default:
                break;
        }
    }
}
