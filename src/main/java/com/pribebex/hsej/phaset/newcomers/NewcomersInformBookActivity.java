/*
 * Shows the newcomer's admission letter as HTML in a web view. onCreate requests the letter for
 * the "type" intent extra, which defaults to 0. taskFinished takes the "itme" object from the
 * response into bookInfo, uses its "name" as the page title when present, and then loads its
 * "info" string into the web view.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.os.Bundle;
import android.widget.Toast;

import com.hs.zhhs.common.widget.web.CustomWebview;
import com.priledor.NewcomersInformation;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

/**
 * 说明：
 * 录取通知书
 */

public class NewcomersInformBookActivity extends BaseActivity{

    private NewcomersInformation informView;
    private CustomWebview webView;
    /**
     * Keeps its last value when a later response lacks "itme".
     */
    private JSONObject bookInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_inform);
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GetNewcomersInform,
                DataLoader.getInstance().getInformBook(getIntent().getIntExtra("type", 0)),
                NewcomersInformBookActivity.this);
    }

    private void loadInformWebView() {
        webView = (CustomWebview) findViewById(R.id.inform_webview);
        // Without an "info" string the web view is left empty.
        if (bookInfo != null && bookInfo.has("info")) {
            webView.loadUrlHtml(this, bookInfo.optString("info"));
        }
    }

    private void afterLoad() {

    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isFromCache) {
        super.taskFinished(taskType, data, isFromCache);
        removeDialogCustom();
        if(data != null){
            if(data instanceof Error){
                Toast.makeText(NewcomersInformBookActivity.this,
                        ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
            }
            else{
                switch(taskType){
                    case TaskOrMethod_GetNewcomersInform://获取录取通知书
                        if (data instanceof JSONObject && ((JSONObject) data).has("itme")) {
                            bookInfo = ((JSONObject) data).optJSONObject("itme");
                        }
                        // A missing bookInfo ends the case without touching the view. If bookInfo
                        // exists but has no "name", the title stays unchanged and the HTML is
                        // still loaded.
                        if (bookInfo != null && bookInfo.has("name")) {
                            setTitleText(bookInfo.optString("name"));
                        } else if (bookInfo == null) {
                            break;
                        }
                        loadInformWebView();
                        afterLoad();
                        break;
                }
            }
        }
    }
}
