/*
 * Binds each course item to the item_course row layout through the shared recycler adapter base,
 * which inflates the row and calls convert for every position.
 */
package com.hs.zhhs.channel.course.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.course.entity.CourseEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;

import java.util.List;

public class CourseAdapter extends CommonAdapter<CourseEntity.Item> {

    public CourseAdapter(Context context, List<CourseEntity.Item> datas) {
        super(context, R.layout.item_course, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CourseEntity.Item item, int position) {
        holder.setText(R.id.tv_course_title, item.getCourseName());
        holder.setText(R.id.tv_course_type, item.getCategoryName2());
        holder.setImageUrl(R.id.iv_course_image, item.getCourseLogo());
    }
}
