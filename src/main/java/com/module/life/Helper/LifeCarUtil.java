/*
 * Works over a shopping cart held as one flat list of CheckInfo entries, where ShopInfo entries
 * and GoodsInfo entries are mixed and told apart by runtime type. Checked goods are picked out
 * first, and that selection then drives the rest: finding the shops that own those goods, testing
 * each shop's subtotal against its sending fee, checking stock, and joining ids into
 * comma-separated strings. Money is summed through Utils.add and Utils.mul rather than plain
 * operators. The fee checks write each passing shop's subtotal and item count back onto that
 * ShopInfo object, so the cart's shop entries are changed as a side effect.
 */
package com.module.life.Helper;

import android.app.Activity;

import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.CheckInfo;
import com.module.life.bean.GoodsInfo;
import com.module.life.bean.ShopInfo;

import java.util.ArrayList;
import java.util.List;

public class LifeCarUtil {
	private static void alerDialog(Activity activity,String tishi){
	}
	public static boolean isShop(CheckInfo info) {
		if (info instanceof ShopInfo)
			return true;
		return false;
	}

	public static boolean isGoods(CheckInfo info) {
		if (info instanceof GoodsInfo)
			return true;
		return false;
	}

	/**
	 * Only GoodsInfo entries whose check flag is set are counted; shop entries add nothing even
	 * when checked. For example, 2 items at 3.5 add 7.0 to the total.
	 */
	public static double getTotalPrice(List<CheckInfo> dells) {
		double price = 0;
		for (int i = 0; i < dells.size(); i++) {
			CheckInfo info = dells.get(i);
			if (isGoods(info) && info.isCheck()) {
				GoodsInfo g = (GoodsInfo) info;
				price = Utils.add(Utils.mul(g.getNumber(), g.getPrice()), price);
			}
		}
		return price;
	}
	/**
	 * 普通购物车，获取选中的商品
	 * @param dells
	 * @return
	 */
	public static List<GoodsInfo>getSelectGoodsInfoList(List<CheckInfo> dells){
		List<GoodsInfo>selectGoodsList=new ArrayList<GoodsInfo>();
		for (int i = 0; i < dells.size(); i++) {
			CheckInfo info = dells.get(i);
			if (isGoods(info) && info.isCheck()) {
				GoodsInfo g = (GoodsInfo) info;
				selectGoodsList.add(g);
			}
		}
		return selectGoodsList;
	}
	
	
	/**
	 * 
	 * 普通购物车，获取选中的店铺
	 * @param dells   购物车
	 * @param selectGoodsList 选中的商品
	 * @return
	 */
	public static List<ShopInfo>getSelectShopInfoList(List<CheckInfo> dells,List<GoodsInfo>selectGoodsList){
		// Shops come out in their cart order, and only shops owning at least one selected good are
		// kept.
		List<ShopInfo>selectShopList=new ArrayList<ShopInfo>();
		for (int i = 0; i < dells.size(); i++) {
			CheckInfo info = dells.get(i);
			if (isShop(info)) {
				ShopInfo shop = (ShopInfo) info;
				int shopId=shop.getShopId();
				for (int j = 0; j < selectGoodsList.size(); j++) {
					GoodsInfo g=selectGoodsList.get(j);
					if(g.getShopId()==shopId){
						// A shop with several selected goods matches once per good, so this
						// contains check stops it being added again.
						if(!selectShopList.contains(shop))
							selectShopList.add(shop);
					}
				}
			}
		}
		return selectShopList;
	}
	
	/**
	 * 检查是否可以结算
	 * @param activity
	 * @param dells 购物车
	 * @param selectGoodsList 选中的商品
	 * @return
	 */
	public static boolean checkSendingFee(Activity activity,List<CheckInfo> dells,  List<GoodsInfo>selectGoodsList){
		List<ShopInfo>selectShopList=getSelectShopInfoList( dells, selectGoodsList);
		for (int i = 0; i < selectShopList.size(); i++) {
			ShopInfo shop = selectShopList.get(i);
			int shopId=shop.getShopId();
			double shopPrice=0;
			int totality=0;
			// Sums quantity and quantity times price over the selected goods whose shop id matches
			// this shop.
			for (int j = 0; j < selectGoodsList.size(); j++) {
				GoodsInfo g=selectGoodsList.get(j);
				if(shopId==g.getShopId()){
					int number=g.getNumber();
					totality+=number;
					shopPrice=Utils.add(shopPrice, Utils.mul(number, g.getPrice()));
				}
			}
			double sendfee=Double.valueOf(shop.getSendingFee());
			// With a fee of 20 and a subtotal of 15 this returns false at once; shops earlier in
			// the list have already had their subtotal and count written.
			if(shopPrice<sendfee){
				double poor=Utils.subtract(sendfee, shopPrice);
				return false;
			}else{
				// Written only when the shop meets its fee.
				shop.setShopPrice(shopPrice);
				shop.setTotality(totality);
			}
		}
		return true;
	}
	
	
	/**
	 * 检查是否可以结算
	 * @param activity
	 * @param shopinfo 选择的商铺
	 * @param goodsinfo 选择的商品
	 * @return
	 */
	public static boolean checkSendingFeeBuyNow(Activity activity,List<ShopInfo> shopinfo ,  List<GoodsInfo>goodsinfo){
		// Uses the caller's list as given, so a shop with no matching goods gets a subtotal of 0
		// and fails whenever its fee is above 0.
		List<ShopInfo>selectShopList=shopinfo;
		for (int i = 0; i < selectShopList.size(); i++) {
			ShopInfo shop = selectShopList.get(i); 
			int shopId=shop.getShopId();
			double shopPrice=0;
			int totality=0;
			for (int j = 0; j < goodsinfo.size(); j++) {
				GoodsInfo g=goodsinfo.get(j);
				if(shopId==g.getShopId()){
					int number=g.getNumber();
					totality+=number;
					shopPrice=Utils.add(shopPrice, Utils.mul(number, g.getPrice()));
				}
			}
			double sendfee=Double.valueOf(shop.getSendingFee());
			if(shopPrice<sendfee){
				double poor=Utils.subtract(sendfee, shopPrice);
				return false;
			}else{
				shop.setShopPrice(shopPrice);
				shop.setTotality(totality);
			}
		}
		return true;
	}
	
	
	/**
	 * 检查库存
	 * @param activity
	 * @param selectGoodsList
	 * @return
	 */
	public static boolean checkIventory(Activity activity,List<GoodsInfo>selectGoodsList){
		for (int j = 0; j <selectGoodsList.size(); j++) {
			GoodsInfo g=selectGoodsList.get(j);
			int inventory=g.getInventory();
			int buyNumber=g.getNumber();
			// Buying exactly the stock on hand passes; only a quantity above it fails, and the
			// first failing good stops the check.
			if(buyNumber>inventory){
				return false;
			}
		}
		return true;
	}
	/**
	 * 立即购买，购买的商品id
	 * @param selectGoodsList
	 * @return
	 */
	public static String getSelectGoodsIds(List<GoodsInfo>selectGoodsList){
		String ids="";
		StringBuffer buffer=new StringBuffer();
		for (int j = 0; j <selectGoodsList.size(); j++) {
			GoodsInfo g=selectGoodsList.get(j);
			buffer.append(g.getGoodsId());
			buffer.append(",");
		}
		ids=buffer.toString();
		// Drops the trailing comma, so goods ids 5 and 9 give "5,9", and an empty list gives an
		// empty string.
		if(ids.endsWith(",")){
			ids=ids.substring(0, ids.length()-1);
		}
		return ids;
	}
	/**
	 * 普通购物车，提交结算的购物车id
	 * @param selectGoodsList
	 * @return
	 */
	public static String getSelectShoppingCarIds(List<GoodsInfo>selectGoodsList){
		String ids="";
		StringBuffer buffer=new StringBuffer();
		for (int j = 0; j <selectGoodsList.size(); j++) {
			GoodsInfo g=selectGoodsList.get(j);
			buffer.append(g.getShoppingCarId());
			buffer.append(",");
		}
		ids=buffer.toString();
		// Same joining rule as for goods ids, here over the cart entry ids.
		if(ids.endsWith(",")){
			ids=ids.substring(0, ids.length()-1);
		}
		return ids;
	}
	
	/**
	 * Returns the list position of the first shop entry with this id, or -1 when no shop entry
	 * matches.
	 */
	public static int getShopInfo(List<CheckInfo> dells,int shopId){
		int index=-1;
		for (int i = 0; i < dells.size(); i++) {
			CheckInfo info = dells.get(i);
			if (isShop(info)) {
				ShopInfo shopinfo = (ShopInfo) info;
				int id=shopinfo.getShopId();
				if(id==shopId){
					index=i;
					break;
				}
			} 
		}
		return index;
	}
}
