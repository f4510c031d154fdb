/*
 * Holds one life-home menu entry: a display name and a Drawable icon. Both are fixed in the
 * constructor, and there are no setters.
 */
package com.module.life.bean;

import android.graphics.drawable.Drawable;

/**
 * 生活首页的菜单项：标题与图标
 */
public class LifeMenuBean {
    private String name;
    private Drawable drawable;

    public LifeMenuBean(String name, Drawable drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() { return name; }

    public Drawable getDrawable() { return drawable; }
}
