/*
 * Response model with one data object holding the article id and its collected state; plain
 * getters and setters.
 */
package com.hs.zhhs.common.widget.read;

import com.hs.zhhs.common.http.HttpItem;

/**
 * 收藏或取消收藏资讯的返回，collected 为操作后的收藏状态
 */
public class NewsBean extends HttpItem {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be built without an outer NewsBean instance.
     */
    public static class Data {
        private String articleId;
        private boolean collected;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }
    }
}
