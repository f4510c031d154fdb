/*
 * An image entry for an edit screen. The constructor sets id, path and the keep flag once, and
 * there are no setters.
 */
package com.pribebex.hsej.entity;

/**
 * 编辑中的一张图片：服务端的 id（本地新选的为 -1）、路径，以及是否保留（check）。
 */
public class EditImageEntity {
    private int id;
    private String path;
    private boolean check;

    public EditImageEntity(int id, String path, boolean check) {
        this.id = id;
        this.path = path;
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheck() {
        return check;
    }
}
