/*
 * Shows one paged list of articles for the category id passed to the constructor. initData starts
 * a refresh, which sets page 1 and calls startTask; reaching the end raises the page and calls
 * startTask again. The HTTP layer then calls back one of two methods. taskFinished clears the
 * shared mNewsList only on page 1, appends the page and notifies the adapter. taskError steps the
 * page back and shows an alert. mPageNo is the state both callbacks rely on to know which page the
 * answer belongs to.
 */
package com.hs.zhhs.channel.campus.info;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.ReadActivity;
import com.hs.zhhs.channel.home.entity.InfoEntity;
import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.databinding.FragmentInfoListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoListFragment extends BaseFragment {

    private FragmentInfoListBinding mBinding;
    private SwipeRecyclerView mRefreshView;
    /**
     * Current page, set to 1 on refresh. It is raised before a load-more request and lowered again
     * if that request fails.
     */
    private int mPageNo;
    private InfoAdapter mInfoAdapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by a notify
     * call rather than replaced.
     */
    private List<InfoEntity.Item> mNewsList = new ArrayList<>();
    private String mId;

    public InfoListFragment(String id) {
        this.mId = id;
    }

    @Override
    protected void initView(View view) {
        mRefreshView = view.findViewById(R.id.sr_refresh);
        // Cleared before it is wrapped, so a recreated view starts from an empty list.
        mNewsList.clear();
        mInfoAdapter = new InfoAdapter(mActivity,mNewsList);
        // The double cast only changes the generic type so the adapter fits the refresh view's
        // setter.
        mRefreshView.setAdapter((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter) mInfoAdapter);
        mRefreshView.addLoadMoreView();
    }

    @Override
    protected void initListener() {
        mRefreshView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                mPageNo = 1;
                startTask();
            }

            @Override
            public void onLoadMore() {
                mPageNo++;
                startTask();
            }
        });

        mInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Stops a quick double tap from opening the reader twice.
                if (UIUtil.isFastDoubleClick()) return;
                InfoEntity.Item news = mNewsList.get(position);
                ReadActivity.startRead(mActivity, news.getArticleId());
                // After 100 ms, the local view count rises by one and the list redraws, so the row
                // shows the visit without a reload from the server.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        news.setViews(news.getViews() + 1);
                        mInfoAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mRefreshView.startRefresh();
    }

    private void startTask(){
        HashMap<String, Object> map = new HashMap<>();
        // Sends the page number, the page size and the category id; for example, the second page
        // of category 7 sends thisPage 2 with param 7.
        map.put("thisPage", mPageNo);
        map.put("pageSize", Constants.kPageSize);
        map.put("param", mId);
        HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleList, this, map, InfoEntity.class);
    }

    @Override
    public void taskError(HttpHelper.TaskType task, ApiError error) {
        mRefreshView.finishLoad(true);
        // Undoes the rise from onLoadMore, so the next load asks for the same page again; failing
        // on page 3 sets it back to 2, and a failed refresh leaves it at 1.
        if (mPageNo > 1) {
            mPageNo--;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setContent(error.getMessage())
                .setOption("确定", null)
                .builder().show();
    }

    @Override
    public void taskFinished(HttpHelper.TaskType task, HttpItem result) {
        super.taskFinished(task, result);
        mRefreshView.finishLoad(false);
        if (result instanceof InfoEntity){
            // Page 1 replaces the list and later pages append; hasNext false tells the refresh
            // view there is no more data.
            if (mPageNo==1){
                mNewsList.clear();
            }
            mNewsList.addAll(((InfoEntity) result).getNews());
            if (!((InfoEntity) result).getHasNext()){
                mRefreshView.noMoreData();
            }
            mInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentInfoListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_info_list;
    }
}
