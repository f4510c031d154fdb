/*
 * Numeric pay-type codes shared by the pay screens; PayWebActivity reads one from the "pay_type"
 * extra to choose which request to send and which event to post once payment succeeds.
 */
package com.pribebex.hsej.pay;

public class PayConfigs {

	public static final int PAY_TYPE_CORPOR = 1;//快递联盟 (1)
	public static final int PAY_TYPE_GROUP_BUYING = 2;//团购 (2)
	public static final int PAY_TYPE_COMMON_SERVICE = 3;//同城服务 (3)
	public static final int PAY_TYPE_COST_DETAIL = 4;//代办费用 (4)
	public static final int PAY_TYPE_COMMON_WORKS = 5;
	public static final int PAY_TYPE_ONE_CAR_SOLUTION = 6;//一卡通挂失后解决方案 (6)
	public static final int PAY_TYPE_GOODS_CITY_DEAL = 7;//同城服务 (7)
	public static final int PAY_TYPE_GOODS_CITY_ORDER = 8;//同城服务 (8)
	public static final int PAY_TYPE_GOODS_WATER_FEE = 9;//水费缴费 (9)
	public static final int PAY_TYPE_GOODS_SCHOOL_FEE = 10;//缴纳学费 (10)
	public static final int PAY_TYPE_GOODS_THIRD_SERVICE = 11;//第三方缴费 (11)
	public static final int PAY_TYPE_CAMPUS_NET = 12;//校园网缴费
	public static final int PAY_TYPE_DORM = 13;//宿舍费 (13)
	/**
	 * Its success case in PayWebActivity posts event 64.
	 */
	public static final int PAY_TYPE_PAY_BACK = 14;
	
}
