/*
 * Shows a bottom-anchored popup that lists hobby groups. showPop copies the given items into a
 * shared list, inflates the content, wires a RecyclerView adapter to that list, dims the activity
 * window, then shows the popup. Tapping a row sends the position and item to the registered
 * listener and dismisses the popup. On dismissal full window opacity comes back and the popup
 * reference is cleared. mActivity must be set before setListener runs, because the adapter and
 * layout manager are built from it.
 */
package com.common.view;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.classmate.bean.HobbyGroupEntity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCircleListPop {

    /**
     * The adapter keeps this same list instance. Refilling it in place in showPop, instead of
     * replacing it, keeps positions in click callbacks lined up with what is drawn.
     */
    private List<HobbyGroupEntity.Items.HobbyGroups> dataList = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private OnItemClickListener mOnItemClickListener;
    private Activity mActivity;

    public void showPop(Activity activity, List<HobbyGroupEntity.Items.HobbyGroups> data) {
        mActivity = activity;
        // data must not be null, since addAll throws on a null collection.
        dataList.clear();
        dataList.addAll(data);
        LayoutInflater layoutInflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.view_pop_select_circle, null, false);
        setListener(contentView);
        // A new popup is made on every call. It is full width, as tall as its content, and
        // focusable because of the last argument.
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Must run after mPopupWindow is assigned, because addBackground installs the dismiss
        // listener on it.
        addBackground(activity);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 以页面的 decor view 为父 view：新填充、未加到窗口上的 view 没有 window token，弹窗无法显示
        View rootView = activity.getWindow().getDecorView();
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    private void setListener(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_select_circle);
        // Uses mActivity, which showPop has already set by this point.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        SelectAdapter selectAdapter = new SelectAdapter(mActivity, dataList);
        recyclerView.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mOnItemClickListener != null) {
                    // position indexes dataList, the same list the adapter draws, so the item
                    // passed is the row that was tapped.
                    mOnItemClickListener.onClick(position, dataList.get(position));
                }
                // Dismissing fires the listener from addBackground, which restores the window
                // alpha and nulls mPopupWindow.
                mPopupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled, so they have no effect here.
                return false;
            }
        });

    }


    private void addBackground(final Activity activity) {
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha 0.7 dims the whole activity window while the popup is up. The dismiss listener
        // sets it back to 1.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                // Dropped after each dismissal, since the next showPop builds a new popup.
                mPopupWindow = null;
            }
        });
    }

    /**
     * Inner adapter that fills each row with the group's name and loads its image from the item's
     * URL.
     */
    public class SelectAdapter extends CommonAdapter<HobbyGroupEntity.Items.HobbyGroups> {

        public SelectAdapter(Context context, List<HobbyGroupEntity.Items.HobbyGroups> datas) {
            super(context, R.layout.item_select_circle_pop, datas);
        }

        @Override
        protected void convert(ViewHolder holder, HobbyGroupEntity.Items.HobbyGroups hobbyGroups, int position) {
            holder.setText(R.id.tv_circle_name, hobbyGroups.getName());
            holder.setImageUrl(R.id.iv_head, hobbyGroups.getImage());
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, HobbyGroupEntity.Items.HobbyGroups hobbyGroups);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
