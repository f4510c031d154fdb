/*
 * Reply for the interest square, parsed into two independent lists: Banner slides for the carousel
 * and Items for the feed. Both nested types keep ownerResource, nativeCode and url, so an entry
 * can be reopened from its own fields. Items.pageView is the only field with a setter, so the view
 * count is the one value code here can change on an existing item.
 */
package com.module.classmate.bean;

import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;

import java.util.List;

/**
 * 兴趣广场（StumessageGetHomePage）的返回：banner 轮播图，items 广场列表。
 * 点击时整项转回 JSON 交给 DataLoader.openResource，所以保留打开资源所需的字段。
 */
public class StumessageGetHomePageEntity {
    private List<Banner> banner;
    private List<Items> items;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<Items> getItems() {
        return items;
    }

    public static class Banner implements CommonBanner.IBannerImage {
        private int id;
        private String name;
        private String image;
        /**
         * Kept as a String, while Items.ownerResource below is an int, so comparisons must use the
         * matching type.
         */
        private String ownerResource;
        private String nativeCode;
        private String url;

        public int getId() {
            return id;
        }

        /**
         * Required by CommonBanner.IBannerImage; returns the stored image value for the slide.
         */
        @Override
        public String getImage() {
            return image;
        }

        public String getOwnerResource() {
            return ownerResource;
        }
    }

    public static class Items {
        private String id;
        private String name;
        private String digest;
        private List<String> logos;
        private int styleCode;
        private int ownerResource;
        private String nativeCode;
        private String url;
        private int discussionNum;
        private int pageView;
        private String address;
        /**
         * startDate and createDate are raw long values; this class does no time conversion.
         */
        private long startDate;
        private long createDate;
        private int activityStatus;

        public String getName() {
            return name;
        }

        public String getDigest() {
            return digest;
        }

        public List<String> getLogos() {
            return logos;
        }

        public int getStyleCode() {
            return styleCode;
        }

        public int getOwnerResource() {
            return ownerResource;
        }

        public String getNativeCode() {
            return nativeCode;
        }

        public int getDiscussionNum() {
            return discussionNum;
        }

        public int getPageView() {
            return pageView;
        }

        /**
         * Overwrites the stored view count in place, e.g. from 15 to 16. No other Items field can
         * be changed through this class.
         */
        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public String getAddress() {
            return address;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getActivityStatus() {
            return activityStatus;
        }
    }
}
