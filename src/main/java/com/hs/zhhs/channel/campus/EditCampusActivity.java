/*
 * Screen for choosing favourite campus services. It loads CampusList and setServiceList puts a
 * "我的服务" favourites group at index 0 of mItems, then every category group, marking category
 * services whose servId is among the favourites as selected. The adapter runs in edit mode: select
 * appends a favourite copy to group 0, and unSelect removes every entry with that servId from
 * group 0 and clears its selection in all groups. Save posts group 0's servIds as CollectCampus
 * and returns the response JSON to the caller. The listeners and saveData read mItems.get(0), so
 * they expect setServiceList to have filled mItems.
 */
package com.hs.zhhs.channel.campus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.adapter.CampusAdapter;
import com.hs.zhhs.channel.campus.adapter.OnStatueListener;
import com.hs.zhhs.channel.campus.emtity.CampusEntity;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ScreenUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.databinding.ActivityEditCampusBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditCampusActivity extends BaseActivity {

    private ActivityEditCampusBinding mBinding;
    private List<CampusEntity.Data.Serv> mItems = new ArrayList<>();
    private CampusAdapter mCampusAdapter;


    /**
     * The fast-click guard prevents a second launch. context is cast to Activity, so it must be
     * one for startActivityForResult to work.
     */
    public static void startAct(Context context, int requestCode) {
        if (!ScreenUtil.isFastDoubleClick()) {
            Intent intent = new Intent(context, EditCampusActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_campus;
    }

    @Override
    protected void initView() {
        mBinding.srRefresh.setLayoutManager(new LinearLayoutManager(this));
        mCampusAdapter = new CampusAdapter(this, mItems);
        // Edit mode makes the adapter report taps through the OnStatueListener set in
        // initListener.
        mCampusAdapter.setEidtType(true);
        mBinding.srRefresh.setAdapter(mCampusAdapter);
    }

    @Override
    protected void addNavBar() {
        super.addNavBar();
    }

    @Override
    protected void initListener() {

        mBinding.closeTv.setOnClickListener(mOnClickListener);
        mBinding.saveBt.setOnClickListener(mOnClickListener);

        mCampusAdapter.setOnServiceStatueListener(new OnStatueListener() {
            @Override
            public boolean select(ServiceEntity entity) {
                // A new entity flagged as favourite is added rather than the tapped one, so the
                // category item and the favourites entry are separate objects.
                ServiceEntity serviceEntity =new ServiceEntity();
                serviceEntity.setFavor(true);
                serviceEntity.setName(entity.getName());
                serviceEntity.setImgUrl( entity.getImgUrl());
                serviceEntity.setServId(entity.getServId());
                serviceEntity.setServUrl(entity.getServUrl());
                serviceEntity.setServType(entity.getServType());
                mItems.get(0).getList().add(serviceEntity);
                mCampusAdapter.notifyDataSetChanged();

                return true;
            }
            @Override
            public boolean unSelect(ServiceEntity entity) {
                List<ServiceEntity> allList =mItems.get(0).getList();
                // Walking backwards keeps the indexes of unvisited entries valid after a removal,
                // so every duplicate of the servId is removed. For example, [A, B, A] with A
                // removed becomes [B].
                for (int i = allList.size() - 1; i >= 0; i--) {
                    if(allList.get(i).getServId().equals(entity.getServId())){
                        allList.remove(i);
                    }
                }
                // Clears the selected flag on matching services in every group so category rows no
                // longer show as chosen.
                removeItem(entity);
                mCampusAdapter.notifyDataSetChanged();
                return false;
            }
        });

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Repeated taps inside the guard's window are ignored, so one tap cannot save twice.
            if (UIUtil.isFastDoubleClick())
                return;
            switch (v.getId()) {
                case R.id.save_bt:
                    saveData();
                    break;
                case R.id.close_tv:
                    back();
                    break;
            }
        }
    };

    private void saveData() {
        // The servIds keep the order of group 0, which is the order the favourites were added or
        // loaded.
        List<ServiceEntity> serviceList = mItems.get(0).getList();
        List<String> servIds = new ArrayList<>();
        for (int i = 0; i < serviceList.size(); i++) {
            servIds.add(serviceList.get(i).getServId());
        }
        HashMap<String, Object> params = new HashMap<>();
        // The whole id list goes under the single key "param".
        params.put("param", servIds);
        HttpClient.getInstance().startTask(HttpHelper.TaskType.CollectCampus, this, params, CampusEntity.class);
    }

    private void back() {
        finish();
    }

    /**
     * 取消所有分类中该服务的选中状态
     *
     * @param servEntity 被取消的服务
     */
    private void removeItem(ServiceEntity servEntity) {
        for (CampusEntity.Data.Serv serv : mItems) {
            for (ServiceEntity serviceEntity : serv.getList()) {
                if(serviceEntity.getServId().equals(servEntity.getServId())){
                    serviceEntity.setSelected(false);
                }
            }
        }
    }


    @Override
    protected void initData() {
        HttpClient.getInstance().startTask(HttpHelper.TaskType.CampusList, this, null, CampusEntity.class);
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityEditCampusBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    private void setServiceList(CampusEntity campusEntity) {
        CampusEntity.Data data =campusEntity.getData();
        CampusEntity.Data.Serv servCollect = new CampusEntity.Data.Serv();
        servCollect.setList(data.getFavorites());
        servCollect.setShowFav(true);
        servCollect.setName("我的服务");
        //  收藏的服务
        try {
            for (CampusEntity.Data.Serv serv : data.getServ()) {
                for (ServiceEntity serviceEntity : serv.getList()) {//所有得服务
                    // Every service is reset first and set again only on a match. For example,
                    // favourites {A} against a category [A, B] leaves A selected and B not.
                    serviceEntity.setSelected(false);
                    for (ServiceEntity entity : servCollect.getList()) {//常用服务
                        // Favourites are flagged inside the category loop, so they are flagged
                        // only when at least one category has services.
                        entity.setFavor(true);
                        if (entity.getServId().equals(serviceEntity.getServId())){
                            serviceEntity.setSelected(true);
                        }
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        List<CampusEntity.Data.Serv> allList = new ArrayList<>();
        // The favourites group must stay at index 0 because select, unSelect and saveData all use
        // get(0).
        allList.add(servCollect);
        allList.addAll(data.getServ());
        mItems.clear();
        mItems.addAll(allList);
        mCampusAdapter.notifyDataSetChanged();
    }


    @Override
    public void taskStarted(HttpHelper.TaskType type) {
        super.taskStarted(type);
        // The wait dialog is shown for both tasks and dismissed in taskError and taskFinished.
        showPleaseDialog();

    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        dismissDialog();
        ToastUtils.showToastL(error.getMessage());
    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, HttpItem result) {
        dismissDialog();
        switch (type) {
            case CampusList:
                CampusEntity campusEntity = (CampusEntity) result;
                setServiceList(campusEntity);
                break;
            case CollectCampus:
                ToastUtils.showToastS("编辑成功");
                // The whole CollectCampus response is serialised so the caller can parse it back
                // into CampusEntity.
                String json = JsonUtil.toJson(result);
                Intent intent = new Intent();
                intent.putExtra("editCampusKey", json);
                // 700001 is the value the campus and server fragments compare against in
                // activityForResult.
                setResult(700001, intent);
                finish();
                break;
        }
    }
}
