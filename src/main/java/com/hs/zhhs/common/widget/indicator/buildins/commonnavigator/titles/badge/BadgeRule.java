/*
 * Pairs one BadgeAnchor with an integer offset in a mutable holder; the constructor sets both
 * fields, and either can be replaced later through its setter without any checks.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.titles.badge;

/**
 * 描述：每一个角标的锚点都需要属性结构 (锚点位置,锚点位置对应的偏移值)
 * <br></br>
 */

public class BadgeRule {

    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        mAnchor = anchor;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }
}
