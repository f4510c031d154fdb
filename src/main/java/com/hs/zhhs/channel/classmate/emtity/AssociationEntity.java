/*
 * Read-only response model for one page of student clubs, each with name, digest, logos, founding
 * date, member count and resource kind, on top of HttpItem.
 */
package com.hs.zhhs.channel.classmate.emtity;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 社团列表的返回，一页社团在 items 中
 */
public class AssociationEntity extends HttpItem {

    private List<ItemsBean> items;
    /**
     * Page size as received, 0 when not filled.
     */
    private int pageSize;

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }

    public static class ItemsBean {
        private String id;
        private String ownerResource;// 资源类型，点击时按它打开
        private String name;
        private String digest;
        /**
         * Logo addresses; null or empty means no logo.
         */
        private List<String> logos;
        private long establishDate;// 成立日期
        /**
         * Number of members, 0 when not filled.
         */
        private int memberNumber;

        public String getName() {
            return name;
        }

        public String getDigest() {
            return digest;
        }

        public List<String> getLogos() {
            return logos;
        }

        public long getEstablishDate() {
            return establishDate;
        }

        public int getMemberNumber() {
            return memberNumber;
        }

        public String getOwnerResource() {
            return ownerResource;
        }
    }
}
