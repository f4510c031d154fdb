/*
 * Shows the signed-in user's messages as a paged list, pulling pages of 20 through the shared
 * HttpClient and appending them to the list that backs the adapter. The swipe view drives paging:
 * refresh resets thisPage to 1, load-more increments it, and both call loadData. loadData
 * refreshes the token first if needed, then asks for the page. Results come back through the
 * taskStarted, taskError and taskFinished callbacks, which end the loading indicator and update
 * the list. Tapping a row opens the detail screen and reports that message as read; the "全部已读"
 * action confirms, marks all as read, then reloads from page 1.
 */
package com.hs.zhhs.channel.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.channel.mine.adapter.MessageAdapter;
import com.hs.zhhs.channel.mine.emtity.MessageEntity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.databinding.ActivityMessageBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends NavbarActivity {
    public ActivityMessageBinding mBinding;
    private MessageAdapter mAdapter;
    /**
     * Handed to the adapter at construction; the code only mutates this same list and then calls
     * notifyDataSetChanged, never swapping in a new list.
     */
    private ArrayList<MessageEntity.Item> mList = new ArrayList();
    /**
     * 1-based page number sent as "thisPage": onRefresh resets it, onLoadMore increments it, and
     * taskError rolls a failed increment back.
     */
    private int thisPage = 1;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityMessageBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message;
    }

    public static void startActivity(Context context) {

        // Only opens the screen when ClientHelper reports a login; otherwise the call does
        // nothing.
        if (ClientHelper.isLogin()) {
            context.startActivity(new Intent(context, MessageActivity.class));
        }
    }


    @Override
    protected void initView() {
        titleText("我的消息");
        setRightTxt("全部已读");
        mAdapter = new MessageAdapter(this, mList);

        mBinding.srRefresh.setAdapter(mAdapter);
        mBinding.srRefresh.addLoadMoreView();

        mBinding.viewEmtpy.setPhotoWithHeightAndWidth(R.mipmap.no_data, 80, 80);
        mBinding.viewEmtpy.setMsg("还没有消息");


        // The navbar's right-hand text acts as the "all read" button and is looked up by id rather
        // than through mBinding.
        findViewById(R.id.textview_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MessageActivity.this)
                        .setTitle("提示").setContent("确定要全部已读吗？")
                        .setOption("取消", null)
                        .setOption("确定", new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                // Passing this as listener routes the outcome to taskStarted,
                                // which shows the progress dialog, and to the JSONObject
                                // taskFinished, which reloads page 1.
                                HttpClient.getInstance().startTask(HttpHelper.TaskType.MessageReadall, MessageActivity.this, null);
                            }
                        }).builder().show();
            }
        });


    }

    @Override
    protected void initListener() {
        mBinding.srRefresh.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                thisPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request is sent; if it fails, taskError decrements it so
                // the next load-more asks for the same page again.
                thisPage++;
                loadData();
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores rapid repeat taps so one tap doesn't open two detail screens or send the
                // read request twice.
                if (!UIUtil.isFastDoubleClick()) {
                    // The row position is used directly as an index into mList.
                    MessageEntity.Item item = mList.get(position);
                    MessageInfoActivity.stratActivity(MessageActivity.this, item.getLoginType(), item.getRedirectType(), item.getSubject(), item.getCreatedDate(), item.getContent(), item.getRedirect());
                    //已读

                    HashMap params = new HashMap();
                    List<String> ids = new ArrayList<>();
                    ids.add(item.getRecId());
                    params.put("param", ids);

                    // No listener is passed, so the read flag below is set locally without waiting
                    // for the server's answer.
                    HttpClient.getInstance().startTask(HttpHelper.TaskType.MessageRead, null, params);

                    // Redraws only when the flag actually changes from unread to read.
                    if (!item.getRead()) {
                        item.setRead(true);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The first load goes through the swipe view's refresh instead of calling loadData
        // directly.
        mBinding.srRefresh.startRefresh();
    }


    private void loadData() {
        // An expired token is refreshed first; the list is requested again once the login task finishes.
        if (ClientHelper.invalidToken()) {
            HashMap params = new HashMap();
            params.put("grant_type", "refresh_token");
            params.put("refresh_token", HttpClient.getInstance().getRefreshToken());
            // The response lands in the Login branch of taskFinished, which stores the tokens and
            // calls loadData again with the same thisPage.
            HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, params, LoginBean.class);
        } else {
            HashMap params = new HashMap();
            params.put("pageSize", 20);
            params.put("thisPage", thisPage);

            HttpClient.getInstance().startTask(HttpHelper.TaskType.MessageList, this, params, MessageEntity.class);
        }

    }

    @Override
    public void taskStarted(HttpHelper.TaskType taskType) {
        // Only read-all shows a blocking dialog; list loads rely on the swipe view's own
        // indicator.
        if (taskType == HttpHelper.TaskType.MessageReadall) {
            showPleaseDialog();
        }
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        super.taskError(taskType, error);
        // Undoes the load-more increment for list requests and for token refreshes made for them.
        // For example, if page 3 fails, thisPage goes back to 2, so the next load-more asks for 3
        // again. Page 1 is never decremented.
        if ((taskType == HttpHelper.TaskType.MessageList || taskType == HttpHelper.TaskType.Login) && thisPage > 1) {
            thisPage--;
        }
        // Called for every error, whether or not a dialog is showing.
        dismissDialog();
        mBinding.srRefresh.finishLoad(true);
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem result) {
        if (taskType == HttpHelper.TaskType.Login) {
            HttpClient.getInstance().setLoginSuccess((LoginBean) result);
            loadData();

        } else {
            mBinding.srRefresh.finishLoad(false);
            // Page 1 replaces the list and later pages append: a refresh over 40 loaded items
            // clears them before adding the new first page.
            if (thisPage == 1) {
                mList.clear();
            }
            MessageEntity data = (MessageEntity) result;

            mList.addAll(data.getData());
            mAdapter.notifyDataSetChanged();
            // Turns off load-more when the server reports no further page.
            if (!data.getHasNext()) {
                mBinding.srRefresh.noMoreData();
            }
            // The empty-state view appears only when the combined list has no items.
            mBinding.viewEmtpy.setVisibility(Utils.isNotEmpty(mList) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject results) {
        // Only read-all is handled on this JSON overload; it restarts from page 1 so every row
        // reloads with the server's read flags.
        if (taskType == HttpHelper.TaskType.MessageReadall) {
            dismissDialog();
            thisPage = 1;
            loadData();
        }
    }

}
