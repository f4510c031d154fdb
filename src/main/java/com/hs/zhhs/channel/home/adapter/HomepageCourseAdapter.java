package com.hs.zhhs.channel.home.adapter;

/**
 * 首页->为我推荐课程列表
 */
public class HomepageCourseAdapter{
}
