/*
 * Layout style strings that the news delegates compare with each item's layout value.
 */
package com.hs.zhhs.channel.home.adapter;

public interface INewsType {

    String STYLE_RIGHT_IMG = "RIGHT_IMG";

    /**
     * 左图布局
     */
    String STYLE_LEFT_IMG = "LEFT_IMG";

    /**
     * 小图布局
     */
    String STYLE_MULTI_IMG = "MULTI_IMG";
    /**
     * 大图布局
     */
    String STYLE_BOTTOM_IMG = "BOTTOM_IMG";
}
