/*
 * Shows the user's delivery addresses in a refreshable list and, when opened through startAct,
 * returns the tapped address as JSON to the caller. The list arrives from an asynchronous
 * address-list task through taskFinished. Setting a default or deleting an address starts its own
 * task and changes the local list at once, without waiting for that task's result. selectItem is
 * parsed from the incoming JSON and, after each load, marks the matching address as selected,
 * which blocks its deletion. onActivityResult merges adds, edits and deletes coming back from the
 * edit screen, using a numeric type code.
 */
package com.module.life;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.priledor.AlertDialog;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.LifeUtil;
import com.module.life.Helper.ParamHelper;
import com.module.life.adapter.LifeAddressAdapter;
import com.module.life.bean.SiteBean;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

//收货地址
public class LifeAddressActinity extends BaseActivity {
    /**
     * Intent key used both for the preselected address JSON passed in and for the chosen address
     * JSON returned in the result.
     */
    public final static String SELECTDATA = "selectData";
    /**
     * Item taps are hooked up to return a selection only when this flag is true, and startAct
     * always sets it.
     */
    public final static String SELECTTYPE = "selectType";
    /**
     * The adapter is given this same list instance, so every change is made in place and then
     * followed by notifyDataSetChanged rather than by replacing the list.
     */
    private List<SiteBean.AddressBean> items = new ArrayList<>();
    private LifeAddressAdapter addressAdapter;
    private SiteBean.AddressBean selectItem;

    /**
     * A null selectData is left out of the intent, so loadData finds no preselected address; the
     * result comes back to the caller under REQUESTCODE_AddressSelect.
     */
    public static void startAct(Activity content, String selectData) {
        Intent intent = new Intent(content, LifeAddressActinity.class);
        if (selectData != null)
            intent.putExtra(SELECTDATA, selectData);
        intent.putExtra(SELECTTYPE, true);
        content.startActivityForResult(intent, LifeUtil.REQUESTCODE_AddressSelect);
    }

    SwipeRecyclerView mRecyclerView;

    @Override
    protected void loadView() {
        super.loadView();
        setWhiteNavBar();
        setContentView(R.layout.life_address_activity);
        ButterKnife.bind(this);
        // Looked up directly after ButterKnife.bind, which does not fill this field.
        mRecyclerView = findViewById(R.id.address_recycler_view);
        setTitleText(R.string.life_address_title);
        addressAdapter = new LifeAddressAdapter(this, items);
        mRecyclerView.setAdapter(addressAdapter);

        ListEmptyView emptyView = new ListEmptyView(this);
        emptyView.setMsg(getResources().getString(R.string.life_address_nodata));
        mRecyclerView.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        // Shows the refresh indicator before the first fetch; taskFinished ends it by calling
        // finishLoad.
        mRecyclerView.startRefresh();
        Intent intent = getIntent();
        if (intent != null) {
            boolean selectType = intent.getBooleanExtra(SELECTTYPE, false);
            // Without the flag, tapping an address does nothing, so the screen serves only as a
            // manager.
            if (selectType)
                addressAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        selectIndex(position);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            String selectData = intent.getStringExtra(SELECTDATA);
            // A null or empty string skips parsing and leaves selectItem null.
            if (!Utils.isTextEmptyNull(selectData))
            { selectItem = JsonUtil.GsonToBean(selectData, SiteBean.AddressBean.class); }
        }
        startTask();
    }

    private void selectIndex(int position) {
        // The position is used directly as an index into items, so the adapter's rows must follow
        // the list order.
        String data = JsonUtil.toJson(items.get(position));
        Intent intent = new Intent();
        intent.putExtra(SELECTDATA, data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void addListener() {
        super.addListener();
        mRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                startTask();
            }

            @Override
            public void onLoadMore() {

            }
        });
        addressAdapter.setListener(new LifeAddressAdapter.LifeAddressListener() {
            @Override
            public void setDefault(SiteBean.AddressBean item) {
                setDefaultAddress(item);
            }

            @Override
            public void eidtAddress(SiteBean.AddressBean item) {
                String beanjson = JsonUtil.toJson(item);
                LifeAddressEditActivity.startAct(LifeAddressActinity.this, beanjson);
            }

            @Override
            public void deleAddress(SiteBean.AddressBean item) {
                deleteCheck(item);
            }
        });
    }

    private void setDefaultAddress(SiteBean.AddressBean item) {
        // Matches by id so that exactly the chosen address ends up with mark 1; for ids 4, 7, 9
        // with item id 7, the marks become 0, 1, 0.
        for (SiteBean.AddressBean bean : items) {
            int mark = (item.getId() == bean.getId()) ? 1 : 0;
            bean.setMark(mark);
        }
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressUpdateUserAddress,
                ParamHelper.setUpdateUserAddressTypeParams(item.getId(), item.getName(), item.getPhone(), "", item.getAddress(), item.getMark(), item.getBuilding()), this);
        addressAdapter.notifyDataSetChanged();
    }

    //删除前的检查,存在选中则不删除
    private void deleteCheck(final SiteBean.AddressBean item) {
        // An address marked as the current selection cannot be deleted, so the confirmation dialog
        // is skipped.
        if (item.isSelected()) {
            ToastUtils.toastS("当前地址处于已选状态暂无法删除。");
        } else {
            new AlertDialog.Builder(this)
                    .setContent(getString(R.string.life_address_check_hit))
                    .setOption(R.string.cancel, null)
                    .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {
                            deleteAddress(item);
                        }
                    })
                    .builder()
                    .show();
        }
    }

    private void deleteAddress(SiteBean.AddressBean item) {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressDelUserAddress,
                ParamHelper.setDelUserAddressTypeParams(item.getId()), this);
        // The entry is removed before the delete task reports back, and the list is then redrawn.
        items.remove(item);
        addressAdapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.bottom_add_tv) {
            // Passing null opens the edit screen for a new address.
            LifeAddressEditActivity.startAct(this, null);
        }
    }

    private void startTask() {
        // The list request takes no parameters.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressListUserAddress, null, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isHistory) {
        // Runs for every task type and before the error check, so the refresh indicator stops even
        // when a task fails.
        mRecyclerView.finishLoad(true);
        if (errorHandle(result)) return;
        switch (taskType) {
            case TaskOrMethod_UserAddressDelUserAddress:
                ToastUtils.toastS("地址删除成功。");
                break;
            case TaskOrMethod_UserAddressUpdateUserAddress:
                ToastUtils.toastS("默认地址设置成功。");
                break;
            case TaskOrMethod_UserAddressListUserAddress:
                // The fresh server beans replace the list contents, and the loop below marks the
                // one whose id matches selectItem.
                SiteBean bean = JsonUtil.GsonToBean(result.toString(), SiteBean.class);
                items.clear();
                items.addAll(bean.getItems());
                if (selectItem!=null)
                {
                    for (SiteBean.AddressBean item : items) {
                        if (item.getId()==selectItem.getId()){
                            item.setSelected(true);
                            break;
                        }
                    }
                }
                addressAdapter.notifyDataSetChanged();
                break;
        }
    }

    //type = 1 添加 ，type = 2修改，type = 3删除
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results under the address-manager request code are merged; any other
        // result falls through to super.
        if (resultCode == RESULT_OK && requestCode == LifeUtil.REQUESTCODE_AddressManager) {
            String editData = data.getStringExtra("addressInfo");
            int type = data.getIntExtra("editType", 0);
            // If the returned JSON does not parse to an address, the list is left unchanged.
            SiteBean.AddressBean editItem = JsonUtil.GsonToBean(editData, SiteBean.AddressBean.class);
            if (editItem != null) {
                if (type==1) //添加
                    items.add(0,editItem);
                else if (type==2) //修改
                {
                    // An edit keeps the selected flag of the old entry and puts the new bean at
                    // the same index; when no id matches, nothing changes.
                    int selectIndex=-1;
                    for (int i = 0; i < items.size(); i++) {
                        SiteBean.AddressBean addressBean = items.get(i);
                        if (addressBean.getId()==editItem.getId()){
                            editItem.setSelected(addressBean.isSelected());
                            selectIndex=i;
                            break;
                        }
                    }
                    if (selectIndex>=0) {
                        items.remove(selectIndex);
                        items.add(selectIndex,editItem);
                    }
                } else if (type ==3) //删除
                {
                    for (SiteBean.AddressBean addressBean : items) {
                        if (addressBean.getId()==editItem.getId()) {
                            // deleteAddress removes an item from items, so the loop has to stop at
                            // once or the for-each iterator would throw
                            // ConcurrentModificationException.
                            deleteAddress(addressBean);
                            break;
                        }
                    }
                }
                addressAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
