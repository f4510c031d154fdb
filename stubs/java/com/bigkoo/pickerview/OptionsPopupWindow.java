// Stand-in for Android-PickerView (com.bigkoo.pickerview), not the real library (no registry serves it):
// own code written from the callers in com.pribebex.hsej and com.module, with only what they use.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A picker shown at the bottom of the screen: one wheel (setPicker(items)) or two linked wheels
 * (setPicker(items, subItems, true): the second shows the sub-list of the item chosen in the
 * first), under a bar with "取消" and "确定". Either closes the picker: 确定 then calls
 * OnOptionsSelectListener with the chosen indices (0 for an unused wheel), 取消 OnOptionsCancelListener.
 */
public class OptionsPopupWindow extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public interface OnOptionsCancelListener {
        void onOptionsCancel();
    }

    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private List<List<String>> mSubItems;
    private OnOptionsSelectListener mSelectListener;
    private OnOptionsCancelListener mCancelListener;

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView ok = button(context, "确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        mPicker1 = new NumberPicker(context);
        mPicker2 = new NumberPicker(context);
        mPicker2.setVisibility(View.GONE);
        wheels.addView(mPicker1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mPicker2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSub(newVal);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onOptionsCancel();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mSelectListener != null) {
                    mSelectListener.onOptionsSelect(mPicker1.getValue(), mSubItems == null ? 0 : mPicker2.getValue(), 0);
                }
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void setPicker(List<String> items) {
        setPicker(items, null, false);
    }

    /**
     * The linkage argument is ignored in this stub: the second wheel always reloads from the first
     * wheel's choice, whereas Android-PickerView links the two wheels only when linkage is true.
     */
    public void setPicker(List<String> items, List<List<String>> subItems, boolean linkage) {
        mSubItems = subItems;
        fill(mPicker1, items);
        mPicker2.setVisibility(subItems == null ? View.GONE : View.VISIBLE);
        fillSub(0);
    }

    public void setSelectOptions(int option1) {
        mPicker1.setValue(option1);
        fillSub(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnOptionsCancelListener(OnOptionsCancelListener listener) {
        mCancelListener = listener;
    }

    private void fillSub(int option1) {
        if (mSubItems != null && option1 < mSubItems.size()) {
            fill(mPicker2, mSubItems.get(option1));
        }
    }

    private static void fill(NumberPicker picker, List<String> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
