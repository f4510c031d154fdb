/*
 * Pure string-to-enum lookups with no state. Every unknown or null input maps to the catch-all
 * constant of its enum.
 */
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

    /** 频道（底部标签）：类型 "1" 至 "4" 为第一至第四个标签 */
    public enum ChannelType {
        ChannelType_1, ChannelType_2, ChannelType_3, ChannelType_4, ChannelType_Other
    }

    public static ChannelType resolve(String channel) {
        // null is swapped for an empty string, because switching on a null String throws
        // NullPointerException; it then falls to ChannelType_Other.
        switch (channel == null ? "" : channel) {
            case "1": return ChannelType.ChannelType_1;
            case "2": return ChannelType.ChannelType_2;
            case "3": return ChannelType.ChannelType_3;
            case "4": return ChannelType.ChannelType_4;
            default: return ChannelType.ChannelType_Other;
        }
    }

    public static StyleCodeType getStyleCodeType(String styleCode) {
        // Exact match only: " 1" or null gives StyleCodeType_Other.
        return "1".equals(styleCode) ? StyleCodeType.StyleCodeType_1 : StyleCodeType.StyleCodeType_Other;
    }

    public static ColumnType getColumnType(String columnCode) {
        // Case-insensitive, so "Vote" and "VOTE" match too. Null matches none and yields
        // ColumnType_Normal.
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
