package com.hs.zhhs.common.widget.picker.pickerview.listener;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in the
 * OptionsPickerView has been selected.
 */
public interface OnOptionsSelectListener {


    /**
     * Receives the three chosen indices and the triggering View.
     */
    void onOptionsSelect(int options1, int option2, int options3, View v);

}
