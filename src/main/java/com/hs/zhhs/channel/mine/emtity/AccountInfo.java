package com.hs.zhhs.channel.mine.emtity;

import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.emtity.UserInfo;
import com.hs.zhhs.common.http.HttpClient;

import java.util.HashMap;

public class AccountInfo {

    public static Constants.IdentityType identityType;


    /**
     * 账户验证状态
     *
     * @return VERIFIED AccountInfo.identityTypeString() 审核中 认证失败 默认 点击认证
     */

    public static String verifyStatusString() {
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


    public static String identityTypeStringWithType(String type) {
        HashMap<String, Object> result = getIdentityTypeStringWithType(type);
        return result.get("title").toString();
    }

    public static HashMap<String, Object> getIdentityTypeStringWithType(String type) {
        String suc = "普通用户";

        Constants.IdentityType resule = Constants.IdentityType.Identity_NORMAL;
        switch (type) {
            case "STUDENT":
                suc = "学生";
                resule = Constants.IdentityType.Identity_STUDENT;
                break;
            case "PARENTS":
                suc = "家长";
                resule = Constants.IdentityType.Identity_PARENTS;
                break;
            case "ALUMNI":
                suc = "校友";
                resule = Constants.IdentityType.Identity_ALUMNI;
                break;
            case "STAFF":
                suc = "教职工";
                resule = Constants.IdentityType.Identity_STAFF;
                break;
            case "MERCHANT":
                suc = "商户";
                resule = Constants.IdentityType.Identity_MERCHANT;
                break;
            case "MERCHANT_STAFF":
                suc = "商户员工";
                resule = Constants.IdentityType.Identity_MERCHANT_STAFF;
                break;
            case "NORMAL":
                suc = "游客";
                resule = Constants.IdentityType.Identity_NORMAL;
                break;
        }

        HashMap<String, Object> result = new HashMap<>();
        result.put("title", suc);
        result.put("type", resule);

        return result;
    }
}
