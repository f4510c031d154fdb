/*
 * Turns a failure into an error type plus a message for the user. Each ErrorType constant pairs a
 * code with its default text: an HTTP status, a string code from the server or a local negative
 * number. valueOfKey finds the constant for a code, and the two-argument constructor then chooses
 * between that default text and the message the caller received.
 */
package com.hs.zhhs.common.http;

public class ApiError {

    private String message;
    /**
     * Final and fixed by either constructor, while message can still be replaced inside the
     * code-based constructor.
     */
    private final ErrorType type;

    public String getMessage() {
        return message;
    }

    public ErrorType getType() {
        return type;
    }

    public ApiError(ErrorType type) {
        this.type = type;
        this.message = type.message;
    }

    public ApiError(String code, String message) {
        // A null message becomes "", so an unmatched code never leaves getMessage returning null.
        this.message = message != null ? message : "";
        this.type = ErrorType.valueOfKey(code);
        // Example: code "401" with message "x" gives ApiError_401 and its built-in text.
        // "INVALID_TOKEN" with "expired" keeps "expired" because that type's text is empty. An
        // unmatched "999" gives ApiError_Unknown and keeps the caller's message.
        if (this.type != ErrorType.ApiError_Unknown) {
            this.message = type.message.length() >0 ? type.message :  this.message;
        }
    }

    public  enum ErrorType {
        ApiError_203("用户名密码错误！", "203"),
        ApiError_204("服务器成功处理了请求，没有返回任何内容！", "204"), // 服务器成功处理了请求，但没有返回任何内容。
        ApiError_205("服务器成功处理了请求，没有返回任何内容！", "205"), // 服务器成功处理了请求，但没有返回任何内容
        ApiError_400("服务器不理解请求的语法！", "400"), // 服务器不理解请求的语法。
        ApiError_401("请求要求身份验证！", "401"), // 请求要求身份验证。
        ApiError_403("服务器拒绝请求！", "403"), // 服务器拒绝请求
        ApiError_404("服务器找不到请求的地址！", "404"), // 服务器找不到请求的网页
        ApiError_405("禁用请求中指定的方法！", "405"), // 禁用请求中指定的方法。
        ApiError_408("服务器等候请求发生超时！", "408"), // 服务器等候请求时发生超时。
        ApiError_500("服务器遇到错误，无法完成请求！", "500"), // 服务器内部错误，无法完成请求。
        ApiError_502("错误网关！", "502"), // 错误网关
        ApiError_503("服务器目前无法使用！", "503"), //  服务不可用
        ApiError_505("HTTP 版本不受支持！", "505"), // HTTP 版本不受支持。

        ApiError_2048("您登录次数频繁，请输入验证码！","2048"),
        ApiError_2083("您登录次数频繁，请输入验证码！","2083"),
        ApiError_2084("您登录次数频繁，请输入验证码！","2084"),

        ApiError_UnknownHostException("没有网络连接，请稍后再试", "3"),
        ApiError_TimeOut("连接超时，请稍后再试", "1"),
        ApiError_Unknown("未知错误，请稍后再试", "0"),
        ApiError_NetworkDisconnected("没有网络连接，请稍后再试", "-1"),
        ApiError_Retorfit("Retorfit配置出错，请检查!", "-2"),
        ApiError_Entity("页面好像失联了，请稍后再试试", "-3"),
        ApiError_Local("本地代码错误，请检查!", "-4"),
        /**
         * Empty text, so the code-based constructor keeps the server's own message for this code.
         */
        ApiError_WECHAT_NOT_BIND("", "WECHAT_NOT_BIND"),
        ApiError_INVALID_TOKEN("", "INVALID_TOKEN"),
        ApiError_Data("远程服务器好像失联了，请稍后再试", "-5"); // 远程数据错误


        private final String value;

        private String message;

        private ErrorType(String message, String value) {
            this.value = value;
            this.message = message;
        }

        /**
         * Compares the key with every constant's code, and the codes are all distinct. A null or
         * unmatched key leaves ApiError_Unknown, since equals(null) is false.
         */
        public static ErrorType valueOfKey(final String key) {
            ErrorType temp = ApiError_Unknown;
            for (ErrorType errorType : ErrorType.values()) {
                if (errorType.value.equals(key)) {
                    temp = errorType;
                }
            }
            return temp;
        }

        public static ErrorType valueOf(final String key, final String message) {
            ErrorType temp = ApiError_Unknown;
            temp.message = message;
            for (ErrorType errorType : ErrorType.values()) {
                if (errorType.value.equals(key)) {
                    errorType.message = message;
                    temp = errorType;
                }
            }
            return temp;
        }
    }
}
