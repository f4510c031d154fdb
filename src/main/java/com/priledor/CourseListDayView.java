/*
 * Vertical column of coloured course cells for one day, rebuilt from scratch on each setDayData
 * call, with the cells in array order.
 */
package com.priledor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程表中的一天：每节课一格，写着第几节 djj、课程名 kcmc、上课地点 skdd 和任课老师 rkls，按给出的顺序从上往下排。
 */
public class CourseListDayView extends LinearLayout {

    public CourseListDayView(Context context) {
        this(context, null);
    }

    public CourseListDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 显示这一天的课；courses 为 null 时清空
     */
    public void setDayData(Context context, JSONArray courses) {
        // Old cells are removed first, so repeated calls replace the column rather than append to
        // it; with null or an empty array the column ends up empty.
        removeAllViews();
        for (int i = 0; courses != null && i < courses.length(); i++) {
            JSONObject course = courses.optJSONObject(i);
            // Entries that are not objects are skipped, but i still advances, so the alternating
            // colour follows the array index, not the number of cells drawn.
            if (course == null) {
                continue;
            }
            TextView cell = new TextView(context);
            // optString gives an empty string for a missing key, so a cell always has four lines;
            // a missing room, for example, shows as a bare @.
            cell.setText(course.optString("djj") + "\n" + course.optString("kcmc") + "\n@" + course.optString("skdd")
                    + "\n" + course.optString("rkls"));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            cell.setTextColor(Color.WHITE);
            cell.setGravity(Gravity.CENTER);
            // Even indices are blue and odd ones green: indices 0 and 2 are blue, 1 and 3 are
            // green.
            cell.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#4099FF") : Color.parseColor("#3FB86B"));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A 2dp gap sits above every cell, including the first.
            params.topMargin = Utils.dipToPixels(context, 2);
            addView(cell, params);
        }
    }
}
