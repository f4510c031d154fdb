/*
 * Shows a horizontal strip of today's course cards on the home page, filled from a HomeBean.
 * initView inflates the layout, binds the child views with ButterKnife and gives the adapter
 * mColumnList. setData refills that same list in place, colours the course count in the "more"
 * label, and hides the whole view when there are no courses. Tapping any course opens
 * CourseListActivity, but only when the stored user profile has user type 1.
 */
package com.module.home.view;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.common.view.EmptyView;
import com.model.DataLoader;
import com.module.home.HomeBean;
import com.module.home.adapter.HomepageCourseAdapter;
import com.pribebex.hsej.CourseListActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeCourseView extends LinearLayout {
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    private Context mContext;
    @BindView(R.id.view_empty)
    EmptyView viewEmpty;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;

    private HomepageCourseAdapter mHomepageCourseAdapter;
    /**
     * Passed to the adapter in initView and only cleared and refilled by setData, never
     * reassigned, so notifyDataSetChanged reflects the new contents.
     */
    private List<HomeBean.CourseListBean> mColumnList = new ArrayList<>();

    public HomeCourseView(Context context) {
        this(context, null);
    }

    public HomeCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Because a root is given, inflate attaches the layout to this view and returns this view
        // itself, so the bind call below fills this class's @BindView fields.
        ViewGroup viewGroup = (ViewGroup) inflate(context, R.layout.view_home_course_view, this);
        ButterKnife.bind(viewGroup);
        mHomepageCourseAdapter = new HomepageCourseAdapter(context, mColumnList);
        rvCourse.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvCourse.setAdapter(mHomepageCourseAdapter);
        rvCourse.setNestedScrollingEnabled(false);
        tvTitle.setText("今日课程");
    }

    public void setData(HomeBean homeBean) {
        // Cleared before the null check, so a null homeBean leaves an empty list and the empty
        // view shown, while this view's visibility and the count label keep their previous state.
        mColumnList.clear();
        if (homeBean != null) {
            if (Utils.isNotEmpty(homeBean.getCourseList())) {
                setVisibility(VISIBLE);
                mColumnList.addAll(homeBean.getCourseList());
                String number = String.valueOf(homeBean.getCourseList().size());
                // The count is formatted into the home_column string; with 3 courses, number is
                // "3" and the span below colours the first "3" found in the resulting text.
                String string = String.format(mContext.getString(R.string.home_column), number);
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Utils.getContext().getResources().getColor(R.color.color_blue_4099ff));
                builder.setSpan(blueSpan, string.indexOf(number), string.indexOf(number) + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMore.setText(builder);
            } else {
                setVisibility(View.GONE);
            }
        }
        mHomepageCourseAdapter.notifyDataSetChanged();
        // Uses EmptyView's boolean overload, passing true when no courses were loaded.
        viewEmpty.setVisibility(mColumnList.isEmpty());
        // A new listener is set on each call to setData; position is not used, so every card leads
        // to the same screen.
        mHomepageCourseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                JSONObject userJSONObject = DataLoader.getInstance().getUserInfoObj();
                // With no stored user info the tap is ignored.
                if (userJSONObject == null) return;
                UserInfoEntity userInfo = JsonUtil.JSONObjectToBean(userJSONObject, UserInfoEntity.class);
                // Only user type 1 navigates; every other type gets no response to the tap.
                if (userInfo.getUserType() == 1) {
                    mContext.startActivity(new Intent(mContext, CourseListActivity.class));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
