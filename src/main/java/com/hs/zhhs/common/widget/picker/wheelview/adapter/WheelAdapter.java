/*
 * Supplies a wheel's items by position: count, item at index, index lookup.
 */
package com.hs.zhhs.common.widget.picker.wheelview.adapter;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
