package com.pribebex.hsej.phaset.helper;

/**
 * 资讯栏目的类型：栏目风格 stylecode（"1" 为头条新闻，有轮播图）和栏目 code（"survey" 调查、"vote" 投票、
 * "huashang" 华商新闻，其下分三个子栏目；其他为普通栏目）。
 */
public class ChannelTypeResolver {

    public enum StyleCodeType {
        StyleCodeType_1, StyleCodeType_Other
    }

    public enum ColumnType {
        ColumnType_Survey, ColumnType_Vote, ColumnType_Huashang, ColumnType_Normal
    }

    public static StyleCodeType getStyleCodeType(String styleCode) {
        return "1".equals(styleCode) ? StyleCodeType.StyleCodeType_1 : StyleCodeType.StyleCodeType_Other;
    }

    public static ColumnType getColumnType(String columnCode) {
        if ("survey".equalsIgnoreCase(columnCode)) {
            return ColumnType.ColumnType_Survey;
        } else if ("vote".equalsIgnoreCase(columnCode)) {
            return ColumnType.ColumnType_Vote;
        } else if ("huashang".equalsIgnoreCase(columnCode)) {
            return ColumnType.ColumnType_Huashang;
        }
        return ColumnType.ColumnType_Normal;
    }
}
