/*
 * Lists the user's shop orders page by page, filtered by a status string or a search key, and
 * carries out the per-order actions the adapter raises: pay, remind, cancel, delete, confirm
 * receipt, review and pick up. Paging comes from SwipeRecyclerFragment: loadData requests page
 * mPageNo with 20 items, and taskFinished clears the list on page 1 before appending. Each action
 * records its row in selectPosition before sending a request, and the reply updates only that row.
 * Confirming receipt reloads the list from page 1 instead. The reason list and payTools from the
 * latest page feed the cancel popup and the pay screens.
 */
package com.module.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.SwipeRecyclerFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.priledor.AlertDialog;
import com.priledor.OptionsPickerPopuWindow;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.adapter.StoreOrderAdapter;
import com.module.life.bean.ListOrderBean;
import com.module.life.interfaces.OnStoreOrderListener;
import com.module.life.view.CommonEditPop;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreOrderFragment extends SwipeRecyclerFragment implements OnStoreOrderListener {

    private StoreOrderAdapter mStoreOrderAdapter;
    /**
     * Shared with the adapter created in getAdapter; it is changed in place and then notified,
     * never reassigned.
     */
    private List<ListOrderBean.Items> mOrderBeanList = new ArrayList<>();
    private String mStatus;
    private String mSearchKey;
    /**
     * Cancel reasons from the latest list reply; null until one arrives, and while it is null the
     * cancel popup cannot open.
     */
    private List<String> mReasonList;
    protected OptionsPickerPopuWindow mOptionsPopup;
    /**
     * Row index of the order whose action request is in flight; it is -1 until an action sets it,
     * and the remind, delete and cancel replies rely on it.
     */
    private int selectPosition = -1;
    /**
     * Payment options string from the latest reply; it chooses which pay screen opens and is
     * passed on to that screen and to the detail screen.
     */
    private String mPayTools;

    /**
     * Builds a fragment filtered by a status string, as the order tabs do; no search key is set.
     */
    public static StoreOrderFragment newInstance(String status) {

        Bundle args = new Bundle();
        args.putString("status", status);
        StoreOrderFragment fragment = new StoreOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment filtered by a search key; its status is read back as an empty string.
     */
    public static StoreOrderFragment newInstanceBySearchKey(String searchKey) {

        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        StoreOrderFragment fragment = new StoreOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both keys default to an empty string, so a fragment made by either factory has one
        // filter set and the other empty.
        mStatus = getArguments().getString("status", "");
        mSearchKey = getArguments().getString("searchKey", "");
        addLoadMoreView();
        setBackgroundWhite();
    }

    @Override
    protected void initData() {
        super.initData();
        startRefresh();
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
        startRefresh();
    }

    @Override
    protected View setEmptyView() {
        return new ListEmptyView(mActivity);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        // Registers this fragment as the listener, so the adapter's per-row callbacks arrive at
        // the OnStoreOrderListener methods below.
        mStoreOrderAdapter = new StoreOrderAdapter(requireContext(), mOrderBeanList);
        mStoreOrderAdapter.setOnStoreOrderListener(this);
        return mStoreOrderAdapter;
    }

    @Override
    protected void loadData(HashMap<String, Object> params) {
        // Ignores the params map and builds the request from the stored filters and the current
        // page, with a fixed page size of 20 that matches the check in taskFinished.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_OrdersListOrders, DataLoader.getInstance().getListOrdersTypeParams(mStatus, mSearchKey, mPageNo, 20), this);
    }

    @Override
    protected void itemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // Passes the reason list in its string form, or "[]" when none has loaded, so the detail
        // screen always gets an array string.
        OrderDetailsActivity.startAct(this, mOrderBeanList.get(position), mReasonList != null ? mReasonList.toString() : "[]", mPayTools);
    }


    @Override
    public void taskFinished(TaskType type, Object result, boolean isHistory) {

        super.taskFinished(type, result, isHistory);

        errorHandle(result);

        switch (type) {

            case TaskOrMethod_OrdersListOrders://订单列表
                // Stops the refresh or load-more indicator before any early return, so a bad reply
                // does not leave it running.
                swipeRecyclerView.finishLoad(true);
                if (!(result instanceof JSONObject)) return;
                ListOrderBean listOrderBean = JsonUtil.GsonToBean(result.toString(), ListOrderBean.class);
                if (listOrderBean == null) {
                    return;
                }
                // Page 1 means a refresh, so the old rows are dropped; later pages are appended.
                if (mPageNo == 1) {
                    mOrderBeanList.clear();
                }
                List<ListOrderBean.Items> items = listOrderBean.getItems();
                if (Utils.isNotEmpty(items)) {
                    mOrderBeanList.addAll(items);
                }
                // Uses the same page size of 20 to decide whether more pages remain.
                if (Utils.isNotMoreData(items, 20)) {
                    noMoreData();
                }
                mPayTools = listOrderBean.getPayTools();
                mReasonList = listOrderBean.getReasonList();
                mStoreOrderAdapter.notifyDataSetChanged();
                break;
            case TaskOrMethod_ShopAndOrdersRemindOrders: //催单
                dismissDialog();
                if (!(result instanceof JSONObject)) {
                    return;
                }
                JSONObject jsonObject = (JSONObject) result;
                ToastUtils.toastS(jsonObject.optString("msg"));
                // 局部刷新
                mOrderBeanList.get(selectPosition).setRemindDate(new Date().toString());
                mAdapter.notifyItemChanged(selectPosition);
                break;

            case TaskOrMethod_DeleteOrders:
                dismissDialog();
                if (!(result instanceof JSONObject)) {
                    return;
                }
                JSONObject deleteJson = (JSONObject) result;
                ToastUtils.toastS(deleteJson.optString("msg"));
                // 局部刷新
                mOrderBeanList.remove(selectPosition);
                mAdapter.notifyItemRemoved(selectPosition);
                mAdapter.notifyItemRangeChanged(selectPosition,mOrderBeanList.size() - selectPosition);
                break;
            case TaskOrMethod_OrdersUpdateOrderStatus: // 确认收货
                dismissDialog();
                if (!(result instanceof JSONObject)) {
                    return;
                }
                // Reloads the whole list from the first page rather than patching one row.
                startRefresh();
                break;
            case TaskOrMethod_CancelOrders:// 退订
                dismissDialog();
                if (!(result instanceof JSONObject)) {
                    return;
                }
                // 局部刷新
                mOrderBeanList.get(selectPosition).setStatus(11);
                mAdapter.notifyItemChanged(selectPosition);
                break;

        }
    }

    @Override
    public void takeMeal(int position, ListOrderBean.Items data) {
        // 取餐
        if (data.getOrderDeliver() != null) {
            String phone = data.getOrderDeliver().getPhone();
            Intent it = new Intent(requireActivity(), WebViewActivity.class);
            it.putExtra("isOpenBox", true);
            it.putExtra("phone", phone);
            requireActivity().startActivity(it);
        }
    }

    @Override
    public void reminders(int position, ListOrderBean.Items data) {
        // 催单
        CommonEditPop pop = new CommonEditPop();
        pop.showPop(requireActivity(), "请输入催单信息");
        // selectPosition is set only when the user submits text, so closing the popup leaves any
        // earlier value as it was.
        pop.setLishener(remark -> {
            selectPosition = position;
            showPleaseDialog();
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShopAndOrdersRemindOrders,
                    DataLoader.getInstance().ShopAndOrdersRemindOrders(data.getOrderNum(), remark), this);
        });
    }

    @Override
    public void cancelOrder(int position, ListOrderBean.Items data) {
        // 取消订单
        showPopUpWindows(swipeRecyclerView, position, data.getOrderNum());
    }

    /**
     * 显示取消订单弹窗
     */
    protected void showPopUpWindows(View view, int position, String orderNum) {
        // Until reasons have loaded, no popup is shown and the tap does nothing.
        if (!Utils.isNotEmpty(mReasonList)) {
            return;
        }
        // The popup is built once from the first reason list; later replies with other reasons do
        // not rebuild it.
        if (mOptionsPopup == null) {
            mOptionsPopup = new OptionsPickerPopuWindow(requireContext(), new JSONArray(mReasonList));
        }
        // The listener is replaced on every call, so it always captures the latest position and
        // order number.
        mOptionsPopup.setOnoptionsSelectListener((p, reason) -> {
            selectPosition = position;
            showPleaseDialog();
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CancelOrders,
                    DataLoader.getInstance().shopAndOrdersCancelOrders(orderNum, reason), this);
            mOptionsPopup.dismiss();
        });
        mOptionsPopup.backgroundAlpha(0.5f);
        mOptionsPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void confirm(int position, ListOrderBean.Items data) {
        // 1 = 去支付  11 = 删除订单  5 = 确认收货  6 = 去评价
        String deliveryStatus = data.getDeliveryStatus();
        // Orders whose delivery status is "picked" or "delivered" ignore this button entirely.
        if (!TextUtils.isEmpty(deliveryStatus) && (deliveryStatus.equals("picked") || deliveryStatus.equals("delivered")))
            return;
        switch (data.getStatus()) {
            case 1:
                Intent intent;
                // The pay screen depends only on whether payTools contains the character "9".
                if (mPayTools != null && mPayTools.contains("9")) {
                    intent = new Intent(requireContext(), PayWebActivity.class);
                } else {
                    intent = new Intent(requireContext(), CommodityDetails.class);
                }
                intent.putExtra("orderNum", data.getOrderNum());
                // Payment starts only when the order has goods. The title is the first goods name,
                // with 等 appended when there are two or more.
                if (Utils.isNotEmpty(data.getOrderGoods())) {
                    StringBuffer name = new StringBuffer();
                    name.append(data.getOrderGoods().get(0).getGoodsName());
                    if (data.getOrderGoods().size() >= 2) {
                        name.append("等");
                    }
                    intent.putExtra("name", name.toString());//支付名称
                    intent.putExtra("money", data.getMoney());//支付总钱
                    intent.putExtra("pay_show", mPayTools);//支付方式
                    intent.putExtra("pay_type", 8);
                    requireContext().startActivity(intent);
                }
                break;
            case 11:
                new AlertDialog.Builder(requireContext())
                        .setContent(requireContext().getString(R.string.waring_delect_order))
                        .setOption(R.string.store_shopping_car_cancle, null)
                        .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                // Delete shows no progress dialog; its reply removes the row at
                                // this index.
                                selectPosition = position;
                                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeleteOrders,
                                        DataLoader.getInstance().shopAndOrdersDeleteOrders(data.getOrderNum()), StoreOrderFragment.this);
                            }
                        })
                        .builder()
                        .show();
                break;
            case 5:
                // Becomes true when any goods line has status "2", which switches the confirmation
                // text.
                boolean isFlag = false;
                if (Utils.isNotEmpty(data.getOrderGoods())) {
                    List<ListOrderBean.Items.OrderGoods> orderGoods = data.getOrderGoods();
                    for (int i = 0; i < orderGoods.size(); i++) {
                        if (TextUtils.equals(orderGoods.get(i).getStatus(), "2")) {
                            isFlag = true;
                            break;
                        }
                    }
                }
                //确认收货
                new AlertDialog.Builder(requireContext())
                        .setContent(isFlag ?
                                requireContext().getResources().getString(R.string.stores_confirm_isReception) :
                                requireContext().getResources().getString(R.string.stores_confirm_receipt))
                        .setOption(R.string.store_shopping_car_cancle, null)
                        .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                showPleaseDialog();
                                String means = data.getMeans();
                                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_OrdersUpdateOrderStatus,
                                        DataLoader.getInstance().setUpdateOrderStatusTypeParams(means, data.getOrderNum(), "6"), StoreOrderFragment.this);
                            }
                        })
                        .builder()
                        .show();
                break;
            case 6:
                //去评价
                GoodsListEvaluateActivity.startAct(requireContext(), data.getOrderNum());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list after a screen started with request code 1000 reports success.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            startRefresh();
        }
    }


}
