/*
 * Response model for the campus services page, holding Data on top of the HttpItem base. Banners
 * reuse the home page's banner type, and both the grouped services and the favorites are
 * ServiceEntity objects, so the same service object opens the same way wherever it is shown. Each
 * Serv group pairs a name with its services plus flags that screens set after the data arrives to
 * pick how the group is drawn.
 */
package com.hs.zhhs.channel.campus.emtity;

import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 校园服务：轮播图、按分类分组的服务和用户的常用服务。编辑常用服务的返回也是这个结构
 */
public class CampusEntity extends HttpItem {

    /**
     * Stays null if the response has no data object, so callers check it before reading the lists.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * The home page's Banner class, so ClientHelper.openBannar can open these items too.
         */
        private List<HomeBean.Item.Banner> banner;
        /**
         * Groups in the order received; each one names a category and lists its services.
         */
        private List<Serv> serv;
        /**
         * May be null or empty when the user has none; its items are the same type as the grouped
         * services.
         */
        private List<ServiceEntity> favorites;// 常用服务

        public List<HomeBean.Item.Banner> getBanner() {
            return banner;
        }

        public void setBanner(List<HomeBean.Item.Banner> banner) {
            this.banner = banner;
        }

        public List<Serv> getServ() {
            return serv;
        }

        public void setServ(List<Serv> serv) {
            this.serv = serv;
        }

        public List<ServiceEntity> getFavorites() {
            return favorites;
        }

        public void setFavorites(List<ServiceEntity> favorites) {
            this.favorites = favorites;
        }

        /**
         * 一组服务。edit、showFav、noTitle 只在本地设置，决定分组的显示方式
         */
        public static class Serv {
            /**
             * Group title, left undrawn when noTitle is set.
             */
            private String name;
            /**
             * Services of the group; null when the response leaves the field out.
             */
            private List<ServiceEntity> list;
            private boolean edit;// 显示编辑按钮
            private boolean showFav;// 编辑页中的常用服务分组，可拖动排序
            private boolean noTitle;// 不显示分组标题

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ServiceEntity> getList() {
                return list;
            }

            public void setList(List<ServiceEntity> list) {
                this.list = list;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }

            public boolean isShowFav() {
                return showFav;
            }

            public void setShowFav(boolean showFav) {
                this.showFav = showFav;
            }

            public boolean isNoTitle() {
                return noTitle;
            }

            public void setNoTitle(boolean noTitle) {
                this.noTitle = noTitle;
            }
        }
    }
}
