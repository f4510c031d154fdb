/*
 * Paged evaluation reply. total counts all evaluations, while items holds only the current page,
 * each item with its author, time, text, stars and pictures.
 */
package com.module.life.bean;

import java.util.List;

/**
 * 商品的评价（Goods_GoodsEvaluate，分页）：total 评价总数
 */
public class GoodsEvaluateBean {
    private int total;
    private List<Items> items;

    public int getTotal() { return total; }

    public List<Items> getItems() { return items; }

    public static class Items {
        private String nickName;
        /**
         * Raw long; no date conversion happens here.
         */
        private long createDate;
        private String content;
        /** 星级 1-5 */
        private int evaluate;
        /**
         * Each nested Images wrapper holds the path of a single picture.
         */
        private List<Images> images;

        public String getNickName() { return nickName; }

        public long getCreateDate() { return createDate; }

        public String getContent() { return content; }

        public int getEvaluate() { return evaluate; }

        public List<Images> getImages() { return images; }

        public static class Images {
            private String path;

            public String getPath() { return path; }
        }
    }
}
