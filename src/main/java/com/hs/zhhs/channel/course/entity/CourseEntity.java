/*
 * Model for the course catalogue response; unlike most response models here it does not extend
 * HttpItem. The course list sits under data.records, and each Item carries id, name, second-level
 * category name and logo address, all as strings with plain getters and setters.
 */
package com.hs.zhhs.channel.course.entity;

import java.util.List;

/**
 * 课程目录的返回，课程在 data.records 中
 */
public class CourseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null when the response has no records field; an empty list means no courses.
         */
        private List<Item> records;

        public List<Item> getRecords() {
            return records;
        }

        public void setRecords(List<Item> records) {
            this.records = records;
        }
    }

    public static class Item {
        private String id;
        private String courseName;
        private String categoryName2;// 二级分类名称
        /**
         * Address of the course's logo image.
         */
        private String courseLogo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCategoryName2() {
            return categoryName2;
        }

        public void setCategoryName2(String categoryName2) {
            this.categoryName2 = categoryName2;
        }

        public String getCourseLogo() {
            return courseLogo;
        }

        public void setCourseLogo(String courseLogo) {
            this.courseLogo = courseLogo;
        }
    }
}
