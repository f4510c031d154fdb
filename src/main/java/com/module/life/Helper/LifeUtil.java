/*
 * Prepares shop orders for checkout and builds the request that submits them. It keeps only the
 * checked cart goods, enforces each shop's minimum order, and lays the shops and goods out as one
 * flat list: a header row, that shop's item rows, then a priced bottom row. Product-detail and
 * spike responses become one-item goods and shop lists that go through the same builders. Only
 * bottom rows carry totals, and item rows are linked to their shop by shop id alone.
 * createOrderMsg reads both row kinds from the list and packs them as JSON under a single
 * "content" key.
 */
package com.module.life.Helper;

import android.text.TextUtils;

import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.GoodsDataEmtity;
import com.module.life.bean.GoodsInfo;
import com.module.life.bean.OrderBottomInfo;
import com.module.life.bean.OrderHeaderInfo;
import com.module.life.bean.OrderInfo;
import com.module.life.bean.OrderItemInfo;
import com.module.life.bean.ShopInfo;
import com.module.life.bean.SpikeGoodsEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LifeUtil {
    //默认为店铺订单 takeaway list 跳转结帐页面参数
    public static final String SELECT_SHOP_LIST = "SELECT_SHOP_LIST";
    public static final String SELECT_GOODS_LIST = "SELECT_GOODS_LIST";
    public static final String PAY_TOOLS = "PAY_TOOLS";
    public static final String DISCOUNT_TYPE = "DISCOUNT_TYPE";
    public static final String IS_BUY_NOW = "IS_BUY_NOW";
    public static final String GOODS_ID = "GOODS_ID";
    public static final String ADDRESS_ID = "ADDRESS_ID";
    public static final String ADDRESS_TYPE = "ADDRESS_TYPE";
    public static final String ADDRESS_TYPE_TAKEAWAY = "ADDRESS_TYPE_TAKEAWAY";
    public static final String ADDRESS_TYPE_SHOP = "ADDRESS_TYPE_SHOP";
    public static final String SPIKE_ID = "SPIKE_ID";

    public static final int REQUESTCODE_AddressManager = 10017;
    public static final int REQUESTCODE_AddressSelect = 10018;

    //收货方式 shop为店铺自取 buyer为骑手配送
    public static final int DELIVERTYPE_SHOP = 0;
    public static final int DELIVERTYPE_BUYER = 1;
    //折扣类型 full 满减 newcoustomer 新用户优惠
    public static final int DISCOUNTTYPE_FULL = 1;
    /**
     * getDisCount treats this type as a percentage discount, reading the shop discount in tenths,
     * so 8 means the buyer pays 80 percent.
     */
    public static final int DISCOUNTTYPE_DISCOUNT = 2;
    public static final int DISCOUNTTYPE_NEWCOUSTOMER = 3;
    /**
     * getDisCount has no case for this type, so a bottom row forced to it gets no deduction.
     */
    public static final int DISCOUNTTYPE_BUYNOW = 4;//限时抢购
    //付款方式
    public static final String PAY_TYPE_ONLINE = "1";
    public static final String PAY_TYPE_CASH = "2";
    public static final String OPEN_CHECK_ORDER_TYPE = "OPEN_CHECK_ORDER_Type";
    public static final String DEFAULT = "default";
    public static final int DEFAULT_CODE = -1;
    public static final String GOODS_EVALUATE_COUNT = "GOODS_EVALUATE_COUNT";


    public static final String SHOP_STORE_CLOSE = "9";

    public static final String BUSINESS_WORKING = "7";//	营业中
    public static final String NOT_WORKING = "8";//非营业中
    public static final String SHOP_CLOSE_STATUS = "close_status";
    public static final String SHOP_ID = "shop_id";

    /**
     * These are case labels in getSpikeGoods and getSpikeShop, so they must stay compile-time
     * constant strings and match the activity status values.
     */
    public static final String TYPE_SPIKE_NOT_STARTED="1";
    public static final String TYPE_SPIKE_PROCESSING="2";
    public static final String TYPE_SPIKE_FINISHED="3";


    public static final int REQUESTCODE_STORE_LOGIN = 20006;
    public static final int REQUESTCODE_STORE_ADDRESS_EDIT = 20009;
    public static final int REQUESTCODE_STORE_ADDRESS_ORDER_SELECT = 20010;
    public static final int REQUESTCODE_STORE_INTO_ORDER_DETAIL = 20013;
    public static final int REQUESTCODE_STORE_INTO_ORDER_MORE = 20014;
    public static final int REQUESTCODE_STORE_INTO_ORDER_PAYNOW = 20015;
    public static final int REQUESTCODE_STORE_DETAIL_ATTENTION_LOGIN = 20018;
    public static final int REQUESTCODE_STORE_DETAIL_INTO_SHOPPINGCAR_LOGIN = 20017;
    public static final int REQUESTCODE_STORE_CHECK_TAKE_AWAY_LOGIN = 20011;
    public static final int REQUESTCODE_GOODS_DETAIL_LOGIN = 20007;
    public static final int REQUESTCODE_STORE_DELAIL_ADD_SHOPCAR_LOGIN = 20008;
    public static final int REQUESTCODE_GOODS_INTO_SHOPPINGCAR_LOGIN = 20003;
    public static final int REQUESTCODE_GOODS_INFOMATION_ADD_SHOPCAR_LOGIN = 20002;
    public static final int REQUESTCODE_GOODS_INFO_SHOPPINGCAR_LOGIN = 20019;
    public static final int REQUESTCODE_GOODS_INFO_ATTENTION_LOGIN = 20020;
    public static final int REQUESTCODE_SHOPCAR = 20001;
    public static final int REQUESTCODE_STORE_UPDATE_ORDER_GOODS = 20012;
    public static final int REQUESTCODE_STORE_INTO_SHOPPINGCAR_LOGIN = 20016;
    public static final int REQUESTCODE_GOODS_EVALUATE = 20021;

    /**
     * Works on clones of the given shops and returns only those with at least one checked item,
     * each with its goods cut down to the checked ones and its money set to their subtotal.
     * Returns null for the whole call, after a toast, as soon as any shop is below its minimum
     * order, so callers must test for null. For example, sending fee 20 and checked goods worth 15
     * shows a shortfall of 5 and returns null.
     */
    public static List<ShopInfo> createPayCheckOrderList(List<ShopInfo> ShopInfos){
        List<ShopInfo> payShopInfos = new ArrayList<>();
        List<ShopInfo> temShopInfos = new ArrayList<>();
        for (ShopInfo ShopInfo : ShopInfos) {
            // The goods list and money are replaced below, so the cast results of clone are
            // changed rather than the caller's shops.
            temShopInfos.add((ShopInfo) ShopInfo.clone());
        }
        for (ShopInfo ShopInfo : temShopInfos) {
            List<GoodsInfo> payGoodsInfos = new ArrayList<>();
            boolean isCheck = false;
            double amount =0;
            for (GoodsInfo goodsInfo : ShopInfo.getGoods()) {
                if(goodsInfo.isCheck()){
                    isCheck = true;
                    payGoodsInfos.add(goodsInfo);
                    // The subtotal is price times number for each checked item, summed with Utils
                    // helpers instead of raw double arithmetic.
                    amount = Utils.add(amount, Utils.mul(goodsInfo.getPrice(),goodsInfo.getNumber()));
                }
            }
            // A shop with nothing checked is skipped here and never appears in the result.
            if(isCheck){
                ShopInfo.setGoods(payGoodsInfos);

                // A sending fee of zero or less turns the minimum-order check off.
                if(ShopInfo.getSendingFee() > 0 && amount <ShopInfo.getSendingFee()){
                    ToastUtils.toastS(ShopInfo.getShopName()+"需要"+ShopInfo.getSendingFee()+"起送，还差"+Utils.subtract(ShopInfo.getSendingFee(),amount)+"元");

                    return null;
                }
                ShopInfo.setMoney(amount);
                payShopInfos.add(ShopInfo);
            }
        }
        return payShopInfos;
    }

    /**
     * Builds rows in the order header, matching goods, bottom for each shop, which is the layout
     * getTotalPrice and createOrderMsg expect. A discountType of zero lets each bottom row choose
     * its own type. selectGoods must not be null when there are shops, and goods whose shop id
     * matches no shop are left out.
     */
    public static List<OrderInfo> createDataList(List<ShopInfo> shopInfos, List<GoodsInfo> selectGoods,int discountType) {
        List<OrderInfo> orderDataList = new ArrayList<>();
        if(shopInfos!=null&&shopInfos.size()>0){
            for (int i = 0; i < shopInfos.size(); i++) {
                ShopInfo shop = shopInfos.get(i);
                int shopId = shop.getShopId();
                orderDataList.add(createHeaderInfo(shop,shopId));

                // Every shop scans the whole goods list, so goods keep their given order within
                // their shop's block.
                for (int j = 0; j < selectGoods.size(); j++) {
                    GoodsInfo goodsInfo = selectGoods.get(j);
                    if(shopId == goodsInfo.getShopId()){
                        orderDataList.add(createOrderItemInfo(goodsInfo));
                    }
                }
                orderDataList.add(createOrderBottomInfo(shop,discountType));
            }
        }
        return orderDataList;
    }

    /**
     * The shop id is passed separately from the shop, so the caller decides which id the header
     * carries.
     */
    public static OrderHeaderInfo createHeaderInfo(ShopInfo shopInfo,int shopId){
        OrderHeaderInfo orderHeaderInfo = new OrderHeaderInfo();
        orderHeaderInfo.setShopId(shopId);
        orderHeaderInfo.setShopName(shopInfo.getShopName());
        return orderHeaderInfo;
    }

    /**
     * Copies one selected item into an order row. The row's price is the current selling price,
     * and its old price comes from the goods money field.
     */
    public static OrderItemInfo createOrderItemInfo(GoodsInfo goodsInfo){
        OrderItemInfo goods = new OrderItemInfo();
        goods.setShopId(goodsInfo.getShopId());
        goods.setGoodsId(goodsInfo.getGoodsId());
        goods.setShoppingCarId(goodsInfo.getShoppingCarId());
        goods.setImage(goodsInfo.getImage());
        goods.setGoodsName(goodsInfo.getGoodsName());
        goods.setNumber(goodsInfo.getNumber());
        goods.setGoodsPrice(goodsInfo.getPrice());
        goods.setGoodsOldPrice(goodsInfo.getMoney());//获取老商品price
        return goods;
    }

    /**
     * Fills a bottom row from the shop and prices it. Means is fixed at 0, so the delivery fee
     * always counts unless the fee waiver applies. A nonzero discountType is used as given; zero
     * lets getInitDiscountType choose from the new-customer limit and whether isFirst equals "1".
     */
    public static OrderBottomInfo createOrderBottomInfo(ShopInfo shop,int discountType){
        OrderBottomInfo orderBottomInfo = new OrderBottomInfo();
        orderBottomInfo.setShopId(shop.getShopId());
        orderBottomInfo.setIsFirst(shop.getIsFirst());
        orderBottomInfo.setShopName(shop.getShopName());
        orderBottomInfo.setShopPrice(shop.getShopPrice());
        orderBottomInfo.setDiscount(shop.getDiscount());
        orderBottomInfo.setDeliverFee(shop.getDeliverFee());
        orderBottomInfo.setFullReduction(shop.getFullReduction());
        orderBottomInfo.setMeans(0);
        orderBottomInfo.setTotality(shop.getTotality());
        orderBottomInfo.setNewCustomerLimit(shop.getNewCustomerLimit());
        orderBottomInfo.setNewCustomerDiscount(shop.getNewCustomerDiscount());
        if(discountType!=0){
            orderBottomInfo.setDiscountType(discountType);
        }else
            orderBottomInfo.setDiscountType(getInitDiscountType(shop.getNewCustomerLimit(),shop.getShopPrice(),TextUtils.equals(shop.getIsFirst(),"1")));
        // The discount amount is the percentage saving whatever the discount type, so with the
        // new-customer type it still holds the percentage figure.
        orderBottomInfo.setDiscountAmount(getDisCountPrice(orderBottomInfo,shop.getShopPrice()));
        // This must run after the discount type and means are set, because getAmount reads both.
        orderBottomInfo.setMoney(getAmount(orderBottomInfo));
        orderBottomInfo.setAddress(shop.getAddress());
        return orderBottomInfo;
    }
    /**
     * Works like the overload given a discountType of 0: the type is always chosen by
     * getInitDiscountType.
     */
    public static OrderBottomInfo createOrderBottomInfo(ShopInfo shop){
        OrderBottomInfo orderBottomInfo = new OrderBottomInfo();
        orderBottomInfo.setShopId(shop.getShopId());
        orderBottomInfo.setIsFirst(shop.getIsFirst());
        orderBottomInfo.setShopName(shop.getShopName());
        orderBottomInfo.setShopPrice(shop.getShopPrice());
        orderBottomInfo.setDiscount(shop.getDiscount());
        orderBottomInfo.setDeliverFee(shop.getDeliverFee());
        orderBottomInfo.setFullReduction(shop.getFullReduction());
        orderBottomInfo.setMeans(0);
        orderBottomInfo.setTotality(shop.getTotality());
        orderBottomInfo.setNewCustomerLimit(shop.getNewCustomerLimit());
        orderBottomInfo.setNewCustomerDiscount(shop.getNewCustomerDiscount());
        orderBottomInfo.setDiscountType(getInitDiscountType(shop.getNewCustomerLimit(),shop.getShopPrice(),TextUtils.equals(shop.getIsFirst(),"1")));

        orderBottomInfo.setDiscountAmount(getDisCountPrice(orderBottomInfo,shop.getShopPrice()));
        orderBottomInfo.setMoney(getAmount(orderBottomInfo));
        orderBottomInfo.setAddress(shop.getAddress());
        return orderBottomInfo;
    }
    /**
     * Returns DISCOUNTTYPE_NEWCOUSTOMER (3) when isFirst holds and money reaches the
     * limit, e.g. limit 30 and money 30. Otherwise it returns DISCOUNTTYPE_DISCOUNT (2). FULL and
     * BUYNOW never come from here.
     */
    private static int getInitDiscountType(double newCustomerLimit, double money, boolean isFirst){
        boolean isNewCoustomer =newCustomerLimit<=money&&isFirst;
        return isNewCoustomer?DISCOUNTTYPE_NEWCOUSTOMER:DISCOUNTTYPE_DISCOUNT;
    }
    /**
     * Returns money minus money times discount/10, with the factor rounded to two places and the
     * result formatted to two decimals. US symbols force a dot separator so Double.valueOf can
     * parse the text in any device locale. For example, discount 8 and money 50 give a factor of
     * 0.8 and a saving of 10.00.
     */
    public static double getDisCountPrice(OrderBottomInfo orderBottomInfo ,double money){
        double discount = orderBottomInfo.getDiscount();
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(df.format(Utils.subtract(money,Utils.mul(money,Utils.round(Utils.mul(discount,0.1),2).doubleValue()))));
    }
    /**
     * Total is shop price minus the type-specific discount plus the delivery fee actually charged.
     * For example, price 50, discount type 2 with discount 9, fee 5 and fee-waiver threshold 30
     * give 50 - 5 + 0 = 45.
     */
    public static double getAmount(OrderBottomInfo orderBottomInfo ){
        double  AmountPrice=0;
        double shopPrice = orderBottomInfo.getShopPrice();
        double discount = getDisCount(orderBottomInfo,shopPrice);
        double actDeliverFee = getActDeliverFee(orderBottomInfo);
        AmountPrice = Utils.add(Utils.subtract(shopPrice,discount),actDeliverFee);
        return AmountPrice;
    }
    /**
     * Only types 2 and 3 reduce the price. Type 2 uses the percentage saving on Amount, type 3
     * uses the flat new-customer discount, and types 1, 4, 0 or any other value give 0.
     */
    public static double getDisCount(OrderBottomInfo orderBottomInfo ,double Amount){
        int discountType = orderBottomInfo.getDiscountType();//0 1 2 3
        double discount=0;
        switch (discountType){
            case LifeUtil.DISCOUNTTYPE_DISCOUNT:
                discount = getDisCountPrice(orderBottomInfo, Amount);
                break;
            case LifeUtil.DISCOUNTTYPE_FULL:
                break;
            case LifeUtil.DISCOUNTTYPE_NEWCOUSTOMER:
                discount = orderBottomInfo.getNewCustomerDiscount();
                break;
        }
        return discount;
    }


    /**
     * A fee is charged only when means is 0, and it is waived once the shop price reaches
     * fullReduction. With fee 5 and threshold 30, a price of 25 pays 5 and a price of 30 pays 0. A
     * threshold of 0 waives the fee for any nonnegative price, and any other means gives 0.
     */
    public static double getActDeliverFee(OrderBottomInfo orderBottomInfo ){
        int means = orderBottomInfo.getMeans();
        double fullReduction = orderBottomInfo.getFullReduction();
        double actDeliverFee=0;
        if(means==0){
            actDeliverFee = orderBottomInfo.getDeliverFee();
            if(orderBottomInfo.getShopPrice()>= fullReduction)
                actDeliverFee =0;
        }
        return actDeliverFee;
    }

    //获取总订单总费用
    public static double getTotalPrice(List<OrderInfo> dataList){
        // Header and item rows are ignored, so an empty list or a list with no bottom rows gives
        // 0.0.
        double totalPrice = 0.0;
        for (int i = 0; i < dataList.size(); i++) {
                OrderInfo orderInfo = dataList.get(i);
                if(orderInfo instanceof OrderBottomInfo)
                    totalPrice = Utils.add(((OrderBottomInfo) orderInfo).getMoney(),totalPrice);
        }
        return totalPrice;
    }

    /**
     * 创建订单msg参数
     * @param selectPayType 付款方式
     * @param payTools 支付工具
     * @param address 送货地址
     */
    public static HashMap createOrderMsg(List<OrderInfo> dataList, String selectPayType, String payTools , String address,String name,String phone){
        // The top-level map holds the overall total, the pay tool and one entry per shop under
        // "data". It is returned only as a JSON string under "content".
        HashMap param = new HashMap();

        double money = LifeUtil.getTotalPrice(dataList);
        param.put("money",money);
        // String.valueOf turns a null pay tool into the text "null" instead of failing.
        param.put("payTools",String.valueOf(payTools));

        List datas = new ArrayList();
        for (int i = 0; i < dataList.size(); i++) {
            OrderInfo orderInfo = dataList.get(i);
            if(orderInfo instanceof OrderBottomInfo){
                HashMap shopInfo = new HashMap();

                OrderBottomInfo orderBottomInfo = (OrderBottomInfo) orderInfo;
                // Each bottom row yields one shop entry, and items are later matched to it by this
                // id.
                long shopId = orderBottomInfo.getShopId();
                shopInfo.put("shopId", String.valueOf(shopId));//店铺id

                HashMap delivery = new HashMap();
                // All shops share the same delivery address, name and phone.
                delivery.put("address",address);//配送地址
                delivery.put("name",name);//姓名
                delivery.put("phone",phone);//电话
                shopInfo.put("deliver",delivery);

                // The fee is recomputed from the row's means and prices rather than read from a
                // stored field, so it equals what getAmount added.
                shopInfo.put("deliverFee",LifeUtil.getActDeliverFee(orderBottomInfo));//单店配送费
                shopInfo.put("money",orderBottomInfo.getMoney());//该店铺总价
                shopInfo.put("means",orderBottomInfo.getMeans());//配送方式
                shopInfo.put("payType", String.valueOf(selectPayType));
                shopInfo.put("userRemark",orderBottomInfo.getUserRemark());

                // The full-reduction amount is always sent as "0". The first-order and percentage
                // amounts are sent as strings whatever the chosen discount type.
                shopInfo.put("fullDiscountMoney","0");
                shopInfo.put("firstDiscountMoney",String.valueOf(orderBottomInfo.getNewCustomerDiscount()));
                shopInfo.put("discountType",String.valueOf(orderBottomInfo.getDiscountType()));
                shopInfo.put("discountMoney",String.valueOf(orderBottomInfo.getDiscountAmount()));

                List shopGoods = new ArrayList();
                // Scans the entire list again for each shop, so the cost grows with the number of
                // shops times the number of rows, and item order follows the list.
                for (int j = 0; j < dataList.size(); j++) {
                    Map orderGoodsInfo = null;
                    OrderInfo orderItemInfo = dataList.get(j);
                    if(orderItemInfo instanceof OrderItemInfo){
                        OrderItemInfo goods = (OrderItemInfo)orderItemInfo;
                        if(goods.getShopId() == shopId){
                            orderGoodsInfo = new HashMap();
                            orderGoodsInfo.put("colour",goods.getColour());
                            orderGoodsInfo.put("spec",goods.getSpec());
                            orderGoodsInfo.put("goodsId",String.valueOf(goods.getGoodsId()));
                            orderGoodsInfo.put("price",goods.getGoodsPrice());
                            orderGoodsInfo.put("shoppingCarId",String.valueOf(goods.getShoppingCarId()));
                            orderGoodsInfo.put("image",goods.getImage());
                            orderGoodsInfo.put("number",goods.getNumber());
                            orderGoodsInfo.put("goodsName",goods.getGoodsName());
                            shopGoods.add(orderGoodsInfo);
                        }
                    }
                }
                shopInfo.put("goods",shopGoods);
                datas.add(shopInfo);
            }
        }
        param.put("data",datas);
        HashMap cloudDoc = new HashMap();
        cloudDoc.put("content",JsonUtil.toJson(param));
        return cloudDoc;
    }

    /**
     * Turns a spike response into a one-item goods list with quantity 1, priced by the activity
     * status. While the spike runs, the id is the spike record's id and the price is the sec-kill
     * price unless surplusSku is 0. In every other listed status, the plain goods id and price are
     * used.
     */
    public static List<GoodsInfo> getSpikeGoods(SpikeGoodsEntity.ResultBean spikeGoodsEntity){
        SpikeGoodsEntity.ResultBean.ShopBean shopBean = spikeGoodsEntity.getShop();
        SpikeGoodsEntity.ResultBean.GoodsBean goodsEntity = spikeGoodsEntity.getGoods();

        List<GoodsInfo> list =new ArrayList<>();

        GoodsInfo goodsInfo =new GoodsInfo();
        goodsInfo.setShopId(shopBean.getId());
        goodsInfo.setNumber(1);
        goodsInfo.setImage(goodsEntity.getImage());
        goodsInfo.setNewClasses(goodsEntity.getNewClasses());
        goodsInfo.setMoney(goodsEntity.getMoney());
        // A status outside the three constants leaves price and goods id at their defaults, and a
        // null status throws from the string switch.
        switch (spikeGoodsEntity.getActivity().getStatus()) {
            case TYPE_SPIKE_NOT_STARTED:// 1: 未开始
                goodsInfo.setPrice(spikeGoodsEntity.getGoods().getPrice());
                goodsInfo.setGoodsId(spikeGoodsEntity.getGoods().getId());
                break;
            case TYPE_SPIKE_PROCESSING:// 2 进行中
                // A surplusSku of 0 means the spike stock is used up, so the item falls back to
                // the regular price.
                goodsInfo.setPrice(spikeGoodsEntity.getSurplusSku() == 0 ? spikeGoodsEntity.getGoods().getPrice() : spikeGoodsEntity.getSecKillPrice());
                goodsInfo.setGoodsId(spikeGoodsEntity.getId());
                break;
            case TYPE_SPIKE_FINISHED:// 3  结束
                goodsInfo.setPrice(spikeGoodsEntity.getGoods().getPrice());
                goodsInfo.setGoodsId(spikeGoodsEntity.getGoods().getId());
                break;
        }
        goodsInfo.setInventory(goodsEntity.getInventory());
        goodsInfo.setGoodsName(goodsEntity.getName());

        list.add(goodsInfo);
        return list;
    }

    /**
     * Builds the matching one-shop list for a spike checkout, copying the shop's fee and discount
     * settings. The shop price repeats the price choice in getSpikeGoods, so the bottom row prices
     * the same amount as the item row.
     */
    public static List<ShopInfo> getSpikeShop (SpikeGoodsEntity.ResultBean spikeGoodsEntity){
        SpikeGoodsEntity.ResultBean.ShopBean shopBean = spikeGoodsEntity.getShop();
        SpikeGoodsEntity.ResultBean.GoodsBean goodsEntity = spikeGoodsEntity.getGoods();
        List<ShopInfo> list = new ArrayList<>();
        ShopInfo shop = new ShopInfo();
        shop.setAddress(shopBean.getAddress());
        shop.setNewCustomerDiscount(shopBean.getNewCustomerDiscount());
        shop.setSendingFee(shopBean.getSendingFee());
        shop.setShopName(shopBean.getName());
        shop.setDiscount(shopBean.getDiscount());
        shop.setFullReduction(shopBean.getFullReduction());
        shop.setShopId(shopBean.getId());
        shop.setDeliverFee(shopBean.getDeliverFee());
        shop.setNewCustomerLimit(shopBean.getNewCustomerLimit());

        //goods
        switch (spikeGoodsEntity.getActivity().getStatus()) {
            case TYPE_SPIKE_NOT_STARTED:// 1: 未开始
                shop.setShopPrice(goodsEntity.getPrice());
                break;
            case TYPE_SPIKE_PROCESSING:// 2 进行中
                shop.setShopPrice(spikeGoodsEntity.getSurplusSku() == 0 ? spikeGoodsEntity.getGoods().getPrice() : spikeGoodsEntity.getSecKillPrice());
                break;
            case TYPE_SPIKE_FINISHED:// 3  结束
                shop.setShopPrice(spikeGoodsEntity.getGoods().getPrice());

                break;
        }
        // The total is fixed at 1 because the spike path always orders a single item.
        shop.setTotality(1);
        list.add(shop);
        return list;
    }


    /**
     * Wraps a normal product-detail response as one goods entry with quantity 1 at its current
     * price, tagged with the shop id so createDataList can group it.
     */
    public static List<GoodsInfo> getGoods (GoodsDataEmtity.ResultBean.GoodsBean goodsBean, GoodsDataEmtity.ResultBean.ShopBean shopBean){
        List<GoodsInfo> list = new ArrayList<>();
        GoodsInfo goods = new GoodsInfo();
        goods.setShopId(shopBean.getId());
        goods.setNumber(1);
        goods.setImage(goodsBean.getImage());
        goods.setNewClasses(goodsBean.getNewClasses());
        goods.setMoney(goodsBean.getMoney());
        goods.setPrice(goodsBean.getPrice());
        goods.setGoodsId(goodsBean.getId());
        goods.setInventory(goodsBean.getInventory());
        goods.setGoodsName(goodsBean.getName());
        list.add(goods);
        return list;
    }
    /**
     * Builds the one-shop list for a direct purchase. The shop price is the given goodsPrice
     * because a single item of quantity 1 makes up the whole subtotal. Unlike getSpikeShop, this
     * does not copy an address.
     */
    public static List<ShopInfo> getShop (GoodsDataEmtity.ResultBean.ShopBean shopBean, double goodsPrice){
        List<ShopInfo> list = new ArrayList<>();
        ShopInfo shop = new ShopInfo();
        shop.setNewCustomerDiscount(shopBean.getNewCustomerDiscount());
        shop.setSendingFee(shopBean.getSendingFee());
        shop.setShopName(shopBean.getName());
        shop.setDiscount(shopBean.getDiscount());
        shop.setFullReduction(shopBean.getFullReduction());
        shop.setShopId(shopBean.getId());
        shop.setDeliverFee(shopBean.getDeliverFee());
        shop.setNewCustomerLimit(shopBean.getNewCustomerLimit());
        //goods price
        shop.setShopPrice(goodsPrice);
        shop.setTotality(1);

        list.add(shop);
        return list;
    }
}
