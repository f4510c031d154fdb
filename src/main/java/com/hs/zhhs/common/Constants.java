/*
 * Holds app-wide constants: a page size of 10, three string keys, the privacy-policy and
 * user-agreement page addresses, and the enum of user identity types.
 */
package com.hs.zhhs.common;

public class Constants {
    public final static int kPageSize = 10;

    public final static String SEARCH_STORE = "SEARCH_STORE_HISTORY";

    public final static String SEARCH_ALL = "SEARCH_HISTORY";

    public final static String SEARCH_SHOP = "SERACH_SHOP";

    // 隐私政策
    public final static String privacyUrl = "https://app.campus.example/app/profile/privacy";

    // 用户协议
    public final static String agreementUrl = "https://app.campus.example/app/profile/agreement";

    /**
     * 用户身份类型，对应服务端 identity 字段：NORMAL 游客、STUDENT 学生、PARENTS 家长、ALUMNI 校友、
     * STAFF 教职工、MERCHANT 商户、MERCHANT_STAFF 商户员工
     */
    public enum IdentityType {
        /**
         * Declaration order fixes each ordinal, from 0 for Identity_NORMAL to 6 for
         * Identity_MERCHANT_STAFF, so inserting or reordering entries changes those values.
         */
        Identity_NORMAL,
        Identity_STUDENT,
        Identity_PARENTS,
        Identity_ALUMNI,
        Identity_STAFF,
        Identity_MERCHANT,
        Identity_MERCHANT_STAFF
    }
}
