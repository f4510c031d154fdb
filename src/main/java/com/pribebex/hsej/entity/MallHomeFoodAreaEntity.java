/*
 * Extends NewLifeBean, so Gson fills the inherited fields together with hotShopType from the same
 * response. The nested type carries only id, name and image.
 */
package com.pribebex.hsej.entity;

import com.module.life.bean.NewLifeBean;

import java.util.List;

/**
 * MallHomeFoodArea 的回复：外卖首页的横幅、商品类型、热门店铺类型，以及与生活首页同样的热门店铺和推荐商品
 */
public class MallHomeFoodAreaEntity extends NewLifeBean {
    private List<HotShopType> hotShopType;

    public List<HotShopType> getHotShopType() { return hotShopType; }

    /** 店铺类型：点开是该类型的热门店铺 */
    public static class HotShopType {
        private int id;
        private String name;
        private String image;

        public int getId() { return id; }

        public String getName() { return name; }

        public String getImage() { return image; }
    }
}
