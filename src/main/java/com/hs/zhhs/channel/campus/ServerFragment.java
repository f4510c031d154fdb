/*
 * Service home screen that requests ServerHome and turns the response into cells, a raw list whose
 * elements are whole section lists. Favourites are added only when non-empty and the user is
 * logged in, then topics, categories and hot services are each added when non-empty. Cell types
 * are set on the entities: favourites' and categories' first item get 0 and 1, and every hot item
 * gets 2. The favourites section's edit callback opens EditCampusActivity, and its result replaces
 * or drops cell 0.
 */
package com.hs.zhhs.channel.campus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.adapter.ServerAdapter;
import com.hs.zhhs.channel.campus.adapter.ServerMyDelegate;
import com.hs.zhhs.channel.campus.emtity.CampusEntity;
import com.hs.zhhs.channel.campus.emtity.ServerEntity;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.channel.home.view.NavbarView;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.databinding.FragmentServerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务首页
 *
 */

public class ServerFragment extends BaseFragment {
    private FragmentServerBinding mBinding;
    private ServerAdapter mServerAdapter;
    private NavbarView navbarView;
    /**
     * Raw type because each element is itself a section list and the sections hold different
     * entity types.
     */
    private List cells = new ArrayList<>();

    @Override
    protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentServerBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_server;
    }


    @Override
    protected void initView(View view) {
        setupNavbar(view.findViewById(R.id.nan_bar));
        navbarView = (NavbarView) view.findViewById(R.id.nan_bar);
     
        mServerAdapter = new ServerAdapter(mActivity, cells, new ServerMyDelegate.ServerMyListener() {
            @Override
            public void openEditActivity() {
                openActivityForResult(EditCampusActivity.class);
            }
        });
        mBinding.srRefresh.setAdapter(mServerAdapter);
        // An unread value of exactly 1 shows the unread mark.
        boolean unread = HttpClient.getInstance().getUnRead() == 1;
        setUnread(unread);
    }


    @Override
    protected void initData() {
        // Unlike the campus screen, the first load sends the request directly instead of starting
        // the list's refresh.
        startTask();
    }

    @Override
    protected void initListener() {

        mBinding.srRefresh.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                startTask();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setUnread(boolean unread) {
        if (navbarView != null) {
            navbarView.setUnread(unread);
        }
    }

    public void loadData() {
        // Reloads without touching the binding, so it works even before the view exists.
        startTask();
    }

    private void startTask() {
        HttpClient.getInstance().startTask(HttpHelper.TaskType.ServerHome, this, null, ServerEntity.class);
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        super.taskError(taskType, error);
        // Only the refresh indicator is reset; cells keeps its previous content on error.
        if (mBinding!=null)
            mBinding.srRefresh.finishLoad(true);
    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, HttpItem result) {

        // Sections are collected in a new list and swapped in afterwards. If the result is not a
        // ServerEntity, cells ends up empty.
        List list = new ArrayList<>();
        if (result instanceof ServerEntity) {
            ServerEntity serverEntity = (ServerEntity) result;
            ServerEntity.Data data = serverEntity.getData();
            // The identity from every response is stored through ClientHelper before the sections
            // are built.
            ClientHelper.setIdentity(data.getIdentity());
            // Example: logged in with two favourites, no topics, three categories and one hot
            // gives cells [favourites, categories, hots].
            if (data.getFavorites() != null && !data.getFavorites().isEmpty() && ClientHelper.isLogin()) {
                data.getFavorites().get(0).setCellType(0);
                list.add(data.getFavorites());//常用服务
            }
            if (data.getTopics() != null && !data.getTopics().isEmpty()) {
                list.add(data.getTopics());//专题
            }
            if (data.getCategories() != null && !data.getCategories().isEmpty()) {
                // Only the first category gets cellType 1, while every hot item gets cellType 2 in
                // the loop below.
                data.getCategories().get(0).setCellType(1);
                list.add(data.getCategories());
            }
            if (data.getHots() != null && !data.getHots().isEmpty()) {
                for (ServiceEntity hot : data.getHots()) {
                    hot.setCellType(2);
                }
                list.add(data.getHots());//热门服务
            }

        }
        cells.clear();
        cells.addAll(list);
        mServerAdapter.notifyDataSetChanged();
        // The binding check covers responses that arrive after onDestroyView.
        if (mBinding!=null){
            mBinding.srRefresh.finishLoad(false);
        }

    }


    @Override
    protected void activityForResult(int requestCode, Intent data) {
        // Only the editCampusKey result from EditCampusActivity is handled here.
        if (requestCode == 700001) {
            String result = data.getStringExtra("editCampusKey");
            CampusEntity campusEntity = JsonUtil.GsonToBean(result, CampusEntity.class);
            // The first cell holds the favourites (the edit button is only in that section). It is
            // replaced with the saved favourites, marked as taskFinished marks them, or dropped when
            // none are left.
            List<ServiceEntity> favorites = campusEntity.getData().getFavorites();
            if (favorites.isEmpty()) {
                cells.remove(0);
            } else {
                favorites.get(0).setCellType(0);
                cells.set(0, favorites);
            }
            mServerAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding with the view; later callbacks see null and skip finishLoad.
        mBinding = null;
    }
}
