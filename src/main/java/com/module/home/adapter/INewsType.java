package com.module.home.adapter;

/**
 * 首页资讯类型
 */
public interface INewsType {
    /**
     * Compared against ItemsBean.getShowType by the news delegates.
     */
    int STYLE_ONEPIC = 1; // 一张图
    int STYLE_THREEPIC = 2; // 三张图
    int STYLE_BIGPIC = 3; // 大图
    int STYLE_TEAM = 4; // 团队大图
}
