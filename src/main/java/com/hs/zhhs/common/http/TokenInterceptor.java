/*
 * Inspects every plain-text response body for token errors. On INVALID_TOKEN it retries once with
 * the token HttpClient holds, if that differs from the one sent. Otherwise it retries with a token
 * from getNewToken, a blocking refresh call. On TOKEN_IS_EXPIRED it logs out and posts event
 * 10005. The retry path synchronizes on this interceptor, so a request that waited may find a new
 * stored token and reuse it instead of refreshing again.
 */
package com.hs.zhhs.common.http;

import com.google.gson.Gson;
import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import udesk.org.jivesoftware.smack.util.StringUtils;

public class TokenInterceptor implements Interceptor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        // Compressed bodies, meaning any Content-Encoding other than identity, are passed through
        // unread.
        if (null != responseBody && !bodyEncoded(response.headers())) {
            String errorMsg = getBodyString(responseBody);
            if(StringUtils.isNotEmpty(errorMsg)){
                // The check is a substring search over the whole body, so the marker counts
                // wherever it appears in the body.
                if (errorMsg.contains("INVALID_TOKEN")) {
                    synchronized (this) {
                        String token = HttpClient.getInstance().getAccessToken();
                        String currentToken = request.header("Authorization");
                        // Full header values are compared, so a stored token abc becomes Bearer
                        // abc. A request sent with Bearer old is then retried with Bearer abc and
                        // no refresh.
                        if (token != null && !("Bearer " + token).equals(currentToken)) {
                            Request newRequest = request.newBuilder()
                                    .header("Authorization", "Bearer " + token)
                                    .build();
                            // The failed response is closed before the retry, because its body
                            // will not be returned to the caller.
                            response.close();
                            return chain.proceed(newRequest);
                        }
                        String newToken = getNewToken();
                        // When the refresh yields an empty string, no retry happens and the
                        // original error response is returned below.
                        if (StringUtils.isNotEmpty(newToken)) {
                            Request newRequest = request.newBuilder()
                                    .header("Authorization", "Bearer " + newToken)
                                    .build();
                            response.close();
                            return chain.proceed(newRequest);
                        }
                    }
                }else if (errorMsg.contains("TOKEN_IS_EXPIRED")) {
                    // An expired session is not retried, and the caller still receives the
                    // original response.
                    HttpClient.getInstance().logout();
                   ZCRxBus.getDefault().post(new NoticeEvent(10005,null));
                }
            }
        }
        return response;
    }

    // 判断token是否过期
    private boolean isTokenExpired(String response) {
        return response.contains("INVALID_TOKEN");
    }

    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Posts a refresh_token grant synchronously on its own client with a 5-second read timeout. It
     * returns an empty string on network failure, on an expired refresh token, or when the reply
     * has no data.
     */
    public static String getNewToken() {
        String newToken = "";
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", HttpClient.getInstance().getRefreshToken());
        RequestBody jsonBody = RequestBody.create(new Gson().toJson(params), JSON);
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        // The base URL comes from the zhhs.server system property, with a built-in default when it
        // is unset.
        Call call = client.newCall(new Request.Builder().url(System.getProperty("zhhs.server", "https://auth.example/") + "account/token").post(jsonBody).addHeader("User-Agent", Utils.getUserAgent(Utils.getContext())).build());
        try (Response response = call.execute()) {
            String responseString = getBodyString(response.body());
            // An expired refresh token ends the session the same way intercept does.
            if (responseString.contains("TOKEN_IS_EXPIRED")) {
                HttpClient.getInstance().logout();
                ZCRxBus.getDefault().post(new NoticeEvent(10005,null));
            } else {
                LoginBean bean = JsonUtil.GsonToBean(responseString, LoginBean.class);
                if (bean != null && bean.getData() != null) {
                    // The new login is stored before its access token is returned, so later
                    // requests read it from HttpClient.
                    HttpClient.getInstance().setLoginSuccess(bean);
                    newToken = bean.getData().getAccess_token();
                }
            }
        } catch (IOException e) {
            // A failed call leaves newToken empty, which makes intercept return the original
            // response.
            e.printStackTrace();
        }
        return newToken;
    }


    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns the string of the {@code body}.
     */
    public static String getBodyString(ResponseBody body) throws IOException {
        long contentLength = body.contentLength();
        BufferedSource source = body.source();
        // Loads the whole body into the buffer. Reading a clone below leaves those bytes unread,
        // so the response body can still be read downstream.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            try {
                // Uses the Content-Type charset, falling back to UTF-8. A charset name the
                // platform does not support yields an empty string.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                return "";
            }
        }

        if (!isPlaintext(buffer)) {
            return "";
        }

        // OkHttp reports -1 for an unknown length, so only an explicit length of 0 returns empty
        // here.
        if (contentLength != 0) {
            return buffer.clone().readString(charset);
        }
        return "";
    }

    public static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // At most 16 code points from the first 64 bytes are checked. Any control character
            // other than whitespace, such as a zero byte, marks the body as binary.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }

    }
}
