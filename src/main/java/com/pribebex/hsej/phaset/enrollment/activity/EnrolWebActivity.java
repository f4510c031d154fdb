/*
 * Asks for storage-write permission, then fetches a notice through DataLoader using the intent's
 * "type" extra, and shows its HTML in a web view. If permission is denied, the activity finishes.
 * The reply arrives in taskFinished, which stores its "itme" object in mJsonObj and sets the title
 * from "name". Only after that does it call initView, which reads the "info" field from that same
 * object. So initView depends on taskFinished having stored mJsonObj first.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.Manifest;
import android.os.Bundle;
import android.widget.Toast;

import com.hs.zhhs.common.widget.web.CustomWebview;
import com.priledor.NewcomersInformation;
import com.model.DataLoader;
import com.model.TaskType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

public class EnrolWebActivity extends BaseActivity {
    private CustomWebview mCustomWebView;
    private JSONObject mJsonObj;
    private NewcomersInformation information;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_inform);
        // Loading starts only after the permission result arrives, and a denial closes the screen
        // without sending any request.
        chenkPermissions();
    }

    private void chenkPermissions() {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result->{
            if (result){
                load();
            }else {
                finish();
            }
        });
    }

    private void load() {
        showDialogCustom();
        // A missing "type" extra falls back to 0, which is passed as is to getInformBook.
        int type = getIntent().getIntExtra("type", 0);
        // This activity is the listener, so the result returns through taskFinished, which also
        // removes the dialog shown just above.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GetNewcomersInform,
                DataLoader.getInstance().getInformBook(type), this);
    }

    private void initView() {
        mCustomWebView = (CustomWebview) findViewById(R.id.inform_webview);
        if (mJsonObj != null && mJsonObj.has("info")) {
            mCustomWebView.loadUrlHtml(this, mJsonObj.optString("info"));
        }
    }

    private void initData() {
    }

    @Override
    public void taskFinished(TaskType mTaskType, Object resultObj, boolean isCache) {
        super.taskFinished(mTaskType, resultObj, isCache);
        removeDialogCustom();
        // A null result ends the callback after the dialog is removed, leaving the page empty.
        if (resultObj == null)
            return;
        else if (resultObj instanceof Error) {
            Toast.makeText(this, ((Error) resultObj).getMessage(),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        switch (mTaskType) {
            case TaskOrMethod_GetNewcomersInform:

                if (resultObj instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) resultObj;
                    // If the key is absent, mJsonObj keeps whatever it held before.
                    if (jsonObject.has("itme")) {
                        mJsonObj = jsonObject.optJSONObject("itme");
                    }
                }
                // A missing "name" only skips the title, and initView still runs as long as
                // mJsonObj is set.
                if (mJsonObj != null && mJsonObj.has("name")) {
                    setTitleText(mJsonObj.optString("name"));
                } else if (mJsonObj == null) {
                    return;
                }

                initView();
                initData();
                break;

            default:
                break;
        }
    }
}
