/*
 * Shows goods search results with sort tabs, a price sort toggle and a switch between a list and a
 * two-column grid. The GoodsListParams from the arguments, or later from setGoodsListParams, holds
 * the query. Each tab writes its sort key into those params and restarts the refresh. A refresh
 * resets mPageNo to 1 and load-more raises it, and both call listGoods. taskFinished merges the
 * returned page into goodsList, which every adapter built here shares. initListener and initData
 * use the adapter and views that initView sets up.
 */
package com.module.life;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.adapter.GoodsListAdapter;
import com.module.life.bean.GoodsListParams;
import com.module.life.bean.ListGoodsBean;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description : 搜索结果Fragment
 */
public class GoodsSearchResultFragment extends BaseFragment {

    /**
     * initView also looks up each of these views with findViewById, so they are set whether or not
     * binding runs.
     */
    @BindView(R.id.iv_change_style)
    ImageView ivChangeStyle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.cl_price)
    ConstraintLayout clPrice;
    @BindView(R.id.srv_list)
    SwipeRecyclerView srvList;
    Unbinder unbinder;

    /**
     * The page last requested: set to 1 on refresh, raised by one on each load-more, and stepped
     * back when a load-more reply cannot be used.
     */
    private int mPageNo;
    private List<ListGoodsBean.Items> goodsList = new ArrayList<>(); //商品展示集合
    /**
     * Filled in initView in the order tvAll, tvSales, tvNew, tvPrice, so the indices in
     * updateTitleView mean 0 all, 1 sales, 2 new and 3 price.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * Starts false, so the first tap on price flips it to true and requests priceAsc.
     */
    private boolean isPriceAsc = false; //true:价格升序 ，false:价格降序
    private boolean isLinearLayout = true;  //true:展示竖列表

    private GoodsListAdapter mGoodsListAdapter;

    private GoodsListParams mGoodsListParams;

    public static GoodsSearchResultFragment getInstance(GoodsListParams goodsListParams) {
        GoodsSearchResultFragment goodsListFragment = new GoodsSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", goodsListParams);
        goodsListFragment.setArguments(bundle);
        return goodsListFragment;
    }

    private boolean mAutoRefresh = true;

    @Override
    protected void initView(View view) {
        ivChangeStyle = view.findViewById(R.id.iv_change_style);
        tvAll = view.findViewById(R.id.tv_all);
        tvNew = view.findViewById(R.id.tv_new);
        tvSales = view.findViewById(R.id.tv_sales);
        tvPrice = view.findViewById(R.id.tv_price);
        ivPrice = view.findViewById(R.id.iv_price);
        clPrice = view.findViewById(R.id.cl_price);
        srvList = view.findViewById(R.id.srv_list);
        // Sends taps on these views to onClick, the same ids its @OnClick lists.
        for (View v : new View[]{ivChangeStyle, tvAll, tvNew, tvSales, clPrice}) v.setOnClickListener(this::onClick);
        // Cast from the Serializable stored by getInstance; onClick writes sort keys straight into
        // this object.
        mGoodsListParams = (GoodsListParams) getArguments().getSerializable("params");
        mGoodsListAdapter = new GoodsListAdapter(mActivity, goodsList, isLinearLayout);
        srvList.setAdapter(mGoodsListAdapter);   //设置默认样式
        srvList.addLoadMoreView();
        srvList.setEmptyView(new ListEmptyView(mActivity));
        mViewList.add(tvAll);
        mViewList.add(tvSales);
        mViewList.add(tvNew);
        mViewList.add(tvPrice);
    }

    /**
     * Before initView has run srvList is null, so only the params are stored and initData
     * refreshes with them later; after that it selects the first tab and refreshes at once.
     */
    public void setGoodsListParams(GoodsListParams goodsListParams) {
        mGoodsListParams = goodsListParams;
        if (srvList != null) {
            updateTitleView(0);
            srvList.startRefresh();
        }
    }

    @Override
    protected void initListener() {
        setAdapterListener();
        srvList.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so taskFinished clears the old rows before
                // adding the new ones.
                mPageNo = 1;
                listGoods();
            }

            @Override
            public void onLoadMore() {
                mPageNo++;
                listGoods();
            }
        });
    }

    /**
     * Sends the current params and page, and the reply comes back to taskFinished as
     * TaskOrMethod_GoodsListGoods.
     */
    private void listGoods() {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GoodsListGoods,
                DataLoader.getInstance().setGoodsListGoodsTypeParams(mGoodsListParams, mPageNo), this);
    }


    @Override
    protected void initData() {
        updateTitleView(0);
        srvList.startRefresh();
    }

    @OnClick({R.id.iv_change_style, R.id.tv_all, R.id.tv_new, R.id.tv_sales, R.id.cl_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_price://按价格
                // The direction is kept across other tabs: tap price (ascending), tap all, then
                // tap price again and it flips to descending.
                isPriceAsc = !isPriceAsc;
                updateTitleView(3);
                mGoodsListParams.setSort(isPriceAsc ? "priceAsc" : "priceDesc");
                srvList.startRefresh();

                break;
            case R.id.iv_change_style://切换列表样式
                // Rebuilds the adapter over the same goodsList so the rows stay, swaps the layout
                // manager, and attaches the item click listener to the new adapter instance.
                isLinearLayout = !isLinearLayout;
                ivChangeStyle.setBackgroundResource(isLinearLayout ? R.drawable.life_nav_icon_gridview : R.drawable.life_nav_icon_listview);
                mGoodsListAdapter = new GoodsListAdapter(mActivity, goodsList, isLinearLayout);
                srvList.getRecyclerView().setLayoutManager(isLinearLayout ? new LinearLayoutManager(mActivity) : new GridLayoutManager(mActivity, 2));
                srvList.setAdapter(mGoodsListAdapter);
                setAdapterListener();

                break;
            case R.id.tv_all://全部
                updateTitleView(0);
                mGoodsListParams.setSort("all");
                srvList.startRefresh();
                break;
            case R.id.tv_new://新品
                updateTitleView(2);
                mGoodsListParams.setSort("newGoods");
                srvList.startRefresh();
                break;
            case R.id.tv_sales://销量
                updateTitleView(1);
                mGoodsListParams.setSort("sales");
                srvList.startRefresh();
                break;
        }
    }

    private void setAdapterListener() {
        mGoodsListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter's data is goodsList, so position picks the tapped good's id.
                LifeGoodsDetailsActivity.startAct(mActivity, String.valueOf(mGoodsListAdapter.getDatas().get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Index 3 is the price tab, which shows the up or down icon from isPriceAsc; any other
     * selection resets the price icon to the neutral one.
     */
    private void updateTitleView(int selectViewPosition) {
        for (int i = 0; i < mViewList.size(); i++) {
            mViewList.get(i).setSelected(i == selectViewPosition);
        }
        if (selectViewPosition == 3) {
            ivPrice.setBackgroundResource(isPriceAsc ? R.drawable.levelbar_price_high : R.drawable.levelbar_price_low);
        } else {
            ivPrice.setBackgroundResource(R.drawable.levelbar_priceicon);
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isHistoryData) {
        super.taskFinished(taskType, data, isHistoryData);
        switch (taskType) {
            case TaskOrMethod_GoodsListGoods:
                // Stops the loading indicator first so it ends even when the reply cannot be used.
                srvList.finishLoad(true);
                if (data instanceof JSONObject) {
                    ListGoodsBean bean = JsonUtil.GsonToBean(data.toString(), ListGoodsBean.class);
                    // A null bean leaves the current rows as they are and steps a load-more page back.
                    if (bean == null) {
                        // Example: load-more raised mPageNo from 2 to 3 and the parse failed, so
                        // it drops back to 2 and the next load-more asks for page 3 again; page 1
                        // is never lowered.
                        if (mPageNo > 1)
                            mPageNo--;
                        return;
                    }
                    List<ListGoodsBean.Items> items = bean.getItems();
                    // Only page 1 clears, so a refresh replaces the rows and later pages append to
                    // them.
                    if (mPageNo == 1)
                        goodsList.clear();
                    if (Utils.isNotEmpty(items)) {
                        goodsList.addAll(items);
                    }
                    // When Utils.isNotMoreData reports so for this page with 10, the list stops
                    // offering load-more.
                    if (Utils.isNotMoreData(items, 10)) {
                        srvList.noMoreData();
                    }
                    mGoodsListAdapter.notifyDataSetChanged();
                } else if (mPageNo > 1) {
                    mPageNo--;
                }
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.life_fragment_goods_search_result;
    }

}
