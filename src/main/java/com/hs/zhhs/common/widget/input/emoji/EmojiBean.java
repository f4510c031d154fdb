/*
 * Read-only pair of a mipmap resource id and the emoji name; XMLContentHandler builds one for each
 * emoji element.
 */
package com.hs.zhhs.common.widget.input.emoji;

/**
 * 一个表情：图片资源和插入输入框的名称
 */
public class EmojiBean {

    private int resId;
    private String name;

    public EmojiBean(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
