/*
 * Shows campus service groups in a swipe-refresh list. In read-only mode it loads them by type
 * through CampusGetListTypes; in edit mode it loads them through CAMPUSCOMMON_TOADD and lets the
 * user pick services. mTmpSelectServiceList is the working selection shared across the class.
 * setSelectJson fills it from the activity, the adapter's select and unSelect callbacks change it,
 * each loaded group receives it in edit mode, and getSelectService hands it back when the user
 * confirms. Selection is capped at 14 services.
 */
package com.module.campus;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.SwipeRecyclerFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.campus.adapter.CampusAdapter;
import com.module.campus.entity.CampusServiceEntity;
import com.module.campus.entity.GetListTypeEntity;
import com.module.campus.interfaces.OnStatueListener;
import com.module.home.ServiceEntity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ServiceListFragment extends SwipeRecyclerFragment {

    /**
     * Passed to the adapter and refilled in place in taskFinished, so the adapter is notified
     * instead of being rebuilt.
     */
    private List<CampusServiceEntity> mCampusServiceEntityList = new ArrayList<>();
    private String mType;
    private boolean mEditable;
    private List<ServiceEntity> mSelectServiceEntities;
    /**
     * The working selection, with the most recently selected service at index 0.
     */
    private List<ServiceEntity> mTmpSelectServiceList = new ArrayList<>();

    public static ServiceListFragment getInstance(String type, boolean editable) {
        ServiceListFragment fragment = new ServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("editable", editable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // getAdapter reads "editable" from the arguments again itself rather than relying on this
        // field.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
            mEditable = getArguments().getBoolean("editable");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setBackgroundWhite();
        startRefresh();
    }

    /**
     * Row clicks do nothing. Selection is handled only through the adapter's select and unSelect
     * callbacks.
     */
    @Override
    protected void itemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        CampusAdapter campusAdapter = new CampusAdapter(mActivity, mCampusServiceEntityList);
        if (getArguments() != null) {
            mEditable = getArguments().getBoolean("editable");
        }
        // The select and unSelect callbacks are attached only in edit mode, so read-only rows
        // never change the selection.
        if (mEditable) {
            campusAdapter.setOnServiceStatueListener(new OnStatueListener() {

                @Override
                public boolean select(ServiceEntity serviceEntity) {
                    // With 14 services already selected, a 15th is refused with a toast and false
                    // is returned. Otherwise the service is put at the front and true is returned.
                    if (mTmpSelectServiceList.size() >= 14) {
                        ToastUtils.toastS(getString(R.string.campus_select_service_max_tip));
                        return false;
                    } else {
                        mTmpSelectServiceList.add(0, serviceEntity);
                        return true;
                    }
                }

                @Override
                public boolean unSelect(ServiceEntity serviceEntity) {
                    // Matches by id rather than by object, because entries parsed from selectJson
                    // are separate objects from the adapter's entries.
                    for (int i = 0; i < mTmpSelectServiceList.size(); i++) {
                        if (mTmpSelectServiceList.get(i).getId() == serviceEntity.getId()) {
                            mTmpSelectServiceList.remove(i);
                        }
                    }
                    // Deselecting always succeeds, even when no entry matched.
                    return true;
                }
            });
        }
        return campusAdapter;
    }

    /**
     * Called by the activity before the fragment is added. Entries with id 0 are dropped, and i--
     * rechecks the element that moves into the removed slot. For example, ids [0,3,0,7] become
     * [3,7].
     */
    public void setSelectJson(String selectJson) {
        mSelectServiceEntities = JsonUtil.fromJson(selectJson, new TypeToken<List<ServiceEntity>>() {
        });
        // JSON that is null, empty or unparsable adds nothing to the selection.
        if (Utils.isNotEmpty(mSelectServiceEntities)){
            for (int i = 0; i < mSelectServiceEntities.size(); i++) {
                if (mSelectServiceEntities.get(i).getId() == 0){
                    mSelectServiceEntities.remove(i);
                    i--;
                }
            }
            mTmpSelectServiceList.addAll(mSelectServiceEntities);
        }
    }

    @Override
    protected void loadData(HashMap<String, Object> tmpData) {
        // Edit mode sends an empty parameter map and ignores type. Read-only mode sends only type,
        // and in both modes tmpData is not used.
        if (mEditable) {
            HashMap<String, Object> param = new HashMap<>();
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CAMPUSCOMMON_TOADD, param, this);
        } else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("type", mType);
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CampusGetListTypes, param, this);
        }
    }

    @Override
    public void taskFinished(TaskType taskId, Object rs, boolean isHistory) {
        super.taskFinished(taskId, rs, isHistory);
        switch (taskId) {
            case TaskOrMethod_CampusGetListTypes:
            case TaskOrMethod_CAMPUSCOMMON_TOADD:
                // The load is marked finished before the result type is checked, so this also
                // happens when the result is not a JSONObject.
                swipeRecyclerView.finishLoad(true);
                if (rs instanceof JSONObject) {
                    // Rows are cleared only on a JSONObject result, so a failed load keeps the
                    // rows already shown.
                    mCampusServiceEntityList.clear();
                    GetListTypeEntity getListTypeEntity = JsonUtil.GsonToBean(rs.toString(), GetListTypeEntity.class);
                    List<GetListTypeEntity.Items> items = getListTypeEntity.getItems();
                    if (Utils.isNotEmpty(items)) {
                        for (int i = 0; i < items.size(); i++) {
                            GetListTypeEntity.Items item = items.get(i);
                            // Groups with no services are left out of the list.
                            if (Utils.isNotEmpty(item.getCampusServer())) {
                                CampusServiceEntity campusServiceEntity = new CampusServiceEntity("", item.getCampusServer(), item.getName());
                                campusServiceEntity.setShowMore(false);
                                if (mEditable) {
                                    campusServiceEntity.setEditable();
                                    // In edit mode each group receives the working selection, so
                                    // rows picked earlier are marked.
                                    campusServiceEntity.setSelected(mTmpSelectServiceList);
                                }
                                mCampusServiceEntityList.add(campusServiceEntity);
                            }
                        }
                    }
                    // mAdapter comes from the base class. It is the adapter created in getAdapter,
                    // which shares mCampusServiceEntityList.
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Returns the working list itself, not a copy, so the activity reads the current selection
     * when the user confirms.
     */
    public List<ServiceEntity> getSelectService() {
        return mTmpSelectServiceList;
    }

}
