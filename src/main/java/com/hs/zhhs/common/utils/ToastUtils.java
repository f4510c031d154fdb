/*
 * Shows toasts through the context from Utils.getContext(), in three styles. Some methods take a
 * caller-built view, some fill a bundled layout's TextView with text, and some use the system's
 * default toast for formatted text. Overloads are chosen by argument types: a lone String or
 * string resource gets a custom layout, while extra format arguments switch to a plain system
 * toast. Every call builds and shows a new Toast.
 */
package com.hs.zhhs.common.utils;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.R;

/**
 * 自定义的toast框架，其他地方只需要调用即可
 *
 */

public class ToastUtils {
    /**
     * 长时显示toast
     *
     * @param content
     *            toast的视图
     */
    public static void toastL(View  content) {
        // The given view is used as is, with no text filled in, so the caller sets its content
        // beforehand.
        Toast toast = new Toast(Utils.getContext());
        toast.setView(content);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 短时显示toast
     *
     * @param content
     *            toast的视图
     */
    public static void toastS(View  content) {
        Toast toast = new Toast(Utils.getContext());
        toast.setView(content);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 长时显示toast
     *
     * @param stringRes
     *            toast的文本
     */
    public static void toastL(int stringRes) {
        // Java picks this overload over toastL(int, Object...) when no extra argument is given, so
        // a bare resource id gets the toast_layout style rather than a system toast.
        String content = Utils.getContext().getString(stringRes);
        toast(content, Toast.LENGTH_LONG);
    }

    /**
     * 短时显示toast
     *
     * @param stringRes
     *            toast的文本
     */
    public static void toastS(int stringRes) {
        String content = Utils.getContext().getString(stringRes);
        toast(content, Toast.LENGTH_SHORT);
    }

    /**
     * 短时显示toast
     *
     * @param content
     *            toast的文本
     */
    public static void toastS(String content) {
        // The text is shown as given and never formatted, so a "%" in it is displayed literally;
        // only the varargs overloads run String.format.
        toast(content, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示toast
     *
     * @param s
     *            要显示的文本
     */
    public static void toastL(String s) {
        toast(s, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast
     *
     * @param content
     *            toast的文本
     * @param duration
     *            toast显示的时长，<br>
     *            可选值有<br>
     *            {@link Toast#LENGTH_SHORT},<br>
     *            {@link Toast#LENGTH_LONG}
     */
    private static void toast(String content, int duration) {
        // Inflated without a parent. toast_layout must contain a TextView with id tv_title, or
        // findViewById returns null and setText throws.
        View inflate = View.inflate(Utils.getContext(),
                R.layout.toast_layout, null);
        TextView tv = (TextView) inflate.findViewById(R.id.tv_title);
        tv.setText(content);

        Toast toast = new Toast(Utils.getContext());
        toast.setDuration(duration);
        toast.setView(inflate);
        toast.show();
    }

    /**
     * 长时间显示toast
     *
     * @param stringRes
     *            要显示文本所在的资源id
     * @param objs
     *            占位符对应的参数
     */
    public static void toastL(int stringRes, Object... objs) {
        // String.format fills the resource's placeholders in order. For example, "%d items" with 3
        // gives "3 items". Too few arguments for the placeholders makes String.format throw, while
        // extra ones are ignored.
        String fContent = String.format(Utils.getContext().getString(stringRes),
                objs);
        Toast.makeText(Utils.getContext(), fContent, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * 短时间显示toast
     *
     * @param stringRes
     *            要显示文本所在的资源id
     * @param objs
     *            占位符对应的参数
     */
    public static void toastS(int stringRes, Object... objs) {
        String fContent = String.format(Utils.getContext().getString(stringRes),
                objs);
        Toast.makeText(Utils.getContext(), fContent, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 长时间显示toast
     *
     * @param template
     *            要显示字符串的模板
     * @param objs
     *            要显示的内容对应的参数
     */
    public static void toastL(String template, Object... objs) {
        // The template comes from the caller rather than a resource. It is formatted with the
        // default locale, so number formatting follows the device settings.
        String fContent = String.format(template, objs);
        Toast.makeText(Utils.getContext(), fContent, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * 短时间显示toast
     *
     * @param template
     *            要显示字符串的模板
     * @param objs
     *            要显示的内容对应的参数
     */
    public static void toastS(String template, Object... objs) {
        String fContent = String.format(template, objs);
        Toast.makeText(Utils.getContext(), fContent, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 短时显示toast（view_toast样式）
     *
     * @param content
     *            toast的文本
     */
    public static void showToastS(String content) {
        // view_toast and view_toast_warr differ only in the layout passed to showToast, and both
        // must contain a title_tv TextView.
        showToast(R.layout.view_toast, content, Toast.LENGTH_SHORT);
    }

    /**
     * 短时显示toast（view_toast样式）
     *
     * @param stringRes
     *            toast的文本
     */
    public static void showToastS(int stringRes) {
        showToast(R.layout.view_toast, Utils.getContext().getString(stringRes), Toast.LENGTH_SHORT);
    }

    /**
     * 长时显示toast（view_toast样式）
     *
     * @param content
     *            toast的文本
     */
    public static void showToastL(String content) {
        showToast(R.layout.view_toast, content, Toast.LENGTH_LONG);
    }

    /**
     * 短时显示警告（出错）提示（view_toast_warr样式）
     *
     * @param content
     *            toast的文本
     */
    public static void showWarrS(String content) {
        showToast(R.layout.view_toast_warr, content, Toast.LENGTH_SHORT);
    }

    /**
     * 用指定的布局显示toast，布局里须有id为title_tv的TextView
     */
    private static void showToast(int layoutRes, String content, int duration) {
        // Unlike toast(), which looks up tv_title in toast_layout, this method looks up title_tv
        // in any layout it is given, so the two id names cannot be swapped.
        View inflate = View.inflate(Utils.getContext(), layoutRes, null);
        TextView tv = (TextView) inflate.findViewById(R.id.title_tv);
        tv.setText(content);

        Toast toast = new Toast(Utils.getContext());
        toast.setDuration(duration);
        toast.setView(inflate);
        toast.show();
    }

}
