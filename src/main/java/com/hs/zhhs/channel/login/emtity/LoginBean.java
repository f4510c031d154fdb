/*
 * Response model shared by login and token refresh, keeping the token fields under data on top of
 * HttpItem.
 */
package com.hs.zhhs.channel.login.emtity;

import com.hs.zhhs.common.http.HttpItem;

/**
 * 登录与刷新 token 的返回
 */
public class LoginBean extends HttpItem {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Token for authenticated requests; ClientHelper.appToken adds the current access token to
         * addresses as the token parameter.
         */
        private String access_token;
        /**
         * Token for the refresh request, whose answer comes back in this same model.
         */
        private String refresh_token;
        /**
         * Relative length, not a point in time; ClientHelper.invalidToken compares against a
         * stored expiry instead.
         */
        private long expires_in;// access_token 有效时长，秒
        private String cookies;// 统一身份认证的 cookie

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public long getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(long expires_in) {
            this.expires_in = expires_in;
        }

        public String getCookies() {
            return cookies;
        }

        public void setCookies(String cookies) {
            this.cookies = cookies;
        }
    }
}
