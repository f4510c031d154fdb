/*
 * Holds the parsed school-choice list. select is the only field with a setter, used to mark the
 * chosen account.
 */
package com.module.login;

import java.util.List;

/**
 * 选择登录学校的列表（SelectLoginDialogFragment 的参数 idList，JSON）：data 中每项是一所学校里的账号，
 * title 为学校名，userId 为该校的用户 id，canUser 为能否选它，userAddress 为该账号的地址（没有时为 null）。
 */
public class SchoolBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private long userId;
        private boolean canUser;
        private String userAddress;
        /**
         * Starts false unless the JSON sets it. setSelect lets the list mark which entry is
         * chosen.
         */
        private boolean select;

        public String getTitle() {
            return title;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isCanUser() {
            return canUser;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
