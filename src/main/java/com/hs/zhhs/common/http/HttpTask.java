/*
 * Sends POST requests through ApiServer and reports the outcome to a TaskListener. load sends a
 * JSON body built from a parameter map, and uploadFile sends a multipart file. Both check
 * connectivity, build headers with fromHeader, then subscribe the shared observer on the io
 * scheduler with delivery on the Android main thread. In onNext the observer stores a deserialized
 * bean, a raw JSONObject or an ApiError in fields, and onComplete reports whichever was stored. An
 * INVALID_TOKEN reply silences the listener and parks this task with HttpClient; TOKEN_IS_EXPIRED
 * logs out and posts NoticeEvent 10005.
 */
package com.hs.zhhs.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.utils.FileUtils;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class HttpTask {
    /**
     * Media type of the request body built in load.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "HttpTask";
    private final Context context;
    private final ApiServer apiServer;
    private final TaskListener listener;
    /**
     * Taken from FileUtils.uniqueDevicesId() in both constructors, not generated per request.
     */
    private String taskTag;
    private HashMap<String, Object> params;
    private HttpHelper.TaskType type;
    /**
     * Gson target class for successful replies; when null, the reply is delivered as a raw
     * JSONObject instead.
     */
    private Class item;
    private Observable<Response<ResponseBody>> callBack;
    /**
     * result, reustObject and mApiError are written by onNext and read by onComplete, which checks
     * mApiError first, then result, then reustObject.
     */
    private HttpItem result;
    private JSONObject reustObject;
    private ApiError mApiError;
    /**
     * Set false only on INVALID_TOKEN, which stops onComplete from calling the listener.
     */
    private Boolean canBack = true;
    /**
     * Shared by load and uploadFile.
     */
    private final Observer<Response<ResponseBody>> observer = new Observer<Response<ResponseBody>>() {


        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Response<ResponseBody> value) {
            try {
                // Non-2xx status: the code is looked up by its string key, for example 404 becomes
                // valueOfKey("404"); the body is not read, and onComplete reports the error.
                if (!value.isSuccessful()) {
                    mApiError = new ApiError(ApiError.ErrorType.valueOfKey(String.valueOf(value.code())));
                    return;
                }
                // A null body becomes "", which JSONObject rejects, so the catch turns it into
                // ApiError_Data.
                String result = value.body() == null ? "" : value.body().string();
                JSONObject jsonObject = new JSONObject(result);
                // Success depends only on the body's "code" field; optString gives "" when it is
                // absent, which leads to the error branch.
                if (jsonObject.optString("code").equals("SUCCESS")) {
                    if (item == null) {
                        reustObject = jsonObject;
                    } else {
                        // The whole body text is deserialized into item's class.
                        HttpTask.this.result = JsonUtil.GsonToBean(result, item != null ? item : HttpItem.class);
                    }
                } else {
                    // optString yields "" when "error" is missing, so neither token branch
                    // matches.
                    String error = jsonObject.optString("error");
                    // Keeps this task, then asks for a new token (HttpClient.refreshToken); once
                    // that succeeds the kept task is loaded again. A failed refresh is ignored.
                    if (error.equals("INVALID_TOKEN")) {
                        // The listener is not notified for this attempt.
                        canBack = false;
                        keepLastTask();
                        HttpClient.getInstance().refreshToken(null);
                    }
                    // The ApiError below is still built, so onComplete reports it to the listener.
                    if(error.equals("TOKEN_IS_EXPIRED")){
                        HttpClient.getInstance().logout();
                        ZCRxBus.getDefault().post(new NoticeEvent(10005,null));
                    }
                    mApiError = new ApiError(error, jsonObject.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or Gson failure ends here as ApiError_Data.
                mApiError = new ApiError(ApiError.ErrorType.ApiError_Data);
                reustObject = null;
            }
        }

        @Override
        public void onError(Throwable e) {
            // onComplete is not called after onError, so errorHandle notifies the listener
            // directly, without checking canBack. An HttpException maps by status code, timeouts
            // and unknown hosts get their own types, and anything else stays ApiError_Unknown.
            ApiError.ErrorType errorType = ApiError.ErrorType.ApiError_Unknown;
            if (e instanceof HttpException) {
                HttpException exception = (HttpException) e;
                errorType = ApiError.ErrorType.valueOfKey(String.valueOf(exception.code()));
            }
            if (e instanceof SocketTimeoutException) {
                errorType = ApiError.ErrorType.ApiError_TimeOut;
            }
            if (e instanceof UnknownHostException) {
                errorType = ApiError.ErrorType.ApiError_UnknownHostException;

            }
            errorHandle(errorType);

        }

        @Override
        public void onComplete() {
            // At most one callback is made; the JSONObject branch also runs when no bean was
            // built.
            if (listener != null && canBack) {
                if (mApiError != null) {
                    listener.taskError(type, mApiError);
                } else if (result != null) {
                    listener.taskFinished(type, result);
                } else {
                    listener.taskFinished(type, reustObject);
                }
            }
        }

    };

    /**
     * Without an item class, successful replies reach taskFinished as a JSONObject.
     */
    public HttpTask(Context context, ApiServer apiServer, TaskListener listener) {
        this.context = context;
        this.apiServer = apiServer;
        this.listener = listener;
        this.taskTag = FileUtils.uniqueDevicesId();
    }

    public HttpTask(Context context, ApiServer apiServer, TaskListener listener, Class item) {
        this.context = context;
        this.apiServer = apiServer;
        this.listener = listener;
        this.item = item;
        this.taskTag = FileUtils.uniqueDevicesId();
    }

    public String getTaskTag() {
        return taskTag;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HttpHelper.TaskType getType() {
        return type;
    }


    public TaskListener getListener() {
        return listener;
    }

    public Class getItem() {
        return item;
    }

    /**
     * type is set before the connectivity check so that even the offline error carries it;
     * offline, taskError fires synchronously and nothing is sent.
     */
    public HttpTask load(HttpHelper.TaskType type, HashMap<String, Object> params) {
        this.type = type;
        if (!Utils.isNetworkConnected()) {
            errorHandle(ApiError.ErrorType.ApiError_NetworkDisconnected);
            return this;
        }
        // The field keeps the caller's map, possibly null, while a local empty map is used for the
        // body, so a null map is sent as "{}".
        this.params = params;
        if (params == null) {
            params = new HashMap<>();
        }
        try {
            HashMap<String, String> header = fromHeader(type, params);
            RequestBody body = RequestBody.Companion.create(new Gson().toJson(params), JSON);
            // The endpoint path comes from HttpHelper.getMethod(type).
            callBack = apiServer.postJSON(header, HttpHelper.getMethod(type), body);
            callBack.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the request or subscribing is reported as
            // ApiError_Retorfit.
            errorHandle(ApiError.ErrorType.ApiError_Retorfit);
        }
        return this;
    }


    /**
     * Sends a single multipart part named "file" with the file's name and a MIME type from
     * FileUtils.getMimeType; params is left untouched.
     */
    public HttpTask uploadFile(HttpHelper.TaskType type, File file) {
        this.type = type;
        if (!Utils.isNetworkConnected()) {
            errorHandle(ApiError.ErrorType.ApiError_NetworkDisconnected);
            return this;
        }
        try {
            // A null map means the refresh_token exemption in fromHeader never applies here.
            HashMap<String, String> header = fromHeader(type, null);
            RequestBody requestFile = RequestBody.create(MediaType.parse(FileUtils.getMimeType(file)), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            callBack = apiServer.postFile(header, HttpHelper.getMethod(type), body);
            callBack.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
            errorHandle(ApiError.ErrorType.ApiError_Retorfit);
        }
        return this;
    }

    /**
     * User-Agent is always set, and DeviceToken only when non-empty. A Bearer Authorization header
     * is added only when an access token exists, the type is not Profile and grant_type is not
     * "refresh_token"; for example, a Profile task with a token gets no Authorization header.
     */
    private HashMap<String, String> fromHeader(HttpHelper.TaskType type, HashMap<String, Object> paramsMap) {
        HashMap<String, String> map = new HashMap<>();
        map.put("User-Agent", Utils.getUserAgent(context));
        String access_token = HttpClient.getInstance().getAccessToken();
        String deviceToken = HttpClient.getInstance().getDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            map.put("DeviceToken", deviceToken);
        }
        if (!TextUtils.isEmpty(access_token)) {
            if (type == HttpHelper.TaskType.Profile) {
                return map;
            } else if (paramsMap != null && paramsMap.get("grant_type") != null && paramsMap.get("grant_type").equals("refresh_token")) {
                return map;
            } else {
                map.put("Authorization", "Bearer " + access_token);
            }
        }
        return map;
    }

    public void cancel() {

    }

    private void keepLastTask() {
        // Hands this instance to HttpClient so it can be loaded again after the refresh.
        HttpClient.getInstance().keepLastTask(this);
    }

    /**
     * Wraps the error type in an ApiError and calls taskError; does nothing when there is no
     * listener.
     */
    private void errorHandle(ApiError.ErrorType errorType) {
        if (listener != null) {
            listener.taskError(type, new ApiError(errorType));
        }
    }


}
