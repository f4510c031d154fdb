/*
 * Shows today's courses as a horizontal list with a highlighted course count. The constructor
 * inflates the layout once and hands the adapter mColumnList, which setData clears and refills in
 * place so that notifyDataSetChanged shows the new items. setData also switches the whole section
 * and its empty-state view on or off, and sets the item-click handler again on each call.
 */
package com.hs.zhhs.channel.home.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.adapter.HomepageCourseAdapter;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.hs.zhhs.databinding.ViewHomeCourseViewBinding;
import com.model.DataLoader;
import com.pribebex.hsej.CourseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页->为你推荐课程
 */
public class HomeCourseView extends LinearLayout {

    private RecyclerView rvCourse;
    private TextView tvTitle;
    private TextView tvMore;
    private ListEmptyView viewEmpty;//空状态
    private HomepageCourseAdapter mHomepageCourseAdapter;//为你推荐课程列表

    private Context mContext;
    /**
     * Shared with the adapter by reference, so it must be changed in place and not reassigned, or
     * the adapter would keep showing the old list.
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
        ViewHomeCourseViewBinding binding = ViewHomeCourseViewBinding.inflate(LayoutInflater.from(context), this, true);
        rvCourse = binding.rvCourse;
        tvTitle = binding.tvTitle;
        tvMore = binding.tvMore;
        viewEmpty = binding.viewEmpty;
        mHomepageCourseAdapter = new HomepageCourseAdapter(context, mColumnList);
        rvCourse.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvCourse.setAdapter(mHomepageCourseAdapter);
        rvCourse.setNestedScrollingEnabled(false);
        tvTitle.setText("今日课程");
    }

    /**
     * A null homeBean still empties the list and shows the empty view, but leaves the section's
     * visibility as it was.
     */
    public void setData(HomeBean homeBean) {
        mColumnList.clear();
        if (homeBean != null) {
            if (Utils.isNotEmpty(homeBean.getCourseList())) {
                setVisibility(VISIBLE);
                mColumnList.addAll(homeBean.getCourseList());
                // The count is the number of courses, so three courses give "3", which is also the
                // text the blue span looks for below.
                String number = String.valueOf(homeBean.getCourseList().size());
                String string = String.format(mContext.getString(R.string.home_column), number);
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Utils.getContext().getResources().getColor(R.color.color_blue_4099ff));
                // The span starts at the first place the count's digits appear in the formatted
                // text and covers their length, so "3" colours one character and "12" colours two.
                builder.setSpan(blueSpan, string.indexOf(number), string.indexOf(number) + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMore.setText(builder);
            } else {
                // An empty or missing course list hides the whole section, so the empty view shown
                // below stays out of sight in this case.
                setVisibility(View.GONE);
            }
        }
        mHomepageCourseAdapter.notifyDataSetChanged();
        // This check runs after the refill, so it reflects the new data whichever branch ran
        // above.
        viewEmpty.setVisibility(mColumnList.isEmpty() ? VISIBLE : GONE);
        // A tap on a course opens the timetable, for a logged-in student (userType 1) only.
        mHomepageCourseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (DataLoader.getInstance().getUserType() == 1) {
                    mContext.startActivity(new Intent(mContext, CourseListActivity.class));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled, so they pass on to whatever else
                // handles them.
                return false;
            }
        });
    }

}
