/*
 * Lists every identity of the account, each with its kind, organization id and path, and a flag
 * telling which one is in use.
 */
package com.hs.zhhs.channel.mine.emtity;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 当前账号的所有身份
 */
public class IdentityEntity extends HttpItem {

    /**
     * Null when the response has no list.
     */
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public static class Item {
        private String identity;// STUDENT、STAFF 等
        /**
         * Id of the organization whose path is in partyPath.
         */
        private String partyId;
        private String partyPath;// 所属组织，如 学校/学院/班级
        private boolean defaultIdentity;// 是否为当前身份

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getPartyId() {
            return partyId;
        }

        public void setPartyId(String partyId) {
            this.partyId = partyId;
        }

        public String getPartyPath() {
            return partyPath;
        }

        public void setPartyPath(String partyPath) {
            this.partyPath = partyPath;
        }

        /**
         * Boolean read through a get-prefixed getter rather than is.
         */
        public boolean getDefaultIdentity() {
            return defaultIdentity;
        }

        public void setDefaultIdentity(boolean defaultIdentity) {
            this.defaultIdentity = defaultIdentity;
        }
    }
}
