/*
 * Gson target for the declaration list. It holds one ItemsBean per declaration with id, title,
 * school year, semester and status, read through getters only.
 */
package com.pribebex.hsej.entity;

import java.util.List;

/**
 * DeclarationList 的返回：当前用户的自主申报。
 */
public class DeclarationItemEntity {
    /**
     * Stays null, not empty, when the response has no items array.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int id;
        private String title;
        /** 年级（学年），如 2023 */
        private String grade;
        /** 1 上半学期，2 下半学期 */
        private int semester;
        /** 1 暂存，2 通过，3 不通过，4 提交 */
        private String status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getGrade() {
            return grade;
        }

        public int getSemester() {
            return semester;
        }

        public String getStatus() {
            return status;
        }
    }
}
