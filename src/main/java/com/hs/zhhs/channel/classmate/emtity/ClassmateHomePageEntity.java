/*
 * Banner item for the classmate home page; implementing IBannerImage lets the common banner widget
 * load its image.
 */
package com.hs.zhhs.channel.classmate.emtity;

import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;

/**
 * 班友圈首页，轮播图一项
 */
public class ClassmateHomePageEntity {

    public static class Banner implements CommonBanner.IBannerImage {
        private int id;
        private String image;

        public int getId() {
            return id;
        }

        @Override
        public String getImage() {
            return image;
        }
    }
}
