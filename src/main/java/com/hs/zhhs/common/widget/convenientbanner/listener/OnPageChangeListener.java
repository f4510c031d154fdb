/*
 * Callback interface passing RecyclerView scroll state changes, scroll deltas and the newly
 * selected page position.
 */
package com.hs.zhhs.common.widget.convenientbanner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);
    
    void onScrolled(RecyclerView recyclerView, int dx, int dy);
    
    void onPageSelected(int position);
}
