/*
 * Response model for the home page. The outer object holds an Item with banners, home services and
 * one page of news, a hasNext flag for paging the news, and today's course list. Banner implements
 * the common banner image interface and News implements INewsType, so the banner widget and the
 * news list adapter take these objects directly. Banner is reused by CampusEntity and
 * News.Thumbnails by InfoEntity, so changing their fields changes those responses too.
 */
package com.hs.zhhs.channel.home.entity;

import com.hs.zhhs.channel.home.adapter.INewsType;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;

import java.util.List;

/**
 * 首页数据：轮播图、首页服务和分页的资讯列表
 */
public class HomeBean extends HttpItem {

    /**
     * Stored in a field named data but reached through getItem and setItem, so searching for item
     * will not find the field.
     */
    private Item data;
    private boolean hasNext;// 是否还有下一页资讯

    /**
     * Null when the response has no data object.
     */
    public Item getItem() {
        return data;
    }

    public void setItem(Item item) {
        this.data = item;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Null when no course list was sent; only a getter is given.
     */
    private List<CourseListBean> courseList;// 今日课程，HomeCourseView 显示

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    /**
     * 一节课：课程名称 kcmc、任课老师 rkls、上课地点 skdd、第几节 djj
     */
    public static class CourseListBean {
        private String kcmc;
        private String rkls;
        private String skdd;
        /**
         * Period number kept as a string, not parsed.
         */
        private String djj;

        public String getKcmc() {
            return kcmc;
        }

        public String getRkls() {
            return rkls;
        }

        public String getSkdd() {
            return skdd;
        }

        public String getDjj() {
            return djj;
        }
    }

    public static class Item {
        /**
         * Banners in display order; each opens through ClientHelper.openBannar.
         */
        private List<Banner> banner;
        /**
         * Home services; each can be opened with ClientHelper.openServer, which checks its login
         * type first.
         */
        private List<ServiceEntity> serv;
        /**
         * One page of news; the outer hasNext tells whether another page follows.
         */
        private List<News> news;

        public List<Banner> getBanner() {
            return banner;
        }

        public void setBanner(List<Banner> banner) {
            this.banner = banner;
        }

        public List<ServiceEntity> getServ() {
            return serv;
        }

        public void setServ(List<ServiceEntity> serv) {
            this.serv = serv;
        }

        public List<News> getNews() {
            return news;
        }

        public void setNews(List<News> news) {
            this.news = news;
        }

        /**
         * 轮播图。linkType 为 ARTICLE 时 link 是资讯 id，为 WEB 时 link 是网页地址
         */
        public static class Banner implements CommonBanner.IBannerImage {
            /**
             * Also becomes the page title when a WEB banner opens in the web view.
             */
            private String title;
            private String image;
            /**
             * Opened as an article id or a web address depending on linkType; with any other
             * linkType nothing opens.
             */
            private String link;
            private String linkType;
            /**
             * For WEB links, a value other than empty or NONE makes a signed-out user go to the
             * login page instead.
             */
            private String loginType;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getLinkType() {
                return linkType;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
            }

            public String getLoginType() {
                return loginType;
            }

            public void setLoginType(String loginType) {
                this.loginType = loginType;
            }
        }

        /**
         * 资讯。layout 取 INewsType 中的样式，决定列表用哪种布局
         */
        public static class News implements INewsType {
            /**
             * Identifies the article behind this news item.
             */
            private String articleId;
            private String categoryName;
            private String title;
            /**
             * A value not among INewsType's styles leaves the choice of layout to the adapter.
             */
            private String layout;
            /**
             * Raw millisecond value; formatting is left to the view.
             */
            private long publishDate;// 发布时间，毫秒
            private int views;// 查看数
            /**
             * Image list for the item; null or empty means no pictures.
             */
            private List<Thumbnails> thumbnails;

            public String getArticleId() {
                return articleId;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLayout() {
                return layout;
            }

            public void setLayout(String layout) {
                this.layout = layout;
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

            public List<Thumbnails> getThumbnails() {
                return thumbnails;
            }

            public void setThumbnails(List<Thumbnails> thumbnails) {
                this.thumbnails = thumbnails;
            }

            /**
             * Also used by InfoEntity.Item, so its shape is shared by both lists.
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
}
