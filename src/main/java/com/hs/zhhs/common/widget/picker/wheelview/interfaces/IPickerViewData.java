package com.hs.zhhs.common.widget.picker.wheelview.interfaces;

/**
 * used for PickerView
 */


public interface IPickerViewData {
    /**
     * @return value which need to show
     */
    String getPickerViewText();
}
