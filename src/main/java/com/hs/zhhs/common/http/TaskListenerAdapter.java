/*
 * Implements every TaskListener callback as an empty method, so callers can subclass it and
 * override only the callbacks they need.
 */
package com.hs.zhhs.common.http;

import org.json.JSONObject;

public class TaskListenerAdapter implements TaskListener {

    @Override
    public void taskStarted(HttpHelper.TaskType type) {

    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, HttpItem result) {

    }

    @Override
    public void taskFinished(HttpHelper.TaskType type, JSONObject jsonObject) {

    }


    @Override
    public void taskError(HttpHelper.TaskType type, ApiError apiError) {

    }
}
