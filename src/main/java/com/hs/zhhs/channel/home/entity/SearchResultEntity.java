/*
 * Response model for a search request. It extends HttpItem so the HTTP layer can return it as a
 * typed result, and data holds the news and service result lists.
 */
package com.hs.zhhs.channel.home.entity;

import com.hs.zhhs.common.http.HttpItem;

import java.util.ArrayList;
import java.util.List;

public class SearchResultEntity extends HttpItem {

    private Item data;

    public Item getData() {
        return data;
    }

    public void setData(Item data) {
        this.data = data;
    }

    public static class Item {
        private List<HomeBean.Item.News> news;
        private List<ServiceEntity> serv;

        /**
         * A null field yields a fresh empty list, so callers can iterate or read size without a
         * null check. That empty list is not stored, so adding to it leaves this item unchanged.
         */
        public List<HomeBean.Item.News> getNews() {
            if (null == news) {
                return new ArrayList<>();
            }
            return news;
        }

        public void setNews(List<HomeBean.Item.News> news) {
            this.news = news;
        }

        /**
         * Same null rule as getNews: a missing serv gives a new empty list on each call.
         */
        public List<ServiceEntity> getServ() {
            if (null == serv) {
                return new ArrayList<>();
            }
            return serv;
        }

        public void setServ(List<ServiceEntity> serv) {
            this.serv = serv;
        }
    }
}
