/*
 * Shows hot shops grouped by type: a horizontal strip of type tabs sits above a three-column grid
 * holding the shops of the selected type. onCreate binds the views, builds both adapters and
 * requests the type list. taskFinished turns the JSON reply into mItems and tab titles, then picks
 * the tab whose id matches the "id" extra. refreshShopList marks that tab selected and copies its
 * shops into the grid's backing list. Tapping a tab repeats the refresh, and tapping a shop opens
 * StoreDetailsActivity with that shop's id.
 */
package com.module.life;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.campus.NewSearchActivity;
import com.module.life.adapter.ShopListAdapter;
import com.module.life.adapter.StoreListTitleAdapter;
import com.module.life.bean.ShopEntity;
import com.module.life.bean.StoreListEntity;
import com.module.life.bean.StoreListTitleEntity;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 热门店铺列表
 */
public class StoreHotListActivity extends BaseActivity {
    LinearLayout llShopSearch;
    RecyclerView rvTitle;
    RecyclerView rvStore;
    FrameLayout flBack;

    /**
     * Backing list given to the shop grid adapter's constructor; it is cleared and refilled in
     * place rather than replaced.
     */
    private List<ShopEntity> mHotShopLists = new ArrayList<>();
    /**
     * Type groups from the last reply, each carrying its own shop list; index i here matches index
     * i in tabNameList because the tabs are built from this list in order.
     */
    private List<StoreListEntity.Items> mItems;
    private ShopListAdapter mLifeHotShopAdapter;
    private StoreListTitleAdapter mStoreListTitleAdapter;
    private List<StoreListTitleEntity> tabNameList =  new ArrayList<StoreListTitleEntity>();
    /**
     * Type id from the launching intent, used only to choose the first tab; a null or unmatched id
     * leaves tab 0 selected.
     */
    private String mId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_activity_store_hot_list);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        rvTitle = (RecyclerView) findViewById(R.id.rv_title);
        rvStore = (RecyclerView) findViewById(R.id.rv_store);
        getNavibar().setVisibility(View.GONE);

        mId = getIntent().getStringExtra("id");

        initView();
        initData();
    }

    /**
     * Index of the selected tab; it starts at 0, so tab 0 is shown when no id matches.
     */
    private int currentPosition = 0;

    private void initView() {
        //标题列表
        mStoreListTitleAdapter = new StoreListTitleAdapter(mContext, tabNameList);
        rvTitle.setAdapter(mStoreListTitleAdapter);
        rvTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mStoreListTitleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores a tap on the tab already shown, so the grid is not rebuilt for nothing.
                if (currentPosition == position) return;
                currentPosition = position;
                refreshShopList(currentPosition);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //显示店铺列表
        mLifeHotShopAdapter = new ShopListAdapter(mContext, mHotShopLists);
        rvStore.setAdapter(mLifeHotShopAdapter);
        rvStore.setLayoutManager(new GridLayoutManager(mContext, 3));
        mLifeHotShopAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(StoreHotListActivity.this, StoreDetailsActivity.class);
                // Reads the shop from the adapter's data and passes its id as a string under
                // "shopId".
                intent.putExtra("shopId", String.valueOf(mLifeHotShopAdapter.getDatas().get(position).getId()));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initData() {
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GetHotShopTypeList, null, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean isHistory) {
        super.taskFinished(type, result, isHistory);
        errorHandle(result);
        switch (type) {
            case TaskOrMethod_GetHotShopTypeList:
                removeDialogCustom();
                // Any result that is not a JSONObject stops here and leaves the tabs and grid
                // unchanged; the loading dialog is removed first so it cannot linger.
                if (!(result instanceof JSONObject)) return;
                StoreListEntity storeListEntity = JsonUtil.GsonToBean(((JSONObject)result).toString(), StoreListEntity.class);
                if (storeListEntity == null) return;
                mItems = storeListEntity.getItems();

                tabNameList.clear();
                for (int i = 0; i < mItems.size(); i++) {
                   StoreListEntity.Items item = mItems.get(i);
                    tabNameList.add(new StoreListTitleEntity(item.getName(),String.valueOf(item.getId())));
                }
                mStoreListTitleAdapter.notifyDataSetChanged();

                // Linear search for the tab whose id equals mId. Tab ids come from String.valueOf,
                // so they are never null. Example: ids ["3","7","9"] with mId "7" select index 1.
                for (int i = 0; i < tabNameList.size(); i++) {
                    if (TextUtils.equals(tabNameList.get(i).getId(), mId)) {
                        currentPosition = i;
                        break;
                    }
                }
                refreshShopList(currentPosition);
                break;
            default:
                break;
        }
    }

    private void refreshShopList(int index) {
        // Does nothing until the type list has loaded with at least one entry.
        if (Utils.isNotEmpty(mItems)) {
            for (int i = 0; i < tabNameList.size(); i++) {
                // Only the tab at index is flagged as selected; every other tab is cleared.
                tabNameList.get(i).setSelect((i == index));
            }
            mStoreListTitleAdapter.notifyDataSetChanged();
            rvTitle.scrollToPosition(index);

            // Set here as well because this method is also reached from taskFinished, not only
            // from a tab tap.
            currentPosition = index;

            List<ShopEntity> shopEntityList = mItems.get(index).getShop();
            // A type with an empty or missing shop list leaves the grid empty instead of showing
            // the previous type's shops.
            mHotShopLists.clear();
            if (Utils.isNotEmpty(shopEntityList)) {
                mHotShopLists.addAll(shopEntityList);
            }
            mLifeHotShopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the search row and the back button by view id; any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop_search:
                NewSearchActivity.startAct(this, "SEARCH_STORE_HISTORY");
                break;
            case R.id.fl_back:
                finish();   // 返回
                break;
        }
    }
}
