/*
 * Paged news list for one column. The list is kept in a field named data but read and written
 * through getNews and setNews, and hasNext is read through getHasNext. Each Item is a reduced news
 * entry that reuses the home page's Thumbnails type for its images.
 */
package com.hs.zhhs.channel.home.entity;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 栏目资讯列表，分页
 */
public class InfoEntity extends HttpItem {

    /**
     * Field name data, accessor name news; null when the response has no list.
     */
    private List<Item> data;
    private boolean hasNext;// 是否还有下一页

    public List<Item> getNews() {
        return data;
    }

    public void setNews(List<Item> news) {
        this.data = news;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public static class Item {
        private String articleId;
        private String title;
        private long publishDate;// 发布时间，毫秒
        private int views;// 查看数
        /**
         * HomeBean's Thumbnails type, so the same image-loading code can serve both lists.
         */
        private List<HomeBean.Item.News.Thumbnails> thumbnails;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(long publishDate) {
            this.publishDate = publishDate;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public List<HomeBean.Item.News.Thumbnails> getThumbnails() {
            return thumbnails;
        }

        public void setThumbnails(List<HomeBean.Item.News.Thumbnails> thumbnails) {
            this.thumbnails = thumbnails;
        }
    }
}
