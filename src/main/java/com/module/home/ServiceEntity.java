/*
 * Service entry that can come from server data or be built locally. Setters exist for name, image,
 * imageResId, type and the two editing flags, while id, code and url have no setters in this
 * class.
 */
package com.module.home;

/**
 * 旧版的一项校园服务。code 为原生服务代码（见 DefineHandler.getNativeType），没有原生页面时打开 url；
 * type 为本地的入口类型（"all" 全部服务、"add" 添加服务），imageResId 为本地图片。
 * editable、selected 只在本地编辑常用服务时使用。
 */
public class ServiceEntity {
    private int id;
    private String name;
    private String image;
    private String code;
    private String url;
    private String type;
    /**
     * Stays 0 until setImageResId is called.
     */
    private int imageResId;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean editable;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
