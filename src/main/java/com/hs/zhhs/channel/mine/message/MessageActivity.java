/*
 * Shows the logged-in user's messages under four type tabs, paged 20 at a time and split into
 * within-a-week and older sections. The activity owns mItems; MessageGroupAdapter only reads it,
 * and the activity refreshes it after each page arrives. Tab switches, pull-to-refresh, load-more
 * and "mark all read" all end in loadData, which uses the shared thisPage and mCurrentIndex.
 * Results come back through the taskFinished and taskError callbacks. Opening a message shows it
 * either in a web view or in MessageInfoActivity, and marks it read locally at once.
 */
package com.hs.zhhs.channel.mine.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.mine.adapter.MessageGroupAdapter;
import com.hs.zhhs.channel.mine.emtity.MessageEntity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.view.TabbarView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.hs.zhhs.databinding.ActivityMessageBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends NavbarActivity {
    public ActivityMessageBinding mBinding;
    private MessageGroupAdapter mGroupAdapter;
    /**
     * Index 0 holds messages under a week old and index 1 older ones. The lists are mutated in
     * place, never replaced, because the group adapter holds this same list.
     */
    private ArrayList<List<MessageEntity.Item>> mItems = new ArrayList<>(); //一周内的数据 一周前的数据
    /**
     * Indexed by tab position, so the order must match the tab titles and MessageCellAdapter's
     * icon types.
     */
    private final String[] mTypes = {"OA","ORDER","MAIL","SYSTEM"};
    /**
     * The page to request next. It is reset to 1 on refresh or tab change and rolled back on a
     * failed load-more.
     */
    private int thisPage = 1;
    private int mCurrentIndex = 0;
    /**
     * Does nothing when no user is logged in.
     */
    public static void startActivity(Context context) {
        if (ClientHelper.isLogin()) {
            Intent intent = new Intent(context, MessageActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        titleText("我的消息");
        setRightTxt("全部已读");
        String[] rightTitles = getResources().getStringArray(R.array.message_tabber_titles);
        int rightIcons[][] = new int[][]{{R.mipmap.tab_oa, R.mipmap.tab_oa_h},
                {R.mipmap.tab_order, R.mipmap.tab_order_h},
                {R.mipmap.tab_e, R.mipmap.tab_e_h},
                {R.mipmap.tab_sys, R.mipmap.tab_sys_h}};

        // The icon table has four rows, so message_tabber_titles may have at most four entries.
        for (int i = 0; i < rightTitles.length; i++) {
            String title = rightTitles[i];
            int[] icons = rightIcons[i];
            mBinding.tabbarViewId.addChildView(title, icons, i);
        }

        mGroupAdapter = new MessageGroupAdapter(this, mItems, mClickListener);
        mBinding.srRefresh.setAdapter(mGroupAdapter);
        // The adapter must be set before the load-more footer is added to the list.
        mBinding.srRefresh.addLoadMoreView();

        findViewById(R.id.textview_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks everything read only after the 确定 option is confirmed.
                new AlertDialog.Builder(MessageActivity.this)
                        .setTitle("提示")
                        .setContent("确定要全部已读吗？")
                        .setOption("取消", null)
                        .setOption("确定", new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                HttpClient.getInstance().startTask(HttpHelper.TaskType.MessageReadall, MessageActivity.this, null);
                            }
                        })
                        .builder()
                        .show();
            }
        });
    }

    @Override
    protected void initListener() {
        mBinding.srRefresh.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {

            @Override
            public void onRefresh() {
                // Page 1 makes taskFinished clear both sections before adding results.
                thisPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is bumped before the request, and taskError undoes this if the request
                // fails.
                thisPage++;
                loadData();
            }
        });
        mBinding.tabbarViewId.setListener(new TabbarView.TabbarListener() {
            @Override
            public void onViewClick(int index, int previousIndex) {
                // The page and type are set before refreshing, so loadData requests page 1 of the
                // newly selected type and the cells get matching icons.
                thisPage = 1;
                mCurrentIndex = index;
                mGroupAdapter.setType(index);
                showPleaseDialog();
                mBinding.srRefresh.onRefresh();
            }

            @Override
            public boolean openLogin(int position) {
                return false;
            }

            @Override
            public boolean openShop(int position) {
                return false;
            }
        });
        // Runs after setListener, so the initial selection can notify the listener.
        mBinding.tabbarViewId.setCurrentItem(mCurrentIndex);
    }

    @Override
    protected void initData() {
        // Both sections must exist before the first refresh, because taskFinished and the group
        // adapter read indices 0 and 1.
        mItems.add(new ArrayList<MessageEntity.Item>());
        mItems.add(new ArrayList<MessageEntity.Item>());
        mBinding.srRefresh.startRefresh();
    }


    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageSize", 20);
        param.put("thisPage", thisPage);

        HashMap<String, Object> queryParam = new HashMap<>();
        // Sends the type code of the selected tab, for example tab 2 sends "MAIL".
        queryParam.put("type", mTypes[mCurrentIndex]);
        param.put("param", queryParam);

        HttpClient.getInstance().startTask(HttpHelper.TaskType.MessageList, this, param, MessageEntity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unread counts are fetched on every resume, so badges update after returning from a
        // message.
        HttpClient.getInstance().startTask(HttpHelper.TaskType.MessageUnreadCount, this, null);
    }

    @Override
    public void taskStarted(HttpHelper.TaskType taskType) {
        // Only mark-all-read shows a blocking dialog. List loads use the refresh indicator
        // instead.
        if (taskType == HttpHelper.TaskType.MessageReadall) showPleaseDialog();
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        super.taskError(taskType, error);
        // Undoes the load-more increment, so the next attempt asks for the same page again.
        if (taskType == HttpHelper.TaskType.MessageList && thisPage > 1) thisPage--;
        dismissDialog();
        mBinding.srRefresh.finishLoad(true);
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem entity) {
        dismissDialog();
        mBinding.srRefresh.finishLoad(false);

        // These casts hold because initData adds only ArrayLists.
        ArrayList<MessageEntity.Item> items_week = (ArrayList<MessageEntity.Item>) mItems.get(0);
        ArrayList<MessageEntity.Item> items_old = (ArrayList<MessageEntity.Item>) mItems.get(1);
        if (thisPage == 1) {
            items_week.clear();
            items_old.clear();
        }
        // Items are bucketed against the time this response arrives, not against the time of the
        // request.
        Calendar cal = Calendar.getInstance();
        long nowTime = cal.getTimeInMillis();
        MessageEntity messageEntity = (MessageEntity) entity;
        List<MessageEntity.Item> tmpItems = messageEntity.getData();
        for (int i = 0; i < tmpItems.size(); i++) {
            MessageEntity.Item item = tmpItems.get(i);
            long dis = nowTime - item.getReceiptDate();
            // 一周前
            if (dis > 1000 * 60 * 60 * 24 * 7) {
                items_old.add(item);
            } else {
                items_week.add(item);
            }
        }
        mGroupAdapter.notifyDataSetChanged();
        // Tells the list to stop offering load-more when the server reports no next page.
        if (!messageEntity.getHasNext()) mBinding.srRefresh.noMoreData();
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject josnObj) {
        if (taskType == HttpHelper.TaskType.MessageReadall) {
            // 全部设置为已读
            dismissDialog();
            // Clears every tab badge locally instead of fetching the counts again, then reloads
            // page 1 of the current tab.
            for (int i = 0; i < mTypes.length; i++) {
                mBinding.tabbarViewId.setUredNumber(0, i);
            }
            thisPage = 1;
            loadData();
        } else if (taskType == HttpHelper.TaskType.MessageUnreadCount) {
            // Counts are keyed by type code, for example "OA". A missing key sets that tab's badge
            // to 0.
            JSONObject data = josnObj.optJSONObject("data");
            if (data != null) {
                for (int i = 0; i < mTypes.length; i++) {
                    mBinding.tabbarViewId.setUredNumber(data.optInt(mTypes[i], 0), i);
                }
            }
        }
    }


    private MessageGroupAdapter.MessageCellClickListener mClickListener = new MessageGroupAdapter.MessageCellClickListener() {
        @Override
        public void OnItemClickListener(MessageEntity.Item entity) {
            // Auto-redirect messages open their redirect link directly in the web view. The others
            // show their text in MessageInfoActivity.
            if (entity.isAutoRedirect()) {
                WebViewActivity.startActivity(MessageActivity.this, entity.getSubject(), entity.getRedirect(), entity.getLoginType());
            } else {
                MessageInfoActivity.stratActivity(MessageActivity.this, entity.getLoginType(), entity.getRedirectType(), entity.getSubject(), entity.getCreatedDate(), entity.getContent(), entity.getRedirect());
            }
            // 设置已读
            if (!entity.getRead()) {
                HashMap<String, Object> param = new HashMap<>();
                List<Object> ids = new ArrayList<>();
                ids.add(entity.getRecId());
                param.put("param", ids);
                HttpClient.getInstance().startTask(HttpHelper.TaskType.MessageRead, null, param);
                entity.setRead(true);
                mGroupAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    protected ViewBinding getViewBinding() {
        return mBinding = ActivityMessageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message;
    }

}
