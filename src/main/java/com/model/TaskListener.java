package com.model;

/**
 * DataLoader 的回调，都在主线程调用。成功时 result 是服务端返回的 data（JSONObject、JSONArray 或字符串），
 * 失败时是带提示信息的 Error。
 */
public interface TaskListener {
    public void taskStarted(TaskType type);

    public void taskFinished(TaskType type, Object result, boolean success);

    public void taskIsCanceled(TaskType type);
}
