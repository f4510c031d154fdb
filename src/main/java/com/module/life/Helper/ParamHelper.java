/*
 * Static helpers that each build a new HashMap of request fields for the life-mall endpoints, plus
 * one price formatter. Every call returns a fresh map, so a caller may add keys without affecting
 * other requests. The address-update helper reuses the address-create helper and then adds id and
 * area.
 */
package com.module.life.Helper;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 生活商城（购物车、结算、收货地址）请求的参数和金额文字
 */
public class ParamHelper {

    /** 金额文字，12.5 -> "¥12.50" */
    public static String lifePrice(double price) {
        // The pattern "0.00" always prints two decimals and at least one integer digit; for
        // example, 0 gives "¥0.00" and -1.5 gives "¥-1.50".
        return "¥" + new DecimalFormat("0.00").format(price);
    }

    /**
     * 加入购物车（ShoppingCarSaveShoppingCar）或立即购买（ImmediatePay）的一件商品；
     * isUpdate 为 true 时把购物车里这件商品的数量改为 number，否则在原数量上加 number
     */
    public static HashMap<String, Object> saveShoppingCarTypeParams(int number, String color, String size, String price,
                                                                    String goodsId, boolean isUpdate, String newClasses) {
        HashMap<String, Object> params = new HashMap<>();
        // number goes into the map as an Integer, while price is passed on as the caller's String,
        // unchanged.
        params.put("number", number);
        // Keys differ from the parameter names: color is stored under "colour" and size under
        // "spec".
        params.put("colour", color);
        params.put("spec", size);
        params.put("price", price);
        params.put("goodsId", goodsId);
        // Sent as text, so true becomes "1" and false becomes "0".
        params.put("isUpdate", isUpdate ? "1" : "0");
        params.put("newClasses", newClasses);
        return params;
    }

    /** 删除购物车里的商品，ids 为逗号分隔的购物车 id */
    public static HashMap<String, Object> setDelShoppingCarTypeParams(String ids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        return params;
    }

    /** 收藏（statuses 每个资源一个，"0" 收藏、"1" 取消），资源 id 逗号分隔 */
    public static HashMap<String, Object> setFavoriteTypeParams(String resourceType, String resourceIds, String statuses) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("resourceType", resourceType);
        params.put("resourceIds", resourceIds);
        params.put("statuses", statuses);
        return params;
    }

    /** 提交订单，content 为订单的 JSON 文本 */
    public static HashMap<String, Object> setsaveOrders(String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        return params;
    }

    /** 新增收货地址，mark "1" 为默认地址 */
    public static HashMap<String, Object> setSaveUserAddressTypeParams(String name, String phone, String address, String mark, String building) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        params.put("mark", mark);
        params.put("building", building);
        return params;
    }

    /** 修改收货地址（也用来设为默认地址，mark 1） */
    public static HashMap<String, Object> setUpdateUserAddressTypeParams(long id, String name, String phone, String area,
                                                                         String address, int mark, String building) {
        // Starts from the create map, so name, phone, address, building and mark are keyed the
        // same way; an int mark of 1 becomes "1".
        HashMap<String, Object> params = setSaveUserAddressTypeParams(name, phone, address, String.valueOf(mark), building);
        // id and area exist only in the update form; the create helper has no area.
        params.put("id", id);
        params.put("area", area);
        return params;
    }

    /**
     * Delete-address request carrying only the address id.
     */
    public static HashMap<String, Object> setDelUserAddressTypeParams(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        return params;
    }
}
