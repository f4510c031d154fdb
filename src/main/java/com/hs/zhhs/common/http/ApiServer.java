/*
 * Declares the two POST calls the client makes, a JSON body or one multipart file, each with
 * per-call headers and the raw Response so status and body can both be read.
 */
package com.hs.zhhs.common.http;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiServer {

    /**
     * encoded = true keeps the slashes in paths such as app/home from being escaped.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("{path}")
    Observable<Response<ResponseBody>> postJSON(@HeaderMap Map<String, String> headers, @Path(value = "path", encoded = true)
            String path, @Body RequestBody bodyParams);

    @Multipart
    @POST("{path}")
    Observable<Response<ResponseBody>> postFile(@HeaderMap Map<String, String> headers, @Path(value = "path", encoded = true) String path,
                                                @Part MultipartBody.Part file);
}
