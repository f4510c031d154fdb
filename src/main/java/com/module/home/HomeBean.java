/*
 * Extends the newer HomeBean of the same simple name, so the superclass is written with its full
 * package to avoid the clash. This class adds the old-page fields on top of what it inherits. The
 * nested types model the carousel slides, the single "all" entry and the paged news items. Only
 * ItemsBean.pageView can be changed through a setter.
 */
package com.module.home;

import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;

import java.util.List;

/**
 * 旧版首页 HomepageGethomelist 的返回：轮播图 banner、校园服务 campusServer 及“全部”入口 campusMore、
 * 今日课程 courseList（沿用当前版本 HomeBean 的课程列表，HomeCourseView 显示）、分页的资讯 items。
 * result 有值时才刷新头部。
 */
public class HomeBean extends com.hs.zhhs.channel.home.entity.HomeBean {

    private String result;
    private List<BannerBean> banner;
    private List<ServiceEntity> campusServer;
    /**
     * A single object rather than a list, so each reply carries at most one such entry.
     */
    private CampusMoreBean campusMore;
    /**
     * News for the current page only; each reply brings its own slice.
     */
    private List<ItemsBean> items;

    public String getResult() {
        return result;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ServiceEntity> getCampusServer() {
        return campusServer;
    }

    public CampusMoreBean getCampusMore() {
        return campusMore;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * 轮播图：点击时按 ownerResource 打开 id 对应的资源（网页为 url）
     */
    public static class BannerBean implements CommonBanner.IBannerImage {
        /**
         * id is a String here, while ItemsBean.id below is an int.
         */
        private String id;
        private String name;
        private String image;
        private String url;
        private int ownerResource;

        /**
         * Satisfies CommonBanner.IBannerImage so the carousel can read each slide's image.
         */
        @Override
        public String getImage() {
            return image;
        }
    }

    /**
     * 服务列表末尾的“全部”入口
     */
    public static class CampusMoreBean {
        private String resourceName;
        private String image;

        public String getResourceName() {
            return resourceName;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * 一条资讯。showType 取 INewsType 中的样式；点击时按 ownerResource 打开 id 对应的资源（introStyleCode 为 2 的图文资讯打开图文页）
     */
    public static class ItemsBean {
        private int id;
        private int introStyleCode;
        private String name;
        private String typeName;
        private int showType;
        private List<String> logos;
        private int pageView;
        private int memberNumber;
        private int ownerResource;
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getShowType() {
            return showType;
        }

        public List<String> getLogos() {
            return logos;
        }

        public int getPageView() {
            return pageView;
        }

        /**
         * Overwrites the stored view count in place; it is the only setter among the news item's
         * fields.
         */
        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public int getMemberNumber() {
            return memberNumber;
        }
    }
}
