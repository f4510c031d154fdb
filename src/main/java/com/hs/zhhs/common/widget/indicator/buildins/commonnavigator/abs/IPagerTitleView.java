/*
 * Callback contract for one tab title, told its own index and the total tab count: discrete
 * selected and deselected calls, plus continuous enter and leave progress during a swipe.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs;

/**
 * 页签标题，实现类须是 View
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * 离开此页签，leavePercent 从 0 到 1
     */
    void onLeave(int index, int totalCount, float leavePercent);

    /**
     * 进入此页签，enterPercent 从 0 到 1
     */
    void onEnter(int index, int totalCount, float enterPercent);
}
