package com.hs.zhhs.common.widget.picker.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Interface definition for a callback to be invoked when an item in the
 * TimePickerView has been selected.
 */
public interface OnTimeSelectListener {


    /**
     * Receives the chosen Date together with the triggering View.
     */
    void onTimeSelect(Date date, View v);

}
