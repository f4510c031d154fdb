/*
 * Hosts a service detail screen with three tabs: instructions, online transaction and online
 * consultation. Once the storage permission is granted, it shows a progress dialog and requests
 * the service record by order number or by id. taskFinished stores the returned item, fills the
 * header, hands the record to the transaction fragment and only then builds the tab bar. The
 * getters expose fields of that record, with fallbacks while it is still null.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.TabBarView;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.OnlineConsultChatFragment;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UniOfficesActivity extends BaseActivity {

    FragmentTransaction mFragmentTransaction;
    FragmentManager mFragmentManager;
    TabBarView mTabBarView;
    String[] mTabNames;
    /**
     * One fragment per tab, indexed by tab position; created in load and reused on each tab
     * switch.
     */
    Fragment[] mFragment;
    Fragment mCurrentFragment;
    JSONObject mDataObj;
    /**
     * Tab positions already added to the back stack, so each tab adds at most one entry.
     */
    ArrayList<Integer> mIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unioffices);
        setTitleText(R.string.unioffices_title);
        // Nothing else loads until the permission result arrives.
        chenkPermissions();
    }

    /**
     * 检查权限
     */
    private void chenkPermissions() {
        RxPermissions rxPermission = new RxPermissions(UniOfficesActivity.this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        load();
                    } else {
                        // Refusing the permission closes the screen without loading.
                        finish();
                    }
                });
    }

    private void load() {
        mTabNames = getResources().getStringArray(R.array.unioffices);
        mFragmentManager = getSupportFragmentManager();
        // Sized from the string array but filled at indexes 0 to 2, so the unioffices array needs
        // at least three entries.
        mFragment = new Fragment[mTabNames.length];
        mFragment[0] = new InstructionsFragment();
        mFragment[1] = new OnLineTransactFragment();
        mFragment[2] = new OnlineConsultChatFragment();
        // The dialog is removed in taskFinished whatever the result.
        showDialogCustom();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A non-empty platform_id extra is sent as orderNum; otherwise the id extra is sent as id.
        if (getIntent() != null && !Utils.isTextEmpty(getIntent().getStringExtra("platform_id"))) {
            params.put("orderNum", getIntent().getStringExtra("platform_id"));
        } else {
            params.put("id", getIntent().getStringExtra("id"));
        }
        // This activity receives the result through taskFinished.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommonWorkGetCommonWork, params, UniOfficesActivity.this);
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    /**
     * 初始化tab
     */
    private void initTabBarView() {
        mTabBarView = (TabBarView) findViewById(R.id.tabbar);
        mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {
            @Override
            public View getSeletedView(int position, View view) {
                if (view == null) {
                    view = View.inflate(mContext, R.layout.itemcell_unioffices_tab, null);
                }
                ((TextView) view.findViewById(R.id.tv_tab)).setText(mTabNames[position]);
                ((TextView) view.findViewById(R.id.tv_tab)).setTextColor(Color.parseColor("#ffffff"));
                // The divider is shown by default and hidden only for the last tab, at position 2.
                view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                        view.findViewById(R.id.tv_tab).setBackgroundResource(R.drawable.bg_unioffices_tab_left);
                        break;
                    case 1:
                        view.findViewById(R.id.tv_tab).setBackgroundResource(R.drawable.bg_unioffices_tab_center);
                        break;
                    case 2:
                        view.findViewById(R.id.view_line).setVisibility(View.GONE);
                        view.findViewById(R.id.tv_tab).setBackgroundResource(R.drawable.bg_unioffices_tab_right);
                        break;
                    default:
                        break;
                }
                return view;
            }

            @Override
            public View getNOSeletedView(int position, View view) {
                if (view == null) {
                    view = View.inflate(mContext, R.layout.itemcell_unioffices_tab, null);
                }
                ((TextView) view.findViewById(R.id.tv_tab)).setText(mTabNames[position]);
                ((TextView) view.findViewById(R.id.tv_tab)).setTextColor(Color.parseColor("#bababa"));
                // Resource 0 clears a background left over from the selected state when the view
                // is reused.
                view.findViewById(R.id.tv_tab).setBackgroundResource(0);
                view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                if (position == 2) {
                    view.findViewById(R.id.view_line).setVisibility(View.GONE);
                }
                return view;
            }

            @Override
            public int getCount() {
                return mTabNames.length;
            }
        });
        mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners() {

            @Override
            public void onItemSelected(int position) {
                mCurrentFragment = mFragment[position];
                mFragmentTransaction = mFragmentManager.beginTransaction();
                // replace swaps the content area to this tab's fragment instance each time.
                mFragmentTransaction.replace(R.id.layout_content, mFragment[position]);
                // The first visit to each tab adds a back stack entry; later visits commit without
                // one.
                if (!mIdList.contains(position)) {
                    mIdList.add(position);
                    mFragmentTransaction.addToBackStack(null);
                }
                // Allows committing after the state is saved, where commit would throw; the change
                // can then be lost on restore.
                mFragmentTransaction.commitAllowingStateLoss();
            }
        });
        // Selecting the first tab fires onItemSelected, so the instructions fragment is shown at
        // once.
        mTabBarView.selectItem(0);
    }

    /**
     * 设置业务的信息
     */
    private void setDataInfo() {
        // A null record hides the whole content layout and skips tab setup.
        if (mDataObj == null) {
            findViewById(R.id.activity_layout).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.activity_layout).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_name)).setText(mDataObj.optString("name"));
        ((TextView) findViewById(R.id.tv_introduction)).setText(mDataObj.optString("introduction"));
        ImageLoader.getInstance().displayImage(mDataObj.optString("image"),
                (ImageView) findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsRoundServices);
        ((OnLineTransactFragment) mFragment[1]).setData(mDataObj);
        initTabBarView();
    }

    public String getDescription() {
        if (mDataObj == null) {
            return "";
        } else {
            return mDataObj.optString("description");
        }
    }

    public String getId() {
        if (mDataObj == null) {
            return "";
        } else {
            return mDataObj.optString("id");
        }
    }

    public String getTypeNum() {
        if (mDataObj == null) {
            // With no record, the type falls back to DefineHandler.QAType_TYBS.
            return DefineHandler.QAType_TYBS;
        } else {
            return mDataObj.optString("typeNum");
        }
    }

    public double getCost() {
        if (mDataObj == null) {
            return 0;
        } else {
            // optDouble returns the fallback 0 when cost is absent or not numeric.
            return mDataObj.optDouble("cost", 0);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is the back key. Its release finishes the activity at once instead of popping
        // fragment back stack entries; the down event still reaches super.
        if (event.getKeyCode() == 4) {
            if (event.getAction() == KeyEvent.ACTION_UP) {//按键抬起
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean isHistory) {
        super.taskFinished(type, result, isHistory);
        // Dismisses the dialog before any early return, so it closes whether the load succeeded,
        // failed or returned null.
        removeDialogCustom();
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            // Error results show their message and leave the screen as inflated.
            Toast.makeText(mContext, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case TaskOrMethod_CommonWorkGetCommonWork:
                // Without an item key, mDataObj keeps its previous value, so after a first load
                // setDataInfo hides the content.
                if (result instanceof JSONObject && ((JSONObject) result).has("item")) {
                    mDataObj = ((JSONObject) result).optJSONObject("item");
                }
                setDataInfo();
                break;
        }
    }
}
