/*
 * A plain HorizontalScrollView subclass with only the two standard constructors, so it behaves
 * exactly like its parent and can be inflated from XML.
 */
package com.pribebex.hsej.phaset.deals;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动的一排（热门店铺）；其调用方只把它当 HorizontalScrollView 用
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
