/*
 * Binds each recommended course to one view_home_course item: convert fills the course name,
 * teacher and site text from the bean, formats getDjj() into the home_course string, and sets a
 * background picked by getResId from the item's position.
 */
package com.hs.zhhs.channel.home.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;

import java.util.List;

/**
 * 首页->为我推荐课程列表
 */
public class HomepageCourseAdapter extends CommonAdapter<HomeBean.CourseListBean> {
    public HomepageCourseAdapter(Context context, List<HomeBean.CourseListBean> datas) {
        super(context, R.layout.view_home_course, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HomeBean.CourseListBean bean, int position) {
        holder.setImageResource(R.id.iv_bg, getResId(position));
        holder.setText(R.id.tv_courseName, bean.getKcmc());
        holder.setText(R.id.tv_teacher_name, bean.getRkls());
        holder.setText(R.id.tv_site, bean.getSkdd());
        holder.setText(R.id.tv_course, String.format(mContext.getString(R.string.home_course), bean.getDjj()));
    }

    /**
     * Backgrounds cycle every four items; for example position 5 gives 5 % 4 = 1, so
     * bg_home_course_2, while positions 0, 4 and 8 fall to the default bg_home_course_1.
     */
    private int getResId(int position) {
        int pos = position % 4;
        switch (pos) {
            case 1:
                return R.drawable.bg_home_course_2;
            case 2:
                return R.drawable.bg_home_course_3;
            case 3:
                return R.drawable.bg_home_course_4;
            default:
                return R.drawable.bg_home_course_1;
        }
    }
}
