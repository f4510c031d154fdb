/*
 * Parses the raw map of an authorization call into fields. The constructor copies resultStatus,
 * result and memo by exact key. It then splits result on '&' and takes auth_code and result_code
 * from the parts that start with those names, optionally stripping surrounding double quotes. A
 * null map leaves every field null.
 */
package com.hs.zhhs.common.widget.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果。authV2 返回的 Map 中有 resultStatus、result、memo，
 * result 为 key=value 用 & 连接的字符串，其中有 result_code、auth_code
 */
public class AliAuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 是否去掉 result 中各值两端的双引号
     */
    public AliAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }

        // Any other keys in the map are ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

        String[] resultValue = result.split("&");
        for (String value : resultValue) {
            // Matching is by prefix, and getValue cuts off the name plus '=': the part
            // auth_code="A1" yields "A1" with its quotes, or A1 when quote removal is on.
            if (value.startsWith("auth_code")) {
                authCode = removeBrackets(getValue("auth_code=", value), removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = removeBrackets(getValue("result_code=", value), removeBrackets);
            }
        }
    }

    /**
     * Strips at most one leading and one trailing double quote; null or empty input is returned
     * unchanged.
     */
    private String removeBrackets(String str, boolean remove) {
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    private String getValue(String header, String data) {
        // Cuts off exactly header.length() characters, relying on data starting with header.
        return data.substring(header.length());
    }

    /**
     * 9000 表示请求处理成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * 200 表示授权成功
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
