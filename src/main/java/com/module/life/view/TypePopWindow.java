/*
 * Bottom-sheet popup with a title and a single-choice list of CheckInfo options. The constructor
 * inflates the layout and creates the popup once. Each popShow call rebuilds the rows from the
 * given list, keeping each checkbox in views at the same index as its item, then dims the activity
 * window and shows the sheet at the bottom. Tapping a row checks only that row, writes every row's
 * checked state back into the CheckInfo objects, and passes the stored ShopInfo to the listener.
 */
package com.module.life.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.CheckInfo;
import com.module.life.bean.ShopInfo;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class TypePopWindow {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private View inflate;
    private List<CheckInfo> items;
    /**
     * Parallel to items: index i holds the checkbox of row i, and selectIndex depends on this
     * pairing.
     */
    private final List<CheckBox> views = new ArrayList<>();
    private OnDeliverSelectListener mOnDeliverSelectListener;
    /**
     * Only passed on to the listener; if setShopInfo was never called, the callback receives null.
     */
    private ShopInfo shopInfo;


    public TypePopWindow(Activity activity) {
        mActivity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflate = layoutInflater.inflate(R.layout.life_select_type_view, null, false);
        // The close handler reads mPopupWindow only when tapped, so wiring it before the popup is
        // created works.
        setListener(inflate);
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }


    /**
     * items is kept by reference, and later taps change the check flags of its CheckInfo objects.
     */
    public void popShow(int viewId, String title, List<CheckInfo> items) {
        this.items = items;
        TextView titleTv = inflate.findViewById(R.id.type_title);
        titleTv.setText(title);
        LinearLayout cellView = inflate.findViewById(R.id.cell_view);
        // Clearing both the container and views keeps them in step across repeated calls.
        cellView.removeAllViews();
        views.clear();
        for (int i = 0; i < items.size(); i++) {
            CheckInfo info = items.get(i);
            View view = View.inflate(mActivity, R.layout.life_select_type_cell, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dipPx(60f)));
            View lineView = view.findViewById(R.id.line_v);
            // The last row hides its divider, so a single-item list shows none.
            lineView.setVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);
            TextView titleTv2 = view.findViewById(R.id.title_tv);
            titleTv2.setText(info.getTitle());
            TextView subTitleTv = view.findViewById(R.id.subtitle_tv);
            subTitleTv.setVisibility(Utils.isTextEmpty(info.getSubTitle()) ? View.GONE : View.VISIBLE);
            subTitleTv.setText(info.getSubTitle());
            CheckBox checkBox = view.findViewById(R.id.check_bx);
            checkBox.setChecked(info.isCheck());
            views.add(checkBox);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row is identified by comparing its own checkbox against views by
                    // reference.
                    selectIndex(checkBox);
                }
            });
            cellView.addView(view);
        }


        addBackground(mActivity);
        // viewId must name a view in this activity. showAtLocation uses it only for its window,
        // and Gravity.BOTTOM with zero offsets puts the sheet at the bottom edge.
        View view = mActivity.findViewById(viewId);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }




    /**
     * Exactly one row ends up checked: each box is checked only if it is the tapped one, and its
     * CheckInfo copies that state. With three rows and the second tapped, the states become false,
     * true, false. The listener fires even when the row was already checked, and the popup stays
     * open.
     */
    private void selectIndex(CheckBox view) {
        for (int i = 0; i < views.size(); i++) {
            CheckBox bx = views.get(i);
            CheckInfo info = items.get(i);
            bx.setChecked(bx == view);
            info.setCheck(bx.isChecked());
        }
        if (mOnDeliverSelectListener != null)
            mOnDeliverSelectListener.typeSelect(shopInfo);
    }


    private void setListener(View inflate) {
        inflate.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Dims the window before showing. The dismiss listener sets alpha back to 1, and it is
     * registered again on each popShow.
     */
    private void addBackground(final Activity activity) {
        final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        activity.getWindow().setAttributes(attributes);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1f;
                activity.getWindow().setAttributes(attributes);
            }
        });
    }


    /**
     * The callback carries the ShopInfo from setShopInfo, not the chosen CheckInfo; the choice can
     * be read from the check flags of the list passed to popShow.
     */
    public interface OnDeliverSelectListener {// 类型选择回调
        public void typeSelect(ShopInfo shopInfo);
    }

    public void setOnDeliverSelectListener(OnDeliverSelectListener onDeliverSelectListener) {
        mOnDeliverSelectListener = onDeliverSelectListener;
    }
}
