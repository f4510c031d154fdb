/*
 * Response model for the service screen. Data carries the user's identity and four lists, read
 * through getters: favorites, categories, topic entries and hot services. The topic entries use
 * the nested SpecialService type, which is what the topic delegate matches on; the other three
 * lists hold ServiceEntity items. The outer object exposes only data, and msg has no accessor
 * here.
 */
package com.hs.zhhs.channel.campus.emtity;

import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

public class ServerEntity extends HttpItem {

    private String msg;
    /**
     * There is no setter here, so the value comes from whatever fills the object and stays null
     * otherwise.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String identity;
        private List<ServiceEntity> favorites;
        private List<ServiceEntity> categories;
        /**
         * Topic entries; this is the only list here whose element type is SpecialService.
         */
        private List<SpecialService> topics;
        private List<ServiceEntity> hots;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public List<ServiceEntity> getFavorites() {
            return favorites;
        }

        public void setFavorites(List<ServiceEntity> favorites) {
            this.favorites = favorites;
        }

        public List<ServiceEntity> getCategories() {
            return categories;
        }

        public void setCategories(List<ServiceEntity> categories) {
            this.categories = categories;
        }

        public List<SpecialService> getTopics() {
            return topics;
        }

        public void setTopics(List<SpecialService> topics) {
            this.topics = topics;
        }

        public List<ServiceEntity> getHots() {
            return hots;
        }

        public void setHots(List<ServiceEntity> hots) {
            this.hots = hots;
        }

        /**
         * One topic entry. The topic delegate shows thumbnailUrl and builds the detail address
         * from recId; imgUrl and title are carried but not displayed by that delegate.
         */
        public static class SpecialService {

            private String imgUrl;
            private String recId;
            private String title;
            private String thumbnailUrl;

            /**
             * Defaults to -1, which differs from the 0 cell type the my-services delegate claims;
             * the topic delegate does not read it.
             */
            private int cellType = -1;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRecId() {
                return recId;
            }

            public void setRecId(String recId) {
                this.recId = recId;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            public int getCellType() {
                return cellType;
            }

            public void setCellType(int cellType) {
                this.cellType = cellType;
            }
        }
    }
}
