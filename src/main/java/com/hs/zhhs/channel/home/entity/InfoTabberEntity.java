/*
 * Response listing the news columns, one Item per tab, each giving a category id and a tab name.
 */
package com.hs.zhhs.channel.home.entity;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 资讯栏目列表，每个栏目一个标签页
 */
public class InfoTabberEntity extends HttpItem {

    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public static class Item {
        private String categoryId;
        /**
         * Text shown on the column's tab.
         */
        private String name;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
