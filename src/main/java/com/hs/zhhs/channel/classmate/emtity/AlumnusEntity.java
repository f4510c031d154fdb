/*
 * Read-only response model for the alumni news screen, with one page of headlines, the page size
 * and a list of header services on top of HttpItem. Only getters are given, so the values come
 * from whatever fills the fields, not from setters.
 */
package com.hs.zhhs.channel.classmate.emtity;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 校友资讯的返回：一页资讯、服务端给出的页大小和头部的服务列表
 */
public class AlumnusEntity extends HttpItem {

    private List<InformationHeadlineVoBean> informationHeadlineVo;
    /**
     * Page size as received, 0 when not filled.
     */
    private int pageSize;
    private List<ServerListBean> serverList;

    public List<InformationHeadlineVoBean> getInformationHeadlineVo() {
        return informationHeadlineVo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ServerListBean> getServerList() {
        return serverList;
    }

    public static class InformationHeadlineVoBean {
        private String id;
        /**
         * Resource kind read through getOwnerResource when an item is tapped.
         */
        private String ownerResource;// 资源类型，点击时按它打开
        private String name;
        private long createDate;
        private int pageView;
        /**
         * Image addresses for the headline; null or empty means no pictures.
         */
        private List<String> logos;

        public String getName() {
            return name;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getPageView() {
            return pageView;
        }

        public List<String> getLogos() {
            return logos;
        }

        public String getOwnerResource() {
            return ownerResource;
        }
    }

    public static class ServerListBean {
        /**
         * Identifier for the header service, read through getItemId.
         */
        private String itemId;
        private String img;
        private String name;
        /**
         * Address of the page this header service opens.
         */
        private String serverUrl;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public String getItemId() {
            return itemId;
        }
    }
}
