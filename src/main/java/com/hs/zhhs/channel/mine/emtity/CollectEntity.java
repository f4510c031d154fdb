/*
 * List of the user's saved news items, under data on top of HttpItem. Unlike InfoEntity it has no
 * paging flag, and Item uses its own Thumbnails type rather than HomeBean's.
 */
package com.hs.zhhs.channel.mine.emtity;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 收藏的资讯列表
 */
public class CollectEntity extends HttpItem {

    /**
     * Null when the response has no list.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public static class Item {
        private String articleId;
        private String title;
        /**
         * Name of the column the article belongs to.
         */
        private String categoryName;
        private int views;// 查看数
        /**
         * Image list; null or empty means no pictures.
         */
        private List<Thumbnails> thumbnails;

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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public List<Thumbnails> getThumbnails() {
            return thumbnails;
        }

        public void setThumbnails(List<Thumbnails> thumbnails) {
            this.thumbnails = thumbnails;
        }

        /**
         * Same shape as HomeBean's Thumbnails but a separate type, so one cannot be passed where
         * the other is expected.
         */
        public static class Thumbnails {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
