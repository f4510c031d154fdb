/*
 * Turns the current user's verification status and identity code, read from HttpClient's user
 * info, into display text, a numeric status or an IdentityType. Every identity lookup goes through
 * getIdentityTypeStringWithType, which returns a map with a "title" string and a "type" enum. The
 * other methods read one of those two keys.
 */
package com.hs.zhhs.channel.mine.emtity;

import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.emtity.UserInfo;
import com.hs.zhhs.common.http.HttpClient;

import java.util.HashMap;

public class AccountInfo {

    /**
     * Public static and not written by any method here.
     */
    public static Constants.IdentityType identityType;


    /**
     * 账户验证状态
     *
     * @return VERIFIED AccountInfo.identityTypeString() 审核中 认证失败 默认 点击认证
     */

    public static String verifyStatusString() {
        // Needs user info to be present. Statuses other than the three listed fall through to
        // 点击认证.
        UserInfo.Item item = HttpClient.getInstance().getUserInfo();

        switch (item.getVerifyStatus()) {
            case "VERIFIED":
                return identityTypeString();
            case "VERIFYING":
                return "审核中";
            case "FAILED":
                return "认证失败";
        }
        return "点击认证";
    }

    /**
     * 0:未认证 1:审核中 2:审核通过 3:被驳回
     */
    public static int verifyStatus() {
        // A missing user info gives 0 here. Otherwise an unlisted status also leaves 0; for
        // example, "FAILED" gives 3.
        UserInfo.Item userInfo = HttpClient.getInstance().getUserInfo();
        if (userInfo == null) return 0;

        int status = 0;
        switch (HttpClient.getInstance().getUserInfo().getVerifyStatus()) {
            case "VERIFIED":
                status = 2;
                break;
            case "VERIFYING":
                status = 1;
                break;
            case "FAILED":
                status = 3;
                break;
        }

        return status;
    }

    /**
     * 身份类型
     */
    public static Constants.IdentityType getIdentityType() {
        // Reads the "type" entry, so an unlisted identity code gives Identity_NORMAL.
        HashMap<String, Object> result = getIdentityTypeStringWithType(HttpClient.getInstance().getUserInfo().getIdentity());
        return (Constants.IdentityType) result.get("type");
    }

    /**
     * 当前用户身份
     */
    public static String identityTypeString() {
        HashMap<String, Object> result = getIdentityTypeStringWithType(HttpClient.getInstance().getUserInfo().getIdentity());
        return result.get("title").toString();
    }


    /**
     * Title-only form, used by IdentityAdapter for identities other than the current one.
     */
    public static String identityTypeStringWithType(String type) {
        HashMap<String, Object> result = getIdentityTypeStringWithType(type);
        return result.get("title").toString();
    }

    /**
     * Example: "MERCHANT" gives 商户 with Identity_MERCHANT. An unlisted code keeps the defaults
     * 普通用户 and Identity_NORMAL, while "NORMAL" itself is titled 游客. A null type throws a
     * NullPointerException, because it is switched on as a String.
     */
    public static HashMap<String, Object> getIdentityTypeStringWithType(String type) {
        String title = "普通用户";

        Constants.IdentityType resultType = Constants.IdentityType.Identity_NORMAL;
        switch (type) {
            case "STUDENT":
                title = "学生";
                resultType = Constants.IdentityType.Identity_STUDENT;
                break;
            case "PARENTS":
                title = "家长";
                resultType = Constants.IdentityType.Identity_PARENTS;
                break;
            case "ALUMNI":
                title = "校友";
                resultType = Constants.IdentityType.Identity_ALUMNI;
                break;
            case "STAFF":
                title = "教职工";
                resultType = Constants.IdentityType.Identity_STAFF;
                break;
            case "MERCHANT":
                title = "商户";
                resultType = Constants.IdentityType.Identity_MERCHANT;
                break;
            case "MERCHANT_STAFF":
                title = "商户员工";
                resultType = Constants.IdentityType.Identity_MERCHANT_STAFF;
                break;
            case "NORMAL":
                title = "游客";
                resultType = Constants.IdentityType.Identity_NORMAL;
                break;
        }

        HashMap<String, Object> result = new HashMap<>();
        result.put("title", title);
        result.put("type", resultType);

        return result;
    }
}
