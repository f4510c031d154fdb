/*
 * Shows the groups of one hobby category as a vertical list. newInstance stores the category JSON
 * under "groupHobby", and initView parses it and attaches the list adapter only when the category
 * has groups. initListener relies on that adapter: it adds click handling that opens
 * HobbyGroupListActivity with the tapped group as JSON. When there are no groups, no adapter or
 * listener is set.
 */
package com.module.classmate;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.module.classmate.adapter.HobbyGroupItemAdapter;
import com.module.classmate.bean.HobbyGroupEntity;
import com.pribebex.hsej.HobbyGroupListActivity;
import com.pribebex.hsej.R;

import java.util.List;

public class HobbyGroupItemFragment extends BaseFragment {


    RecyclerView rvHobbyGroupContainer;
    Unbinder unbinder;


    private HobbyGroupEntity.Items mItem;
    private HobbyGroupItemAdapter mHobbyGroupItemAdapter;

    public static HobbyGroupItemFragment newInstance(String groupHobby) {
        HobbyGroupItemFragment fragment = new HobbyGroupItemFragment();
        Bundle bundle = new Bundle();
        // Kept in the argument Bundle, so the category can be read back when the fragment is
        // recreated.
        bundle.putString("groupHobby", groupHobby);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hobby_group_item;
    }

    @Override
    protected void initView(View view) {

        // Expects arguments from newInstance; "groupHobby" is the JSON of one category.
        mItem = JsonUtil.GsonToBean(getArguments().getString("groupHobby"), HobbyGroupEntity.Items.class);

        if (mItem != null) {
            List<HobbyGroupEntity.Items.HobbyGroups> itemList = mItem.getHobbyGroups();

            // A null or empty group list leaves the RecyclerView without an adapter, so it stays
            // blank.
            if (itemList != null && itemList.size() > 0) {
                mHobbyGroupItemAdapter = new HobbyGroupItemAdapter(mActivity, itemList);
                rvHobbyGroupContainer.setAdapter(mHobbyGroupItemAdapter);
                rvHobbyGroupContainer.setLayoutManager(new LinearLayoutManager(mActivity));
            }
        }
    }

    @Override
    protected void initListener() {
        if (mHobbyGroupItemAdapter != null) {
            mHobbyGroupItemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes the same group list that was handed to the adapter, so it
                    // picks the tapped row's group.
                    HobbyGroupEntity.Items.HobbyGroups item = mItem.getHobbyGroups().get(position);
                    Intent intent = new Intent(mActivity, HobbyGroupListActivity.class);
                    // The activity receives the group as JSON under the "data" extra.
                    intent.putExtra("data", JsonUtil.toJson(item));
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
