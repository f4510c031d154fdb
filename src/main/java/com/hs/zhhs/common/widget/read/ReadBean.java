/*
 * Article detail response. data carries the title, HTML body, publish time, view count, the
 * comment and collected flags, and a list of thumbnail image URLs. There are only getters and
 * setters; nothing is derived or validated.
 */
package com.hs.zhhs.common.widget.read;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 资讯详情
 */
public class ReadBean extends HttpItem {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A static nested class, created independently of ReadBean.
     */
    public static class Data {
        private String articleId;
        private String title;
        private String content;// 正文 html
        private long publishDate;// 发布时间，毫秒
        private int views;// 查看数
        private boolean comment;// 是否允许评论
        private boolean collected;// 当前用户是否已收藏
        /**
         * May be null until set; each entry wraps one url string.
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        /**
         * Named isComment because the field is a boolean.
         */
        public boolean isComment() {
            return comment;
        }

        public void setComment(boolean comment) {
            this.comment = comment;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public List<Thumbnails> getThumbnails() {
            return thumbnails;
        }

        public void setThumbnails(List<Thumbnails> thumbnails) {
            this.thumbnails = thumbnails;
        }

        /**
         * One wrapper object per image, so the list holds objects with a url field rather than
         * bare strings.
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
