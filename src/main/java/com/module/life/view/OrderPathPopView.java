/*
 * Shows a centered popup that lists order tracking items in a RecyclerView, and dims the host
 * activity window while it is open. showPop builds the popup only on its first call and binds the
 * list and the close button through setListener. It then calls addBackground, which sets the
 * window alpha to 0.7 and registers a dismiss listener that sets it back to 1. The activity is
 * held in a SoftReference that each showPop call replaces, and both helper methods read the
 * activity from it.
 */
package com.module.life.view;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hs.zhhs.common.utils.Utils;
import com.module.life.adapter.OrderPathAdapter;
import com.module.life.bean.OrderTrackingBean;
import com.pribebex.hsej.R;

import java.lang.ref.SoftReference;
import java.util.List;

public class OrderPathPopView {


    /**
     * Null until the first showPop call, then reused by every later call.
     */
    private PopupWindow mPopupWindow;
    private SoftReference<Activity> mActivitySoftReference;


    /**
     * The last PopupWindow argument makes the popup focusable, so it takes key input and the back
     * key can close it.
     */
    public void showPop(Activity activity, List<OrderTrackingBean.Item> data) {
        mActivitySoftReference = new SoftReference<>(activity);
        if (mPopupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflate = layoutInflater.inflate(R.layout.life_view_pop_order_path, null, false);
            mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // This runs only when the popup is created, so the adapter gets the list passed on
            // that first call.
            setListener(inflate, data);
            mPopupWindow.setAnimationStyle(R.style.style_pop_anim_alpha);
        }

        //添加pop窗口关闭事件
        addBackground();
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_base, null);
        // Gravity.CENTER with zero offsets places the popup in the middle of the window.
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }


    /**
     * The window is dimmed before the popup shows. The dismiss listener is the only place that
     * sets alpha back to 1, so it covers the close button and any other way the popup is
     * dismissed.
     */
    private void addBackground() {
        final WindowManager.LayoutParams attributes = mActivitySoftReference.get().getWindow().getAttributes();
        attributes.alpha = 0.7f;
        mActivitySoftReference.get().getWindow().setAttributes(attributes);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = mActivitySoftReference.get().getWindow().getAttributes();
                attributes.alpha = 1f;
                mActivitySoftReference.get().getWindow().setAttributes(attributes);
            }
        });
    }

    private void setListener(View inflate, List<OrderTrackingBean.Item> data) {
        // When Utils.isNotEmpty rejects the list, setup stops here and the RecyclerView gets no
        // adapter or layout manager.
        if (!Utils.isNotEmpty(data)) {
            mPopupWindow.dismiss();
            return;
        }
        OrderPathAdapter adapter = new OrderPathAdapter(mActivitySoftReference.get(), data);
        adapter.setSize(data.size());
        RecyclerView rvPath = inflate.findViewById(R.id.rv_order_path);
        rvPath.setAdapter(adapter);
        rvPath.setLayoutManager(new LinearLayoutManager(mActivitySoftReference.get()));
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }


}
