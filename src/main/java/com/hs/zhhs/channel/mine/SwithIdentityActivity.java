/*
 * Lists the account's identities and lets the user switch to one that is not the current default.
 * Three tasks are chained through the TaskType checks in the callbacks. AccountMgmtDdentity fills
 * the list when it refreshes, and AccountChangeIdentity sends the switch after confirmation. Its
 * success starts a UserInfo request, whose result is stored in HttpClient, announced with a
 * NoticeEvent, and then the screen closes.
 */
package com.hs.zhhs.channel.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.mine.adapter.IdentityAdapter;
import com.hs.zhhs.channel.mine.emtity.IdentityEntity;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.emtity.UserInfo;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.databinding.ActivitySwithIdentityBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 切换身份
 */
public class SwithIdentityActivity extends NavbarActivity {
    private ActivitySwithIdentityBinding mBinding;
    /**
     * The adapter is built on this same list. Refreshes replace its contents in place and then
     * call notifyDataSetChanged.
     */
    private ArrayList<IdentityEntity.Item> mItems = new ArrayList<IdentityEntity.Item>();
    private IdentityAdapter mAdapter;

    @Override
    protected void initView() {
        titleText("切换身份");
        setBottomLineGone(true);

        mAdapter = new IdentityAdapter(this, mItems);
        mBinding.srRefresh.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {

        mBinding.srRefresh.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Each refresh reloads the whole list. onLoadMore is empty, so there is no paging.
                HttpClient.getInstance().startTask(HttpHelper.TaskType.AccountMgmtDdentity, SwithIdentityActivity.this, null, IdentityEntity.class);
            }

            @Override
            public void onLoadMore() {

            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view,
                                    RecyclerView.ViewHolder holder, int position) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }

                // The position indexes mItems directly, which matches the adapter's backing list.
                IdentityEntity.Item item = mItems.get(position);
                // Tapping the current default identity does nothing.
                if (!item.getDefaultIdentity()) {
                    changeIdentity(item);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void changeIdentity(IdentityEntity.Item item) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setContent("确定要切换成该身份吗？")
                .setOption("取消", null)
                .setOption("确定", (v) -> {

                    // The request body nests the fields as {"data": {"identity": ..., "partyId":
                    // ...}}.
                    HashMap<String, Object> identityMap = new HashMap<>();
                    identityMap.put("identity", item.getIdentity());
                    identityMap.put("partyId", item.getPartyId());

                    HashMap<String, Object> param = new HashMap<>();
                    param.put("data", identityMap);

                    HttpClient.getInstance().startTask(HttpHelper.TaskType.AccountChangeIdentity, this, param, HttpItem.class);
                })
                .builder()
                .show();
    }

    @Override
    protected void initData() {
        mBinding.srRefresh.startRefresh();

    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        super.taskError(taskType, error);
        // A failed list load ends the refresh with a true flag. Other failures close the wait
        // dialog instead.
        if (taskType == HttpHelper.TaskType.AccountMgmtDdentity) {
            mBinding.srRefresh.finishLoad(true);
        } else {
            dismissDialog();
        }

    }

    @Override
    public void taskStarted(HttpHelper.TaskType type) {
        // Only the identity change shows the wait dialog. The follow-up UserInfo request leaves
        // that dialog open until it finishes.
        if (type == HttpHelper.TaskType.AccountChangeIdentity) {
            showPleaseDialog();
        }
    }


    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem param) {
        if (taskType == HttpHelper.TaskType.AccountMgmtDdentity) {
            mBinding.srRefresh.finishLoad(false);

            IdentityEntity identityEntity = (IdentityEntity) param;
            mItems.clear();
            mItems.addAll(identityEntity.getData());
            mAdapter.notifyDataSetChanged();
        } else if (taskType == HttpHelper.TaskType.AccountChangeIdentity) {
            // After a successful switch, the user info is fetched again so the cached profile
            // matches the new identity.
            HttpClient.getInstance().startTask(HttpHelper.TaskType.UserInfo, SwithIdentityActivity.this, null, UserInfo.class);

        } else {
            // Any other task here is the UserInfo reload, so param is cast to UserInfo.
            dismissDialog();

            UserInfo userInfo = (UserInfo) param;
            HttpClient.getInstance().setUserInfo(userInfo.getData());
            ZCRxBus.getDefault().post(new NoticeEvent(10004, null));
            ToastUtils.showToastS("切换成功");
            finish();
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivitySwithIdentityBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_swith_identity;
    }
}
