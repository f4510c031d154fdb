/*
 * Wraps one item of the timed sale in the nested ResultBean: its id, remaining stock, sale price,
 * and the shop, goods and activity it belongs to. ShopBean and GoodsBean add nothing to the
 * GoodsDataEmtity types they extend.
 */
package com.module.life.bean;

/**
 * 限时抢购的一件商品（LifeUtil.getSpikeGoods、getSpikeShop 读的字段）：activity.status 见 LifeUtil.TYPE_SPIKE_*
 */
public class SpikeGoodsEntity {
    public static class ResultBean {
        private long id;
        private int surplusSku;
        private double secKillPrice;
        private ShopBean shop;
        private GoodsBean goods;
        private ActivityBean activity;

        public long getId() { return id; }

        public int getSurplusSku() { return surplusSku; }

        public double getSecKillPrice() { return secKillPrice; }

        public ShopBean getShop() { return shop; }

        public GoodsBean getGoods() { return goods; }

        public ActivityBean getActivity() { return activity; }

        public static class ShopBean extends GoodsDataEmtity.ResultBean.ShopBean {
        }

        public static class GoodsBean extends GoodsDataEmtity.ResultBean.GoodsBean {
        }

        public static class ActivityBean {
            /**
             * A String code, so compare it with equals.
             */
            private String status;

            public String getStatus() { return status; }
        }
    }
}
