/*
 * Left-side title entry whose selection flag can be toggled while the title text stays fixed after
 * construction.
 */
package com.module.classmate.bean;

/**
 * 兴趣组左侧标题：名称和是否选中
 */
public class TitleBean {
    private boolean select;
    private String title;

    public TitleBean(boolean select, String title) {
        this.select = select;
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }
}
