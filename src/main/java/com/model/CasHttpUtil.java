/*
 * Sends requests to the CAS server at Configs.HSCASUrl through one lazily built OkHttpClient. Its
 * cookie jar keeps cookies per host in memory and adds a TGC cookie read from preferences.
 * startTask runs asynchronously and reports through a CasHttpListener, always on the UI thread.
 * uploadImage and getCASCookie block until the response arrives, so they must be called off the
 * main thread. Each of them returns either the result string, which it also saves as the TGC
 * cookie, or an Error. syncCookie copies cookie strings into the WebView CookieManager. userAgent
 * must be assigned before any request, because every request builder adds it as a header.
 */
package com.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CasHttpUtil {
    private static MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static OkHttpClient mClient;
    public static String userAgent;
    /**
     * Maps a host name to the cookies last received from it; it is shared by all requests and
     * guarded by synchronizing on the map itself.
     */
    private static final HashMap<String,List<Cookie>> cookieStore = new HashMap<String,List<Cookie>>();
    /**
     * The response is handled in one of three ways: the ticket path hands back the raw response,
     * the captcha path does the same, and every other path is parsed as JSON and routed by its
     * code field.
     */
    public static void startTask(final Activity context,
                                 String path,
                                 JSONObject params,
                                 final CasHttpListener listener){
        RequestBody requestBody = null;
        try{
            // The ticket endpoint gets a form body with a single "service" field; params are
            // ignored on this path.
            if(path.contains("v1/tickets")){
                Map<String,String> p = new HashMap<String, String>();
                p.put("service","https://campusapp.example");
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String,String> entry : p.entrySet()) {
                    body.add(entry.getKey(), entry.getValue()+"");
                }
                requestBody = body.build();
            }else{
                // Wraps the caller's object, so params {"a":1} become
                // {"param":{"a":1},"timestamp":<current millis>}. With null params and no ticket
                // path, there is no body.
                if(params != null){
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("param",params);
                    requestJson.put("timestamp",(new Date()).getTime());
                    requestBody = RequestBody.create(JSON,requestJson.toString());
                }
            }
        }catch (Exception e){}

        Log.d("casTask",Configs.HSCASUrl+path);
        Request.Builder builder = new Request.Builder().url(Configs.HSCASUrl+path);
        // Without a body the builder keeps its default GET method.
        if(requestBody != null){
            builder.method("POST",requestBody);
        }
        builder.addHeader("User-Agent",userAgent);
        Request request = builder.build();
        client(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(context,listener,e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (listener != null) {
                    try{
                        // Ticket responses are passed on unread with a null JSON object, so the
                        // listener must read the body itself.
                        if(path.contains("v1/tickets")){
                            succeed(context,listener, response,null);
                        }else{
                            if(!path.equals("kaptcha/render")){
                                byte[] bytes = response.body().bytes();
                                String json = new String(bytes);
                                System.out.println("json===="+json);
                                JSONObject resultJson = new JSONObject(json);
                                // A missing code or message field throws, which lands in the catch
                                // below and reports the generic server-format message.
                                if(resultJson.getString("code").equals("SUCCESS")){
                                    // After a successful verification, the cached user info gets
                                    // verifyStatus 2 and is saved before the listener runs.
                                    if(path.contains("account/verification")){
                                        //持久化认证状态
                                        JSONObject userJson = DataLoader.getInstance().getUserInfoObj();
                                        userJson.put("verifyStatus",2);
                                        SharedPreferenceHandler.saveUserInfo(context,userJson.toString());
                                    }
                                    // The body has already been consumed by bytes() above, so
                                    // listeners should use resultJson rather than reading the
                                    // response again.
                                    succeed(context,listener,response,resultJson);
                                }else{
                                    failure(context,listener,resultJson.getString("message"));
                                }
                            }else{
                                //images验证码不需要解析
                                succeed(context,listener,response,null);
                            }
                        }
                    }catch (Exception e){
                        failure(context,listener,"服务端返回数据结构出错，请联系管理员。");
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously. On HTTP 200 with code SUCCESS, it stores and returns the result string.
     * A non-SUCCESS code returns an Error carrying the server message. A non-200 status or
     * unparsable JSON falls through to the generic Error at the end.
     */
    public static Object uploadImage(Context context,String imagePath){
        Request.Builder builder = new Request.Builder().url(Configs.HSCASUrl+"images/upload");
        builder.addHeader("User-Agent",userAgent);
        builder.addHeader("Content-Type","multipart/form-data");
        Request request = builder.build();
        Call call = client(context).newCall(request);
        try{
            Response response = call.execute();
            if(response.code() == 200){
                byte[] bytes = response.body().bytes();
                try {
                    String json = new String(bytes);
                    JSONObject resultJson = new JSONObject(json);
                    if(resultJson.optString("code").equals("SUCCESS")){
                        String tgc = resultJson.optString("result");
                        SharedPreferenceHandler.saveTGCcookie(context,tgc);
                        return tgc;
                    }else{
                        return new Error("CAS访问失败："+resultJson.optString("message"));
                    }
                }catch (Exception e){}
            }else{
                response.close();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return new Error("CAS访问失败：请联系管理员。");
    }
    /**
     * Fetches cookies for the stored CSATGT value appended to the path, using the same result
     * handling as uploadImage. The returned cookie becomes the TGC that the client's cookie jar
     * later sends.
     */
    public static Object getCASCookie(Context context) {
        String csatgt = SharedPreferenceHandler.getCSATGT(context);
        Request.Builder builder = new Request.Builder().url(Configs.HSCASUrl+"account/cookies/"+csatgt);
        builder.addHeader("User-Agent",userAgent);
        Request request = builder.build();
        Call call = client(context).newCall(request);
        try{
            Response response = call.execute();
            if(response.code() == 200){
                byte[] bytes = response.body().bytes();
                try {
                    String json = new String(bytes);
                    JSONObject resultJson = new JSONObject(json);
                    if(resultJson.optString("code").equals("SUCCESS")){
                        String cookie = resultJson.optString("result");
                        SharedPreferenceHandler.saveTGCcookie(context,cookie);
                        return cookie;
                    }else{
                        return new Error("CAS访问失败："+resultJson.optString("message"));
                    }
                }catch (Exception e){}
            }else{
                response.close();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return new Error("CAS访问失败：请联系管理员。");
    }

    /**
     * Throws MalformedURLException when domainUrl cannot be parsed, since its host is needed for
     * the final "domain=<host>" entry.
     */
    public static void syncCookie(
            WebView webView, String domainUrl, String... cookies) throws MalformedURLException {
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are enabled only for the given WebView.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        cookieManager.flush();
        cookieManager.setAcceptCookie(true);//同步cookie
        if(cookies != null && cookies.length > 0){
            for(String cookie:cookies){
                cookieManager.setCookie(domainUrl, cookie);
            }
        }
        cookieManager.setCookie(domainUrl, "domain="+(new URL(domainUrl)).getHost());

        boolean hasCookies = cookieManager.hasCookies();
        Log.d("casHttpUtil","hasCookies=" + hasCookies);
    }

    /**
     * OkHttp runs enqueue callbacks on a background thread, so results are posted through
     * runOnUiThread to let listeners touch views. A null listener is silently skipped.
     */
    private static void succeed(Activity activity,
                                final CasHttpListener listener,
                                final Response response,
                                final JSONObject resultJson) {
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.succeed(response,resultJson);
                }
            });
        }
    }

    private static void failure(Activity activity,
                                final CasHttpListener listener,
                                final String meg) {
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.fail(new Error(meg));
                }
            });
        }
    }

    public interface CasHttpListener {
        public void succeed(Response response,JSONObject resultJson);
        public void fail(Error error);
    }

    /**
     * The first caller's context is captured for TGC lookups; later calls reuse the same client
     * and ignore their own context.
     */
    private static OkHttpClient client(final Context context) {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000,TimeUnit.MILLISECONDS)
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            synchronized (cookieStore) {
                                // put replaces the whole previous list for the host instead of
                                // merging, so cookies the server does not resend are dropped.
                                cookieStore.put(url.host(), cookies);
                            }
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            List<Cookie> cookies = new ArrayList<>();
                            List<Cookie> urlCookies;
                            synchronized (cookieStore) {
                                urlCookies = cookieStore.get(url.host());
                            }
                            if (urlCookies != null) {
                                cookies.addAll(urlCookies);
                            }
                            // The in-memory host cookies are sent either way; only the TGC depends
                            // on the URL.
                            if(addCookie(url.url().toString())){
                                String tgc = SharedPreferenceHandler.getTGCcookie(context);
                                // The first four characters of the stored value are skipped, so a
                                // stored "xxxxabc" sends the value "abc". Values of three
                                // characters or fewer add no TGC cookie.
                                if(tgc.length() > 3){
                                    cookies.add(
                                            new Cookie.Builder()
                                                    .domain(url.host()).path("/").name("TGC")
                                                    .value(tgc.substring(4)).secure().build()
                                    );
                                }
                            }
                            return cookies;
                        }
                    })
                    .build();
        }
        return mClient;
    }
    /**
     * Returns false for any URL containing "verification/sms", so those requests carry no TGC
     * cookie.
     */
    private static boolean addCookie(String url){
        //个别接口不需要添加cookie
        return !url.contains("verification/sms");
    }
}
