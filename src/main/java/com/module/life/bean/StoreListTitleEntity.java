/*
 * Holds one tab of a list page: a fixed title and id, plus a select flag that can be changed.
 */
package com.module.life.bean;

/**
 * 列表页签：标题、id、是否选中
 */
public class StoreListTitleEntity {
    private String title;
    private String id;
    private boolean select;

    /**
     * The two-argument form starts unselected by passing false on.
     */
    public StoreListTitleEntity(String title, String id) {
        this(title, id, false);
    }

    public StoreListTitleEntity(String title, String id, boolean select) {
        this.title = title;
        this.id = id;
        this.select = select;
    }

    public String getTitle() { return title; }

    public String getId() { return id; }

    public boolean isSelect() { return select; }

    public void setSelect(boolean select) { this.select = select; }
}
