package com.hs.zhhs.common.widget.picker.pickerview.listener;

import java.util.Date;

/**
 * Interface definition for a callback to be invoked when an item in the
 * TimePickerView has been selected.
 */
public interface OnTimeSelectChangeListener {


    /**
     * Receives the Date shown after each selection change.
     */
    void onTimeSelectChanged(Date date);

}
