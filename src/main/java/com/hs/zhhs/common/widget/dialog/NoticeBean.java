/*
 * Holds one notice's title and content strings, both null until set; NoticeAdapter puts them on
 * one page.
 */
package com.hs.zhhs.common.widget.dialog;

/**
 * NoticesDialog 中的一条公告
 */
public class NoticeBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
