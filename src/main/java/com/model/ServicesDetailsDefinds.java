/*
 * Fetches a campus service by its id through DataLoader and passes the returned item to
 * DataLoader.openNativeOrThirdWeb. One lazily created shared instance acts as the TaskListener.
 * startGetServices stores the caller's Context, and taskFinished takes that Context, clears it and
 * drops the dialog. Error results are shown as a toast instead.
 */
package com.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能： 服务明细
 */
public class ServicesDetailsDefinds implements TaskListener {
    Context mContext;
    ProgressDialog mProgressDialog;
    static ServicesDetailsDefinds definds;

    public static ServicesDetailsDefinds getInstance() {
        if (definds == null) {
            definds = new ServicesDetailsDefinds();
        }

        return definds;
    }

    public void startGetServices(Context context, String id) {
        // A new Context drops the dialog built for the old one, so showDialogCustom creates a
        // dialog bound to the current Context.
        if (this.mContext != context) {
            mProgressDialog = null;
        }
        this.mContext = context;
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("serverId", id);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CampusGetServer, param, this);
    }

    /**
     * Cancels any dialog that is showing, then reuses the existing one or creates a new one bound
     * to mContext. Setting the content view after show() replaces the default progress layout, and
     * an exception from either call is printed.
     */
    public void showDialogCustom() {
        removeDialogCustom();
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }

        try {
            mProgressDialog.show();
            mProgressDialog.setContentView(R.layout.loading_custom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeDialogCustom() {
        try {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskStarted(TaskType taskType) {

    }

    @Override
    public void taskIsCanceled(TaskType taskType) {

    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean success) {
        removeDialogCustom();
        // Copies the Context and then clears the field before any check, so the shared instance
        // keeps no reference to it after any outcome, including null and error results.
        Context context = mContext;
        mContext = null;
        mProgressDialog = null;
        if (result == null || context == null) {
            return;
        }
        // An Error result is shown as a short toast, and toast failures are ignored.
        if (result instanceof Error) {
            try {
                Toast.makeText(context, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
            return;
        }
        switch (taskType) {
            case TaskOrMethod_CampusGetServer: {
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    // The service is opened only when the response has an "item" key.
                    if (json.has("item")) {
                        DataLoader.getInstance().openNativeOrThirdWeb(context, json.optJSONObject("item"), false);
                    }
                }
                break;
            }

            default:
                break;
        }
    }
}
