/*
 * Callback contract for the tab indicator, which the implementing View uses to place itself. It
 * receives page scroll progress and, once layout is done, the pixel bounds of every tab title.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs;

import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 页签下的指示器，实现类须是 View
 */
public interface IPagerIndicator {

    /**
     * LinePagerIndicator treats positionOffset as the fraction moved from page position toward
     * position + 1.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 每个页签标题的位置，布局完成后给出
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
