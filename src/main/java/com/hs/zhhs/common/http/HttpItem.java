package com.hs.zhhs.common.http;

/**
 * 接口返回数据的基类。服务端统一返回 {"code": "SUCCESS", "message": "...", "data": ...}，
 * HttpTask 用 Gson 把整段返回解析成 startTask 指定的子类，子类只需声明自己的 data。
 */
public class HttpItem {

    // 返回码，成功时为 "SUCCESS"
    private String code;
    // 服务端给出的提示信息
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
