/*
 * Model for one service, used both as received and as a cell on the services page.
 * ClientHelper.openServer reads loginType, servType, servUrl, name and servId from it to decide
 * whether to ask for login and which page to open. cellType and selected hold view state for the
 * services screens.
 */
package com.hs.zhhs.channel.home.entity;

/**
 * 服务。servType 决定打开方式，servUrl 为地址（ARTICLE 类型时为资讯栏目 id），loginType 为
 * NONE、TOKEN 或 COOKIES。服务分类也用它表示，分类 id 在 recId 中
 */
public class ServiceEntity {

    /**
     * Passed to the web page for services that are not ARTICLE.
     */
    private String servId;
    private String recId;// 分类 id
    private String name;
    private String imgUrl;
    private String servUrl;
    /**
     * Compared with ARTICLE exactly and case-sensitively; any other value, including null, opens
     * servUrl as a web page.
     */
    private String servType;
    /**
     * Null or empty counts like NONE; any other text, even an unknown one, requires login before
     * opening.
     */
    private String loginType;
    private String introduction;// 简介

    /**
     * 服务页中所在区块：0 常用服务，1 服务分类，2 热门服务。只在本地设置，默认 -1
     */
    private int cellType = -1;
    private boolean selected;// 编辑时是否已添加到常用服务
    private boolean favor;// 是否为常用服务

    public String getServId() {
        return servId;
    }

    public void setServId(String servId) {
        this.servId = servId;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getServUrl() {
        return servUrl;
    }

    public void setServUrl(String servUrl) {
        this.servUrl = servUrl;
    }

    public String getServType() {
        return servType;
    }

    public void setServType(String servType) {
        this.servType = servType;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getCellType() {
        return cellType;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }
}
