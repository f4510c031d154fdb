/*
 * Wraps a list of recommended goods typed as NewLifeBean.CustomGoodsList.
 */
package com.module.life.bean;

import java.util.List;

/**
 * CustomgoodsGoodsList 的回复：推荐商品
 */
public class GoodsListEntity {
    private List<NewLifeBean.CustomGoodsList> item;

    public List<NewLifeBean.CustomGoodsList> getItem() { return item; }
}
