/*
 * Supplies a layout id and creates a Holder for a given item view.
 */
package com.hs.zhhs.common.widget.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    
    Holder createHolder(View itemView);
    int getLayoutId();
}
