/*
 * Maps a section key from the life home page to a section view that is already filled. Each case
 * builds its view and passes the same NewLifeBean to it. Keys it does not know return null, so
 * callers have to handle a null view.
 */
package com.module.life.view;

import android.content.Context;
import android.view.View;

import com.hs.zhhs.common.utils.JsonUtil;
import com.module.life.bean.NewLifeBean;
import com.pribebex.hsej.mall.view.LifeCulturalCreativeModuleView;

import org.json.JSONArray;
import org.json.JSONException;

public class LifeItemFactory {

    /**
     * These keys are compared in createView's switch and must match the caller's section keys
     * exactly, including case.
     */
    public static final String hotShop = "hotShop"; // 店铺推荐
    public static final String hotGoods = "hotGoods"; // 单品推荐
    public static final String teamBuy = "teamBuy"; // 团购精选
    public static final String goodGoods = "goodGoods";
    public static final String customShop = "customShop";
    public static final String CulturalCreative = "CulturalCreative";


    /**
     * key must not be null, because a switch on a null String throws NullPointerException.
     */
    public static View createView(Context context, String key, NewLifeBean newLifeBean) {
        View detailsView = null;
        switch (key) {
            case hotShop:
                HotShopItem lifeHotShopView = new HotShopItem(context);
                lifeHotShopView.setData(newLifeBean);
                detailsView = lifeHotShopView;
                break;

            case hotGoods:
                HotGoodsItem hotGoodsView = new HotGoodsItem(context);
                hotGoodsView.setData(newLifeBean);
                detailsView = hotGoodsView;
                break;

            case CulturalCreative:
                try {
                    LifeCulturalCreativeModuleView culturalCreativeModuleView = new LifeCulturalCreativeModuleView(context);
                    // The art module data is serialised to JSON and parsed again as a JSONArray
                    // because setModuleList takes a JSONArray. The break sits inside the try, so
                    // it is skipped when parsing fails.
                    JSONArray artModuleArray = new JSONArray(JsonUtil.toJson(newLifeBean.getArtModule()));
                    culturalCreativeModuleView.setModuleList(artModuleArray);
                    detailsView = culturalCreativeModuleView;
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // falls back to ArtGoodsItem when the module data can't be parsed

            case goodGoods:
                ArtGoodsItem artGoodsItem = new ArtGoodsItem(context);
                artGoodsItem.setData(newLifeBean);
                detailsView = artGoodsItem;
                break;

            case customShop:
                CustomShopItem customShopItem = new CustomShopItem(context);
                customShopItem.setData(newLifeBean);
                detailsView = customShopItem;
                break;

            case teamBuy:
                GroupBuyItem groupBuyItem = new GroupBuyItem(context);
                groupBuyItem.setData(newLifeBean);
                detailsView = groupBuyItem;
                break;

        }
        return detailsView;
    }
}
