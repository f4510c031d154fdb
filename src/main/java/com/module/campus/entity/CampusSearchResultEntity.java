/*
 * Mirrors the search reply as a two-level list. The outer list holds one group per resource type,
 * and each group carries its own paging figures and first-page results. Only getters exist, so
 * this class's own code never writes any field.
 */
package com.module.campus.entity;

import java.util.List;

/**
 * SearchSearch 的返回：按资源类型分组（资讯、服务与办事、活动、帖子……依次排列），每组有该类型的总数 total、
 * 每页条数 pageSize 和第一页的结果 items。
 */
public class CampusSearchResultEntity {
    private List<ItemsBeanX> items;

    public List<ItemsBeanX> getItems() {
        return items;
    }

    public static class ItemsBeanX {
        private String resourceType;
        private int total;
        private int pageSize;
        /**
         * First page only; for example, total 23 with pageSize 10 spans three pages, and only the
         * first is held here.
         */
        private List<ItemsBean> items;

        public String getResourceType() {
            return resourceType;
        }

        public int getTotal() {
            return total;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * 一条结果：点击时整条交给 DataLoader.openResource（id、服务的 code 与 url、图文资讯的 introStyleCode）
         */
        public static class ItemsBean {
            private String id;
            private String name;
            private List<String> logos;
            private long createDate;
            private String code;
            private String url;
            private int introStyleCode;

            public String getName() {
                return name;
            }

            public List<String> getLogos() {
                return logos;
            }

            public long getCreateDate() {
                return createDate;
            }
        }
    }
}
