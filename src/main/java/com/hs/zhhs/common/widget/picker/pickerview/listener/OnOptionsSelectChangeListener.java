package com.hs.zhhs.common.widget.picker.pickerview.listener;

/**
 * Interface definition for a callback to be invoked when an item in the
 * OptionsPickerView has been selected.
 */
public interface OnOptionsSelectChangeListener {


    /**
     * Receives the current indices of the three option wheels.
     */
    void onOptionsSelectChanged(int options1, int option2, int options3);

}
