package com.hs.zhhs.channel.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.channel.home.adapter.HomepageCourseAdapter;
import com.hs.zhhs.common.widget.view.ListEmptyView;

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
     * Delegates with null attributes so that instances created in code and from XML both go
     * through the two-argument constructor.
     */
    public HomeCourseView(Context context) {
        this(context, null);
    }

    /**
     * Layout inflation calls this one; attrs is null when the view is created in code.
     */
    public HomeCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
