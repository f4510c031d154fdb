/*
 * Abstract data source that a navigator asks for three things: how many tabs there are, one title
 * view for each index, and a single indicator, each built with the given Context.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * CommonNavigator 的数据源：页签个数、每个页签的标题 view 和指示器
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
