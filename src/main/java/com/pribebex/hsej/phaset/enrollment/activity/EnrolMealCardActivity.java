/*
 * Shows the meal-card enrolment step. The content is hidden while the enrolment record for the
 * "id" extra loads under a progress dialog. When the result arrives, init fills the texts
 * according to completeStatus and the content is shown. In the completed state, a coloured link in
 * the hint opens a web page whose address is read from the stored settings JSON.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import org.json.JSONObject;

public class EnrolMealCardActivity extends BaseActivity {

    /**
     * The "item" object from the enrolment response. It stays null if the response lacks it.
     */
    private JSONObject itemJsonObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_finance_pay);
        // Keeps the layout hidden until the response has filled its texts.
        findViewById(R.id.all_view).setVisibility(View.GONE);
        setTitleText(R.string.enrol_meal_card_title);

        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolGetEnrol,
                DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id")),this);
    }

    @Override
    public void taskFinished(TaskType type,Object result,boolean isHistory) {
        // The base handling runs first, then the loading dialog is removed for every outcome,
        // including null and error results.
        super.taskFinished(type, result, isHistory);

        removeDialogCustom();
        if (result == null)
            return;
        // A failed task delivers an Error whose message is shown as a toast. The content then
        // stays hidden.
        if (result instanceof Error) {
            Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch(type){
            case TaskOrMethod_EnrolGetEnrol:
                if(result instanceof JSONObject) {
                    JSONObject jObj = (JSONObject)result;
                    if(jObj.has("item"))
                        itemJsonObj =jObj.optJSONObject("item");
                }
                // The content is shown even when itemJsonObj is null. init then leaves the
                // layout's default texts in place.
                init();
                findViewById(R.id.all_view).setVisibility(View.VISIBLE);
                break;
        }

    }
    private void init(){
        if(itemJsonObj == null)
            return;
        // A missing completeStatus reads as 0, meaning unfinished. Values other than 0 and 1
        // change no text.
        int state = itemJsonObj.optInt("completeStatus");
        switch(state){
            case 0://未完成
                ((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_meal_card_no_finish);
                ((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info6);
                break;
            case 1://已完成
                ((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_meal_card_finish);
                // The link covers 11 characters, ending just before the last one. For a
                // 40-character string, the span runs from index 28 to index 39, exclusive. The
                // string must have at least 12 characters, or the start index becomes negative.
                int startIndex = getString(R.string.enrol_hint_info7).length()-12;
                int endIndex = getString(R.string.enrol_hint_info7).length()-1;
                SpannableString content = new SpannableString(getString(R.string.enrol_hint_info7));
                content.setSpan(new NoLineClickSpan(Color.parseColor("#DE504F")),startIndex,endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView)findViewById(R.id.tv_hint)).setText(content);
                ((TextView) findViewById(R.id.tv_hint)).setMovementMethod(LinkMovementMethod.getInstance());
                break;
        }
    }


    /**
     * A clickable span drawn in the given colour with no underline, which opens the e-card page
     * when tapped.
     */
    public class NoLineClickSpan extends ClickableSpan {
        int showcolor;
        public NoLineClickSpan(int showcolor_){
            showcolor = showcolor_;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(showcolor);
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(EnrolMealCardActivity.this, WebViewActivity.class);
            try {
                // The settings are stored as JSON text. The "ecard" value is passed as the page
                // URL, or an empty string if that key is absent.
                final String settingStr = SharedPreferenceHandler.getSetting(EnrolMealCardActivity.this);
                final JSONObject jObj = new JSONObject(settingStr);
                intent.putExtra("url", jObj.optString("ecard"));
                EnrolMealCardActivity.this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
