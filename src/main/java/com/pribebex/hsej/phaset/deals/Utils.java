/*
 * Static helpers for older pages: an input filter that strips spaces, decimal and date formatting,
 * grouping of codes in fours, and a one-button alert.
 */
package com.pribebex.hsej.phaset.deals;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 旧版页面的输入与数字格式工具
 */
public class Utils {

    /**
     * 输入框不接受空格；保留已设置的其他过滤器
     */
    public static void editFilterSpace(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        // Copies the existing filters into an array one slot longer, so earlier filters such as a
        // length limit keep working and the new one runs last.
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // Returning null keeps the input as typed; otherwise the inserted text goes in
                // without spaces, so pasting "12 34" inserts "1234".
                return text.contains(" ") ? text.replace(" ", "") : null;
            }
        };
        editText.setFilters(filters);
    }

    /**
     * 价格保留一位小数
     */
    public static String doubleFormatOne(Context context, double value) {
        // Always one decimal place, so 30 becomes "30.0".
        return new DecimalFormat("0.0").format(value);
    }

    /**
     * 价格：整数不带小数，否则保留一位小数（29.9、30）
     */
    public static String doubleTransOne(double value) {
        return new DecimalFormat("0.#").format(value);
    }

    /**
     * 每四位加一个空格（消费码 1234 5678 9012）
     */
    public static String spaceAt4(String text) {
        // The lookahead needs a character after each group, so there is no trailing space:
        // "12345678" becomes "1234 5678". Null gives an empty string.
        return text == null ? "" : text.replaceAll("(.{4})(?=.)", "$1 ");
    }

    /**
     * 日期：yyyy-MM-dd
     */
    public static String getDatePatternTwo(long time) {
        // time is milliseconds since the epoch, formatted in the device's default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(time));
    }

    /**
     * 只有「确定」的提示框
     */
    public static void alertDialog(Context context, String message) {
        new com.priledor.AlertDialog.Builder(context).setContent(message).setOption(com.pribebex.hsej.R.string.confirm, null).builder().show();
    }
}
