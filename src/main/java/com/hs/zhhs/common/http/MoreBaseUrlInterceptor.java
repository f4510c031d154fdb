/*
 * Sends a request to another host when it carries a Target_Url header that differs from the
 * zhhs.server system property, or that property's default. Only the host and port are replaced, so
 * the scheme, path and query of the original URL stay, and the header itself is left on the
 * request.
 */
package com.hs.zhhs.common.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MoreBaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //获取request的创建者builder
        HttpUrl oldHttpUrl = request.url();
        Request.Builder builder = request.newBuilder();
        //获取头信息中的目标地址
        String key = request.headers().get("Target_Url");
        if (!TextUtils.isEmpty(key)
                && !TextUtils.equals(key, System.getProperty("zhhs.server", "https://app.example/app/"))) {
            HttpUrl httpUrl = HttpUrl.parse(key);
            HttpUrl BaseUrl = oldHttpUrl.newBuilder()
                    .host(httpUrl.host())
                    .port(httpUrl.port())
                    .build();
            return chain.proceed(builder.url(BaseUrl).build());
        }
        return chain.proceed(request);
    }
}
