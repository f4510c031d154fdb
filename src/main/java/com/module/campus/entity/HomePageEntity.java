/*
 * Holds the campus home page reply: banner slides plus three service lists that all share the
 * ServiceEntity type.
 */
package com.module.campus.entity;

import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.module.home.ServiceEntity;

import java.util.List;

/**
 * CampusGetHomePage 的返回：轮播图和热门服务、精品作业、热门课程
 */
public class HomePageEntity {
    private List<Banner> banner;
    private List<ServiceEntity> hotServer;
    private List<ServiceEntity> hotWork;
    private List<ServiceEntity> hotVideo;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<ServiceEntity> getHotServer() {
        return hotServer;
    }

    public List<ServiceEntity> getHotWork() {
        return hotWork;
    }

    public List<ServiceEntity> getHotVideo() {
        return hotVideo;
    }

    /**
     * 轮播图：ownerResource 为资源类型（DefineHandler.getResourceType），其余为该资源的字段
     */
    public static class Banner implements CommonBanner.IBannerImage {
        private int id;
        private String name;
        private String image;
        private String code;
        private String url;
        /**
         * Stored as an int here, while the Banner in StumessageGetHomePageEntity keeps
         * ownerResource as a String.
         */
        private int ownerResource;

        /**
         * Satisfies CommonBanner.IBannerImage, so the banner widget can read the image value of
         * each slide.
         */
        @Override
        public String getImage() {
            return image;
        }

        public int getOwnerResource() {
            return ownerResource;
        }
    }
}
