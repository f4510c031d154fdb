/*
 * Holds the options for a new self-declaration: the school years that can be picked, and the
 * declaration types with their score choices and bounds. The setters let the beans also be filled
 * in code, not only by Gson.
 */
package com.pribebex.hsej.entity;

import java.util.List;

/**
 * DeclarationAdd 的返回：可申报的学年（years）和申报类型（items，各带可选的学分）。
 */
public class DeclarationAddEntity {
    /**
     * Kept as the raw string from the response; nothing here interprets it.
     */
    private String result;
    private List<YearsBean> years;
    private List<ItemsBean> items;

    public String getResult() {
        return result;
    }

    public List<YearsBean> getYears() {
        return years;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One selectable school year. year holds the start year and name holds the label.
     */
    public static class YearsBean {
        /** 学年的起始年，如 "2023" */
        private String year;
        /** 显示的名称，如 "2023-2024学年" */
        private String name;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One declaration type. scoresStatus and scores are parallel lists split on commas. For
     * example, scoresStatus "A,B" with scores "1,2" means option A gives 1 and option B gives 2.
     */
    public static class ItemsBean {
        private int id;
        private String name;
        /** 可选学分的名称，逗号分隔，与 scores 一一对应 */
        private String scoresStatus;
        /** 可选的学分，逗号分隔 */
        private String scores;
        /**
         * The bounds are ints, so a field missing from the response parses as 0.
         */
        private int maxScore;
        private int minScore;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScoresStatus() {
            return scoresStatus;
        }

        public void setScoresStatus(String scoresStatus) {
            this.scoresStatus = scoresStatus;
        }

        public String getScores() {
            return scores;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(int maxScore) {
            this.maxScore = maxScore;
        }

        public int getMinScore() {
            return minScore;
        }

        public void setMinScore(int minScore) {
            this.minScore = minScore;
        }
    }
}
