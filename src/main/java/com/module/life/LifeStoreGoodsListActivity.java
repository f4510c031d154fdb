/*
 * Shows a shop's goods list inside fl_container, in one of two modes chosen from Intent extras. In
 * category mode (storeGoods is 1 and the category extra is empty), it hides the search bar and
 * takes its title from a JSON list of store categories passed in "Data". It then either builds the
 * list query straight from the extras or, when nativeCode is nonzero, first asks DataLoader for
 * the goods type and builds the query from the reply in taskFinished. In the other mode, it shows
 * a search bar filled in with the search term or name. mGoodsListParams is shared state: initView,
 * taskFinished or the category popup fill it, and GoodsSearchResultFragment receives it. onCreate
 * must run initParams before initView, because initView reads fields only initParams sets.
 */
package com.module.life;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.campus.NewSearchActivity;
import com.module.life.bean.GoodsListParams;
import com.module.life.bean.ListGoodsTypeBean;
import com.module.life.bean.StoreGoodsTypeBean;
import com.module.life.interfaces.OnStoreGoodsTypeSelectListener;
import com.module.life.view.StoreGoodsTypePopView;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LifeStoreGoodsListActivity extends BaseActivity {

    /**
     * These view fields are filled by findViewById in onCreate, not by ButterKnife.bind.
     */
    ImageView ivBack;
    TextView tvTitle;
    LinearLayout llTitle;
    FrameLayout flContainer;
    EditText etSearchContent;
    ImageView ivSearchContentDelete;
    TextView tvSearchContentCancel;
    LinearLayout searchBar;
    /**
     * A value of 1, together with an empty mGoodsCategory, selects category mode. Any other value,
     * including the default 0, selects search mode.
     */
    private int mStoreGoods;
    private String mName;
    private String mShopId;
    private String mParentType;
    private String mSubType;
    private String mSort;
    private String mParentName;
    private String mData;//"商家分类列表的商家分类" 数据
    private int mNativeCode;
    private boolean mRecommendType;
    /**
     * This is the preferred index into the category list for the title and selected position. It
     * is used only when it is smaller than the list size; otherwise index 0 is used.
     */
    private int mNum;
    private String mSearchResult;
    private String mAdvertType;
    private long mAdvertId;
    private String mGoodsCategory;

    /**
     * One params object is reused for the whole screen. It is cleared before being refilled in
     * taskFinished and in the popup listener.
     */
    private GoodsListParams mGoodsListParams = new GoodsListParams();
    /**
     * Stays null until showSearchResultFragment runs. The popup listener checks it to decide
     * between updating this fragment and creating a new one.
     */
    private GoodsSearchResultFragment mGoodsSearchResultFragment;
    private String mSearchType = "SEARCH_STORE_HISTORY";
    //"商家分类列表的商家分类"
    private List<StoreGoodsTypeBean> mStoreGoodsTypeBeans = new ArrayList<>();
    //点击商铺分类时，选中的 Item
    private int selectedPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_activity_store_goods_list);
        ButterKnife.bind(this);
        // These lookups come after setContentView; called earlier, findViewById would return null.
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        llTitle = findViewById(R.id.ll_title);
        flContainer = findViewById(R.id.fl_container);
        etSearchContent = findViewById(R.id.et_search_content);
        ivSearchContentDelete = findViewById(R.id.iv_search_content_delete);
        tvSearchContentCancel = findViewById(R.id.tv_search_content_cancel);
        searchBar = findViewById(R.id.search_bar);
        // Hides the base activity's navigation bar, since this layout carries its own title row
        // and search bar.
        getNavibar().setVisibility(View.GONE);
        // initParams loads the extras that initView, initListener and initAdvertLog all read.
        initParams();
        initView();
        initListener();
        initAdvertLog();
    }

    private void initListener() {

        //弹出商铺内搜索界面
        etSearchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NewSearchActivity.startActForShopGoods(mContext, mShopId);

            }
        });

    }

    private void initParams() {
        // Missing extras fall back to defaults: 0 for ints, false for the boolean, and null for
        // strings.
        mStoreGoods = getIntent().getIntExtra("storeGoods", 0);
        mName = getIntent().getStringExtra("name");
        mShopId = getIntent().getStringExtra("shopId");
        mParentType = getIntent().getStringExtra("parentType");
        mSubType = getIntent().getStringExtra("subType");
        mSort = getIntent().getStringExtra("sort");
        mParentName = getIntent().getStringExtra("parentName");
        mData = getIntent().getStringExtra("Data");
        mNativeCode = getIntent().getIntExtra("nativeCode", 0);
        mRecommendType = getIntent().getBooleanExtra("RecommendType", false);
        mNum = getIntent().getIntExtra("num", 0);
        mSearchResult = getIntent().getStringExtra("SearchResult");
        mAdvertType = getIntent().getStringExtra("advertType");
        mAdvertId = getIntent().getLongExtra("advertId",0);
        // Any non-empty value under this key forces search mode, even when storeGoods is 1.
        mGoodsCategory = getIntent().getStringExtra("StoreGoodsCategoryActivity");
    }

    private void initView() {
        // Category mode needs both conditions; in every other case the else branch builds a search
        // query.
        if (mStoreGoods == 1 && TextUtils.isEmpty(mGoodsCategory)) {
            searchBar.setVisibility(View.GONE);
            llTitle.setVisibility(View.VISIBLE);
            // Parses the category JSON passed in the "Data" extra. mData is kept as well, because
            // the popup is later built from the same string.
            mStoreGoodsTypeBeans = JsonUtil.fromJson(mData, new TypeToken<List<StoreGoodsTypeBean>>() {
            });
            //如果mStoreGoodsType有值
            if (Utils.isNotEmpty(mStoreGoodsTypeBeans)) {
                // Worked example with a list of three categories: mNum 1 shows the second name,
                // while mNum 5 is out of range and falls back to the first name.
                if (mStoreGoodsTypeBeans.size() > mNum) {
                    tvTitle.setText(mStoreGoodsTypeBeans.get(mNum).getName());
                } else {
                    tvTitle.setText(mStoreGoodsTypeBeans.get(0).getName());
                }
            }
            // In recommend mode the title becomes mParentName. The first category with that exact
            // name becomes selected; if none matches, selectedPosition keeps its earlier value,
            // which starts at 0.
            if (mRecommendType) {
                tvTitle.setText(mParentName);
                for (int i = 0; i < mStoreGoodsTypeBeans.size(); i++) {
                    if (TextUtils.equals(mParentName, mStoreGoodsTypeBeans.get(i).getName())) {
                        selectedPosition = i;
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(mData)) {
                // Applies the same range rule as the title: mNum when it is a valid index,
                // otherwise 0.
                selectedPosition = Utils.isNotEmpty(mStoreGoodsTypeBeans) && mStoreGoodsTypeBeans.size() > mNum ? mNum : 0;
            }

            // A nonzero code makes the screen wait for an async lookup. The progress dialog stays
            // up until taskFinished removes it, and no fragment exists until then.
            if (mNativeCode != 0) {
                showDialogCustom();
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GoodsTypeListGoodsType,
                        DataLoader.getInstance().setListGoodTypeParams(String.valueOf(mNativeCode)), this);
            } else {
                // With no code, the query comes straight from the extras.
                mGoodsListParams.setName(mName);
                mGoodsListParams.setSort(mSort);
                mGoodsListParams.setParentType(mParentType);
                mGoodsListParams.setSubType(mSubType);
                mGoodsListParams.setShopId(mShopId);

                showSearchResultFragment();
            }
        } else {
            searchBar.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.GONE);
            // Search text prefers SearchResult over name. For example, SearchResult null and name
            // "tea" queries for "tea" and shows "tea" in the field.
            mGoodsListParams.setName(TextUtils.isEmpty(mSearchResult) ? mName : mSearchResult);
            mGoodsListParams.setSort(mSort);
            mGoodsListParams.setParentType(mParentType);
            mGoodsListParams.setSubType(mSubType);
            mGoodsListParams.setShopId(mShopId);

            // The delete icon and the cursor are hidden, so the field acts only as a button for
            // the click listener.
            ivSearchContentDelete.setVisibility(View.GONE);
            etSearchContent.setCursorVisible(false);
            etSearchContent.setText(TextUtils.isEmpty(mSearchResult) ? mName : mSearchResult);

            showSearchResultFragment();
        }
    }

    /**
     * 广告日志上传
     */
    private void initAdvertLog() {
        // Sends the advert record only when the advertType extra equals the literal "advertType".
        // For any other value, or none, no request is made.
        if (TextUtils.equals(mAdvertType, "advertType")) {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrderMethod_AdvertRecord,
                    DataLoader.getInstance().setAdvertLog(mAdvertId), this);
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isHistory) {
        // errorHandle sees every result before the switch on task type.
        errorHandle(result);
        switch (taskType) {
            case TaskOrMethod_GoodsTypeListGoodsType:
                // The dialog is removed for this task whatever form the result takes.
                removeDialogCustom();
                if (result instanceof JSONObject) {
                    String json = ((JSONObject) result).toString();
                    ListGoodsTypeBean bean = JsonUtil.GsonToBean(json, ListGoodsTypeBean.class);
                    // If the reply cannot be parsed, the method returns before any fragment is
                    // shown.
                    if (bean == null) {
                        return;
                    }
                    List<ListGoodsTypeBean.Items> items = bean.getItems();
                    if (Utils.isNotEmpty(items)) {
                        // The first item's parent id becomes the query's parent type. It is
                        // matched against each category id to move the selection and retitle the
                        // page, stopping at the first match.
                        mParentType = String.valueOf(items.get(0).getParentId());
                        for (int i = 0; i < mStoreGoodsTypeBeans.size(); i++) {
                            if (TextUtils.equals(mParentType, mStoreGoodsTypeBeans.get(i).getId())) {
                                //点击条目传值需要
                                selectedPosition = i;
                                //标题需要更换
                                tvTitle.setText(mStoreGoodsTypeBeans.get(i).getName());
                                break;
                            }
                        }

                        // The parent id "55" replaces whatever title was matched with the
                        // quickMeal string resource.
                        if (mParentType.equals("55")) {
                            tvTitle.setText(getString(R.string.quickMeal));
                        }
                    }
                    // Clearing drops the name, sort and shop id taken from the extras, so the
                    // query carries only parentType. If items was empty, parentType stays at the
                    // value from the "parentType" extra.
                    mGoodsListParams.clear();
                    mGoodsListParams.setParentType(mParentType);
                    showSearchResultFragment();
                }
                break;
            default:
                break;
        }
    }

    private void showSearchResultFragment() {
        // Each call builds a new fragment from the current params and passes it to
        // Utils.addFragmentToView for fl_container.
        mGoodsSearchResultFragment = GoodsSearchResultFragment.getInstance(mGoodsListParams);
        Utils.addFragmentToView(this, R.id.fl_container, mGoodsSearchResultFragment);
    }

    /**
     * Dispatches on the clicked view's id: back and cancel both close the screen, and the title
     * row opens the category popup.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_title:
                // The popup is built once and reused. setSelectPosition runs only at creation, so
                // later changes to selectedPosition do not reach it.
                if (storeGoodsTypePopView == null) {
                    storeGoodsTypePopView = new StoreGoodsTypePopView(this, mData);
                    //设置选中位置
                    storeGoodsTypePopView.setSelectPosition(selectedPosition);
                    //设置选中监听
                    storeGoodsTypePopView.setOnStoreGoodsTypeSelectListener(new OnStoreGoodsTypeSelectListener() {
                        @Override
                        public void select(String parentsType, String subType, String typeName) {
                            // A chosen category retitles the page and rebuilds the query from the
                            // shop id plus the chosen parent and sub types, dropping name and
                            // sort.
                            tvTitle.setText(typeName);
                            //切换搜索结果
                            mGoodsListParams.clear();
                            mGoodsListParams.setShopId(mShopId);
                            mGoodsListParams.setParentType(parentsType);
                            mGoodsListParams.setSubType(subType);
                            // Updates the existing fragment in place, or shows a new one when
                            // none is set yet. With a nonzero nativeCode, it is set only after
                            // the lookup returns.
                            if (mGoodsSearchResultFragment == null) {
                                showSearchResultFragment();
                            } else {
                                mGoodsSearchResultFragment.setGoodsListParams(mGoodsListParams);
                            }

                        }
                    });
                }
                // Each tap on the title row shows the same cached popup anchored below the title
                // row.
                storeGoodsTypePopView.showAsDropDown(llTitle);
                break;
            case R.id.tv_search_content_cancel:
                finish();
                break;
        }
    }

    /**
     * Lazily created on the first tap on the title row and kept for the life of the activity.
     */
    private StoreGoodsTypePopView storeGoodsTypePopView;


}
