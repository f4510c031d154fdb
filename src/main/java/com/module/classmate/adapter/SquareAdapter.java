/*
 * Multi-type adapter for the square list that picks a delegate for each item by its styleCode.
 * Code 2 goes to OnePicDelegate, 3 to ThreePicDelegate, and any other value to NewNormalDelegate.
 * The three tests do not overlap, so exactly one delegate matches each item.
 */
package com.module.classmate.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.module.classmate.bean.StumessageGetHomePageEntity;

import java.util.List;

/**
 * 广场列表
 */

public class SquareAdapter extends MultiItemTypeAdapter<StumessageGetHomePageEntity.Items> {
    public SquareAdapter(Context context, List<StumessageGetHomePageEntity.Items> datas) {
        super(context, datas);
        addItemViewDelegate(new NewNormalDelegate());//正常显示
        addItemViewDelegate(new OnePicDelegate());//1张图    2
        addItemViewDelegate(new ThreePicDelegate());//3张图  3
    }
}
