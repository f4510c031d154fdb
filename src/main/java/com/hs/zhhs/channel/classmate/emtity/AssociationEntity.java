package com.hs.zhhs.channel.classmate.emtity;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 社团列表的返回，一页社团在 items 中
 */
public class AssociationEntity extends HttpItem {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String name;
        private String digest;
        private List<String> logos;
        private long establishDate;// 成立日期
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
    }
}
