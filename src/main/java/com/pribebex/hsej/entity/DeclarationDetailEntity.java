/*
 * Holds one self-declaration as parsed from the details response: its type, scores, title, remark,
 * review suggestion, status and attached images. All three classes are Serializable, so the parsed
 * items object can be put whole into an Intent or Bundle and read back on another screen.
 */
package com.pribebex.hsej.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DeclarationDetails 的返回：result 为 "1" 时 items 是这条自主申报。
 */
public class DeclarationDetailEntity implements Serializable {
    /**
     * The bean does not check this value, so callers must test for "1" before reading items.
     */
    private String result;
    private ItemsBean items;

    public String getResult() {
        return result;
    }

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean implements Serializable {
        private int id;
        /**
         * year and semester are ints here. The list entity keeps the grade as a string instead.
         */
        private int year;
        private int semester;
        private int typeId;
        private String typeName;
        /**
         * Both scores are ints and read as 0 when the response leaves them out.
         */
        private int declarationScore;
        private int agreeScore;
        private String title;
        private String remark;
        /** 审批意见 */
        private String suggestion;
        /** 1 暂存，2 通过，3 不通过，4 提交 */
        private String status;
        /**
         * Null, not empty, when the response has no images field.
         */
        private List<ImagesBean> images;

        public int getId() {
            return id;
        }

        public int getYear() {
            return year;
        }

        public int getSemester() {
            return semester;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getDeclarationScore() {
            return declarationScore;
        }

        public int getAgreeScore() {
            return agreeScore;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public String getStatus() {
            return status;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean implements Serializable {
            private int id;
            private String path;

            public int getId() {
                return id;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
