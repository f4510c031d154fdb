/*
 * Callbacks through which HttpTask reports a result: a parsed HttpItem, a raw JSONObject or an
 * ApiError, each tagged with the task type.
 */
package com.hs.zhhs.common.http;

import org.json.JSONObject;

public interface TaskListener {
    public void taskStarted(HttpHelper.TaskType type);

    public void taskFinished(HttpHelper.TaskType type, HttpItem result);

    public void taskFinished(HttpHelper.TaskType type, JSONObject jsonObject);


    public void taskError(HttpHelper.TaskType type, ApiError apiError);
}
