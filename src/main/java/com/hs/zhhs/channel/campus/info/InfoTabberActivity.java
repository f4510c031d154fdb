/*
 * Shows the article categories of one parent id as swipeable tabs. startAct passes the title and
 * id through the Intent. initView sets the title and finds the tab bar and pager, and initData
 * requests the category list for that id. When the categories arrive, taskFinished copies them
 * into mTitleList. setupTabber then builds one InfoListFragment per category, puts them in the
 * pager, and links tabs to pages with a TabLayoutMediator that labels each tab from mTitleList.
 * The two lists share indexes, so tab n shows fragment n and takes its label from title entry n.
 */
package com.hs.zhhs.channel.campus.info;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.InfoTabberEntity;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.widget.tabber.DoppelgangerAdapter;
import com.hs.zhhs.databinding.ActivityInfoTabberBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoTabberActivity extends NavbarActivity {

    private static final String kTitle = "title";
    private static final String kId = "id";

    /**
     * Entry point; the title and id are read back from the Intent under these same keys.
     */
    public static void startAct(Context context, String title, String id){
        Intent intent = new Intent(context, InfoTabberActivity.class);
        intent.putExtra(kTitle, title);
        intent.putExtra(kId, id);
        context.startActivity(intent);
    }

    public ActivityInfoTabberBinding mBinding;
    private DoppelgangerAdapter mAdapter;
    // 分页
    private TabLayout tabLayout;
    private ViewPager2 contentView;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<InfoTabberEntity.Item> mTitleList = new ArrayList<>();

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra(kTitle);
        titleText(title);
        tabLayout = (TabLayout) findViewById(R.id.tabbar_tl);
        contentView = (ViewPager2) findViewById(R.id.content_vp);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        HashMap<String,Object> tabberMap = new HashMap<>();
        tabberMap.put("param",getIntent().getStringExtra(kId));
        HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleCategories,this,tabberMap,InfoTabberEntity.class);
    }
    /**
     * Appends in title order, so fragment i belongs to category i.
     */
    private void initFragmentList(){
        for (int i=0; i<mTitleList.size(); i++){
            InfoTabberEntity.Item item = mTitleList.get(i);
            InfoListFragment infoListFragment = new InfoListFragment(item.getCategoryId());
            mFragmentList.add(infoListFragment);
        }
    }
    private void setupTabber(){
        initFragmentList();
        mAdapter = new DoppelgangerAdapter(this, mFragmentList);
        contentView.setAdapter(mAdapter);
        // Labels are looked up by position, so mTitleList must already hold the categories when
        // the mediator attaches.
        TabLayoutMediator.TabConfigurationStrategy strategy = new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(mTitleList.get(position).getName());
            }
        };
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, contentView, strategy);
        // Creates one tab per page the adapter reports, labelled through the strategy above.
        mediator.attach();
    }

    @Override
    public void taskStarted(HttpHelper.TaskType task) {
        if (task == HttpHelper.TaskType.ArticleCategories) {
            // A progress dialog appears only for the category request; taskFinished dismisses it.
            showPleaseDialog();
        }
    }

    @Override
    public void taskFinished(HttpHelper.TaskType task, HttpItem result) {
        // The titles are replaced, not appended, and the tabs are built only after this data
        // arrives, which setupTabber depends on.
        if (result instanceof InfoTabberEntity){
            dismissDialog();
            mTitleList.clear();
            mTitleList.addAll(((InfoTabberEntity) result).getData());
            setupTabber();
        }
    }

    @Override
    public void taskError(HttpHelper.TaskType task, ApiError error) {
        // Error display is left to the base activity.
        super.taskError(task, error);
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityInfoTabberBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_info_tabber;
    }
}
