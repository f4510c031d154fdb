/*
 * Shows a two-column staggered grid of courses fetched over HTTP, and opens a tapped course's
 * detail page in CourseActivity. Both refresh and load-more call loadCourseData, which fetches one
 * fixed category, replaces the whole list with the returned records and marks the data as
 * complete. OkHttp delivers results on a worker thread, so every list and view change is posted
 * back to the UI thread. That update is skipped when the fragment has no activity. Any failure
 * shows a toast and ends the load with true; success ends it with false.
 */
package com.hs.zhhs.channel.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.course.adapter.CourseAdapter;
import com.hs.zhhs.channel.course.entity.CourseEntity;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseListFragment extends BaseFragment {
    private SwipeRecyclerView mRefreshView;
    private CourseAdapter mCourseAdapter;
    private List<CourseEntity.Item> mCourseList = new ArrayList<>();
    /**
     * One client per fragment, reused for every request.
     */
    private OkHttpClient client = new OkHttpClient();
    @Override
    protected void initView(View rootView) {
        setupNavbar(rootView.findViewById(R.id.fl_navbar));
        rootView.findViewById(R.id.back_button_id).setVisibility(View.GONE);
        ((TextView)rootView.findViewById(R.id.navbar_title_tv_id)).setText("课程");
        mRefreshView = rootView.findViewById(R.id.sr_refresh);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
        );
        mRefreshView.getRecyclerView().setLayoutManager(layoutManager);
        mCourseAdapter = new CourseAdapter(getActivity(), mCourseList);
        // Casting through the raw Adapter type makes the compiler accept the unchecked conversion
        // to Adapter<ViewHolder>.
        mRefreshView.setAdapter((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter) mCourseAdapter);
        mRefreshView.addLoadMoreView();
    }

    @Override
    protected void initListener() {
        mRefreshView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                loadCourseData();
            }

            @Override
            public void onLoadMore() {
                loadCourseData();
            }
        });

        mCourseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mCourseList, the same list the adapter was built over.
                CourseEntity.Item courseItem = mCourseList.get(position);
                // The detail URL is the zhhs.server system property, or this default when it is
                // unset, followed by the H5 detail route with the course id as query.
                CourseActivity.startActivity(getActivity(), courseItem.getCourseName(),
                        System.getProperty("zhhs.server", "https://service.course-portal.example/") + "h5/course/#/pages/home/details?id=" + courseItem.getId());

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

    @Override
    protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frgment_course_list;
    }

    // 请求课程数据
    private void loadCourseData() {
        // Reads the same property as the detail link but with a different default base. The
        // category id is fixed and no page number is sent, so load-more fetches the same data as
        // refresh.
        String url = System.getProperty("zhhs.server", "https://api.course-catalog.example/") + "employment-course/course/app/a/pageCourse?categoryId2=1945413964146003970";
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() is null once the fragment is detached, and returning then avoids
                // posting to a missing host.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    mRefreshView.finishLoad(true);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closed before returning because the body is never read on this path;
                    // response.code() is still readable afterwards.
                    response.close();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getActivity(), "服务器返回错误：" + response.code(), Toast.LENGTH_SHORT).show();
                        mRefreshView.finishLoad(true);
                    });
                    return;
                }

                try {
                    // string() reads the whole body. The JSON is then parsed twice: first only for
                    // code, then by JsonUtil into CourseEntity.
                    String responseData = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseData);
                    int code = jsonObject.getInt("code");

                    // This 200 is the API's own code field in the JSON, separate from the HTTP
                    // status checked above.
                    if (code == 200) {
                        CourseEntity courseEntity = JsonUtil.GsonToBean(responseData, CourseEntity.class);
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            // 更新UI
                            mCourseList.clear();
                            mCourseList.addAll(courseEntity.getData().getRecords());
                            mCourseAdapter.notifyDataSetChanged();
                            mRefreshView.noMoreData();
                            mRefreshView.finishLoad(false);
                        });
                    } else {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            Toast.makeText(getActivity(), "API错误：" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            mRefreshView.finishLoad(true);
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getActivity(), "数据解析错误", Toast.LENGTH_SHORT).show();
                        mRefreshView.finishLoad(true);
                    });
                }
            }
        });
    }
}
