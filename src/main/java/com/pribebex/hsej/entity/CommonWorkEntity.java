/*
 * Gson fills these fields by name from the common-work response. There are getters only, so
 * instances are read-only after parsing.
 */
package com.pribebex.hsej.entity;

/**
 * 统一业务办理的事项（CommonWorkGetCommonWork 的返回，Gson 解析），只含办事项页面用到的字段。
 */
public class CommonWorkEntity {
    /**
     * Gson leaves this null when the response has no item object.
     */
    private ItemBean item;

    public ItemBean getItem() {
        return item;
    }

    /**
     * way and commonStatus are primitives, so a missing field reads as false or 0, and 0 is none
     * of the listed statuses.
     */
    public static class ItemBean {
        private String name;
        private String introduction;
        private String image;
        /** 办事指南（HTML） */
        private String description;
        /** "0" 表示仅受理单位办理 */
        private String isUnit;
        /** 可否在线办理 */
        private boolean way;
        /** 1 未开始，2 办理中，3 已结束 */
        private int commonStatus;
        /** 本人的申请状态，5 为未申请 */
        private String auditStatus;

        public String getName() {
            return name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public String getIsUnit() {
            return isUnit;
        }

        public boolean isWay() {
            return way;
        }

        public int getCommonStatus() {
            return commonStatus;
        }

        public String getAuditStatus() {
            return auditStatus;
        }
    }
}
