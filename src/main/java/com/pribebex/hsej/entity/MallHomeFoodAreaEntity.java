package com.pribebex.hsej.entity;

import com.module.life.bean.NewLifeBean;

import java.util.List;

/**
 * MallHomeFoodArea 的回复：外卖首页的横幅、商品类型与热门店铺类型
 */
public class MallHomeFoodAreaEntity {
    private List<NewLifeBean.Banner> banner;
    private List<NewLifeBean.GoodType> goodType;
    private List<HotShopType> hotShopType;

    public List<NewLifeBean.Banner> getBanner() { return banner; }

    public List<NewLifeBean.GoodType> getGoodType() { return goodType; }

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
