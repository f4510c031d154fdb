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
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                return text.contains(" ") ? text.replace(" ", "") : null;
            }
        };
        editText.setFilters(filters);
    }

    /**
     * 价格保留一位小数
     */
    public static String doubleFormatOne(Context context, double value) {
        return new DecimalFormat("0.0").format(value);
    }
}
