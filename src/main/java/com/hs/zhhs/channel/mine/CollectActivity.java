/*
 * Shows the user's favorited articles in a pull-to-refresh list and lets them open or remove one.
 * Opening the screen starts a refresh, which issues the ArticleFavorites task; its result replaces
 * the whole list and toggles the empty-state view. Removing an item goes through a confirmation
 * dialog that sends an ArticleCollect request with collect set to false. The chosen item is kept
 * in mCurrentItem so that taskFinished can drop the matching entry by article id once the server
 * answers. Both requests report back through the same taskStarted, taskFinished and taskError
 * callbacks, which tell them apart by task type.
 */
package com.hs.zhhs.channel.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.ReadActivity;
import com.hs.zhhs.channel.mine.adapter.CollectAdapter;
import com.hs.zhhs.channel.mine.emtity.CollectEntity;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.read.NewsBean;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.databinding.ActivityCollectBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectActivity extends NavbarActivity {

    /**
     * Backing list shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<CollectEntity.Item> mList = new ArrayList<>();
    private CollectAdapter mAdapter;

    /**
     * Item awaiting removal; set when its delete button is tapped and cleared only after a
     * matching entry has been removed from the list.
     */
    private CollectEntity.Item mCurrentItem;

    public ActivityCollectBinding mBinding;

    @Override
    protected void initView() {
        titleText("我的收藏");
        // mCollectListener is a field initialiser, so it already exists by the time initView runs.
        mAdapter = new CollectAdapter(this, mList, mCollectListener);
        mBinding.srRefresh.setAdapter(mAdapter);
        mBinding.viewEmtpy.setPhotoWithHeightAndWidth(R.mipmap.no_data, 80, 80);
        mBinding.viewEmtpy.setMsg("还没有收藏相关内容哦");
    }

    @Override
    protected void initListener() {
        mBinding.srRefresh.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            // Load-more does nothing; the favorites request takes no paging parameters and each
            // refresh reloads the full list.
            @Override
            public void onLoadMore() {
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mList directly, which holds because the adapter was built over
                // this same list.
                CollectEntity.Item item = mList.get(position);
                ReadActivity.startRead(CollectActivity.this, item.getArticleId());
            }
        });
    }

    @Override
    protected void initData() {
        mBinding.srRefresh.startRefresh();
    }

    private CollectAdapter.CollectListener mCollectListener = new CollectAdapter.CollectListener() {
        @Override
        public void delectCollect(final CollectEntity.Item item) {
            mCurrentItem = item;
            new AlertDialog.Builder(CollectActivity.this).setTitle("提示").setContent("确定删除这个收藏吗？")
                    .setOption("取消", null).setOption("确定", new AlertDialog.OnItemClickListener() {
                @Override
                public void onClick(AlertDialog dialog) {
                    // The request body nests the article id and a false collect flag under a
                    // "param" key, e.g. {param: {articleId: id, collect: false}}.
                    HashMap<String, Object> params = new HashMap<>();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("articleId", item.getArticleId());
                    param.put("collect", false);

                    params.put("param", param);
                    HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleCollect, CollectActivity.this, params, NewsBean.class);
                }
            }).builder().show();
        }
    };

    private void loadData() {
        // No parameters are sent, and the response is parsed into CollectEntity.
        HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleFavorites, this, null, CollectEntity.class);
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        super.taskError(taskType, error);
        // A failed list load only stops the refresh indicator and leaves the current items on
        // screen; any other failure dismisses the progress dialog opened in taskStarted.
        if (taskType == HttpHelper.TaskType.ArticleFavorites) {
            mBinding.srRefresh.finishLoad(true);
        } else {
            dismissDialog();
        }
    }

    @Override
    public void taskStarted(HttpHelper.TaskType taskType) {
        // Only the delete request shows a blocking progress dialog; list loads rely on the refresh
        // indicator instead.
        if (taskType == HttpHelper.TaskType.ArticleCollect) {
            showPleaseDialog();
        }
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem data) {
        if (taskType == HttpHelper.TaskType.ArticleFavorites) {
            CollectEntity entity = (CollectEntity) data;
            mBinding.srRefresh.finishLoad(false);
            // The list is cleared and refilled rather than appended to, so each refresh shows
            // exactly what the server returned.
            mList.clear();
            mList.addAll(entity.getData());
            mAdapter.notifyDataSetChanged();
            mBinding.viewEmtpy.setVisibility(Utils.isNotEmpty(mList) ? View.GONE : View.VISIBLE);
        } else {
            // Any task other than ArticleFavorites is treated as the delete result. The entry is
            // matched by article id rather than by reference, because a refresh may have replaced
            // the objects in mList since the dialog was shown.
            if (mCurrentItem != null) {
                CollectEntity.Item item = null;
                for (int i = 0; i < mList.size(); i++) {
                    CollectEntity.Item temp = mList.get(i);
                    if (mCurrentItem.getArticleId().equals(temp.getArticleId())) {
                        item = temp;
                        break;
                    }
                }

                // If no entry matches, mCurrentItem stays set and the list is left unchanged.
                if (item != null) {
                    mList.remove(item);
                    mAdapter.notifyDataSetChanged();
                    mBinding.viewEmtpy.setVisibility(Utils.isNotEmpty(mList) ? View.GONE : View.VISIBLE);
                    mCurrentItem = null;
                }
            }
            dismissDialog();
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Assigns mBinding as a side effect, so mBinding is usable only once the base class has
        // called this method.
        return mBinding = ActivityCollectBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collect;
    }
}
