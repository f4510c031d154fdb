/*
 * Searches shops and goods for one keyword and shows the results as pages of a ViewPager, with a
 * two-tab title row kept in step with the current page. Unless the search type is "SERACH_SHOP", a
 * goods page comes before the shop page; otherwise only the shop page exists and the title row is
 * hidden. Each new keyword entered here goes to whichever result fragments exist. It is also
 * recorded in a search history stored in preferences, with the search type as the key.
 */
package com.module.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.hs.zhhs.common.base.BaseFragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.BaseViewPagerAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.module.life.adapter.StoreListTitleAdapter;
import com.module.life.bean.GoodsListParams;
import com.module.life.bean.StoreListTitleEntity;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:
 * 1. 搜索店铺
 * 2. 搜索商品
 */
public class SearchShopAndGoodsActivity extends BaseActivity {
    ImageView ivSearchContentDelete;
    EditText etSearchContent;
    TextView tvSearchContentCancel;
    RecyclerView rvTitle;
    ViewPager vpSearchStore;
    private StoreListTitleAdapter mMStoreListTitleAdapter;
    /**
     * Tab entries in the same order as the pager pages: index 0 goods, index 1 shops.
     */
    private List<StoreListTitleEntity> tabNameList = new ArrayList<>();
    private String mSearchKey;
    private GoodsSearchResultFragment mGoodsSearchResultFragment;
    private StoreSearchResultFragment mStoreSearchResultFragment;
    private GoodsListParams mGoodsListParams;
    /**
     * Decides whether a goods page is shown, and also serves as the preferences key of the search
     * history.
     */
    private String mSearchType;

    /**
     * @param searchKey 搜索的关键字
     * @param searchType 确定search_history的存储
     *
     * 为"SERACH_SHOP"时不显示商品这一栏
     */

    public static void StartAct(Context context, String searchKey, String searchType) {
        Intent intent = new Intent(context, SearchShopAndGoodsActivity.class);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_activity_search_store);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();
    }

    /**
     * Both extras must be present: initView calls length() on the key and equalsIgnoreCase on the
     * type, so either being null throws NullPointerException.
     */
    private void initParams() {
        mSearchKey = getIntent().getStringExtra("searchKey");
        mSearchType = getIntent().getStringExtra("searchType");
    }

    private void initView() {
        getNavibar().setVisibility(View.GONE);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
        etSearchContent.setText(mSearchKey);
        // Puts the cursor after the prefilled keyword, e.g. after the fourth character for a
        // four-character key.
        etSearchContent.setSelection(mSearchKey.length());
        tabNameList.add(new StoreListTitleEntity("商品", "0", true));
        tabNameList.add(new StoreListTitleEntity("店铺", "1"));
        mMStoreListTitleAdapter = new StoreListTitleAdapter(mContext, tabNameList);
        mMStoreListTitleAdapter.setGridLayout(true);
        // Two columns, so the two tabs sit side by side in one row.
        rvTitle.setLayoutManager(new GridLayoutManager(this, 2));
        rvTitle.setAdapter(mMStoreListTitleAdapter);
        List<BaseFragment> fragments = new ArrayList<>();
        mGoodsListParams = new GoodsListParams();
        mGoodsListParams.setName(mSearchKey);
        mStoreSearchResultFragment = StoreSearchResultFragment.newInstance(mSearchKey);
        // Added first, but it moves to index 1 when the goods fragment is inserted at index 0
        // below, so page order matches tabNameList.
        fragments.add(mStoreSearchResultFragment);
        // Hidden by default and shown only when a goods page joins the pager, since with a single
        // page there is nothing to switch between.
        rvTitle.setVisibility(View.GONE);
        if (!mSearchType.equalsIgnoreCase("SERACH_SHOP")) {
            rvTitle.setVisibility(View.VISIBLE);
            mGoodsSearchResultFragment = GoodsSearchResultFragment.getInstance(mGoodsListParams);
            fragments.add(0, mGoodsSearchResultFragment);

        }
        // The page list is fixed here; later searches update the existing fragments rather than
        // replacing pages.
        vpSearchStore.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, null));

    }

    private void initListener() {
        tvSearchContentCancel.setOnClickListener(v -> {
            Utils.removeSoftKeyboard(this);
            finish();
        });
        ivSearchContentDelete.setOnClickListener(v -> etSearchContent.setText(""));
        // Tapping a tab selects the page with the same index, and the page listener below then
        // updates the tab highlight.
        mMStoreListTitleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                vpSearchStore.setCurrentItem(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        vpSearchStore.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the tab whose index equals the selected page as selected and redraws
                // the row, so swipes and taps leave the same highlight.
                for (int i = 0; i < tabNameList.size(); i++) {
                    tabNameList.get(i).setSelect(i == position);
                }
                mMStoreListTitleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 执行搜索事件
                    String searchKey = etSearchContent.getText().toString().trim();
                    // Input that is only whitespace counts as empty after trimming and just shows
                    // a toast. Returning true still consumes the action.
                    if (TextUtils.isEmpty(searchKey)) {
                        ToastUtils.toastS("搜索不能为空");
                    } else {
                        Utils.removeSoftKeyboard(SearchShopAndGoodsActivity.this);
                        mSearchKey = searchKey;
                        // Only keywords typed here are saved; this activity does not write the key
                        // passed in through the intent.
                        saveSearchHistory(searchKey);
                        mGoodsListParams.setName(mSearchKey);
                        // 仅搜索店铺时没有商品页
                        if (mGoodsSearchResultFragment != null) {
                            mGoodsSearchResultFragment.setGoodsListParams(mGoodsListParams);
                        }
                        // The shop fragment is created in every case, so it needs no null check.
                        mStoreSearchResultFragment.setSearchKey(mSearchKey);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The history is a JSON array of strings, newest first, capped at 50 entries.
     */
    private void saveSearchHistory(String searchKey) {
        if(!TextUtils.isEmpty(searchKey)){
            List<String> list = JsonUtil.fromJson(PreferencesUtils.getString(mSearchType), new TypeToken<List<String>>() {
            });
            // If fromJson gives null, the history starts as a new empty list.
            if (list == null) {
                list = new ArrayList<String>();
            }

            // A keyword already in the list stays where it is and nothing is written. For a new
            // keyword and a full list of 50, the last entry (index 49, the oldest) is removed and
            // the keyword goes in at index 0, so the size stays 50. A shorter list just grows by
            // one.
            if (!list.contains(searchKey)) {
                if(list.size()==50){
                    list.remove(list.size()-1);
                }
                list.add(0, searchKey);
                PreferencesUtils.putString(mSearchType, JsonUtil.toJson(list));
            }
        }

    }


}
