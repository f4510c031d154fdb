/*
 * Tracks a pull-down gesture on a list and drives a text row shown in the list header. A down
 * event at the top of the list records its y. Later moves show the pull or release prompt
 * depending on how far the pull is from the threshold, and up or cancel clears the state and
 * reports whether the pull reached the threshold on up. While refreshing, new gestures are not
 * tracked and nothing is reported. addRow builds the header or footer text rows that hold the
 * prompts.
 */
package com.priledor;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pribebex.hsej.R;

/**
 * 下拉刷新列表（PullToRefreshListView、PullToRefreshExpandableListView）的提示行和下拉手势：在列表顶部
 * 按下后往下拉，刷新头显示“下拉刷新”，超过阈值显示“松开刷新”，此时松手即要刷新。
 */
final class PullGesture {
    private final AbsListView mList;
    private final TextView mHeaderText;
    private final int mThreshold;
    /** 在顶部按下时的 y；不在顶部按下为 -1 */
    private float mDownY = -1;

    PullGesture(AbsListView list, TextView headerText, int threshold) {
        mList = list;
        mHeaderText = headerText;
        mThreshold = threshold;
    }

    /** 列表头（header 为 true）或列表尾的一行不可点的提示；文字隐藏时行高为 0 */
    static TextView addRow(ListView list, int threshold, boolean header) {
        LinearLayout row = new LinearLayout(list.getContext());
        TextView text = new TextView(list.getContext());
        // Vertical padding is a quarter of the threshold on each side; a threshold of 80 gives 20
        // px above and below.
        int padding = threshold / 4;
        text.setPadding(0, padding, 0, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setVisibility(View.GONE);
        row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (header) {
            // Added as not selectable, so the row ignores clicks.
            list.addHeaderView(row, null, false);
        } else {
            list.addFooterView(row, null, false);
        }
        return text;
    }

    private boolean isAtTop() {
        // The list counts as at the top when its first item is visible and not scrolled above the
        // list's top padding; an empty list also counts as at the top.
        return mList.getFirstVisiblePosition() == 0
                && (mList.getChildCount() == 0 || mList.getChildAt(0).getTop() >= mList.getPaddingTop());
    }

    /** 处理列表收到的一次触摸；正在刷新时不理会。返回 true 表示拉过了阈值松手，该刷新了 */
    boolean onTouch(MotionEvent ev, boolean refreshing) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only a down at the top while not refreshing arms the gesture; any other down disarms
            // it by setting -1.
            mDownY = !refreshing && isAtTop() ? ev.getY() : -1;
        } else if (mDownY >= 0 && !refreshing) {
            float pull = ev.getY() - mDownY;
            if (action == MotionEvent.ACTION_MOVE) {
                if (pull > 0) {
                    // With a threshold of 100, a pull of 60 shows the pull prompt and a pull of
                    // 120 shows the release prompt.
                    mHeaderText.setText(pull >= mThreshold ? R.string.ptr_release : R.string.ptr_pull);
                    mHeaderText.setVisibility(View.VISIBLE);
                } else {
                    // Pulling back above the starting point hides the prompt.
                    mHeaderText.setVisibility(View.GONE);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDownY = -1;
                mHeaderText.setVisibility(View.GONE);
                // CANCEL always returns false; UP returns true only when the final distance is at
                // least the threshold, so exactly 100 counts for a threshold of 100.
                return action == MotionEvent.ACTION_UP && pull >= mThreshold;
            }
        }
        return false;
    }
}
