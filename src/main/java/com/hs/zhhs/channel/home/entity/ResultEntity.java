/*
 * Plain holder that pairs a title with a list of news items and a list of service entries. Each
 * getter returns exactly what its setter stored, including null when nothing was set.
 */
package com.hs.zhhs.channel.home.entity;

import java.util.List;

public class ResultEntity {
    private String mTitle;
    private List<HomeBean.Item.News> mNews;
    private List<ServiceEntity> mServ;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<HomeBean.Item.News> getNews() {
        return mNews;
    }

    public void setNews(List<HomeBean.Item.News> news) {
        mNews = news;
    }

    public List<ServiceEntity> getServ() {
        return mServ;
    }

    public void setServ(List<ServiceEntity> serv) {
        mServ = serv;
    }
}
