package com.common.widget.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Relays RecyclerView scroll callbacks and adds a page-selected event.
 */
public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);
    
    void onScrolled(RecyclerView recyclerView, int dx, int dy);
    
    void onPageSelected(int position);
}
