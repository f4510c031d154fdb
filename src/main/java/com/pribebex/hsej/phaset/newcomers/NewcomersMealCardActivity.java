/*
 * Shows the completion status of an enrolment step: it hides the page, fetches the enrolment
 * record for the intent's "id", and fills the status text and hint from that record's
 * completeStatus. The reply arrives in taskFinished, which stores the record in enrolItem before
 * showCompleteStatus reads it. When the step is complete, part of the hint becomes a link whose
 * ECardSpan opens WebViewActivity at the "ecard" address read from saved settings.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

public class NewcomersMealCardActivity extends BaseActivity {
    private JSONObject enrolItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_finance_pay);
        // The content stays hidden until a usable reply is handled, so the page never shows
        // unfilled text.
        findViewById(R.id.all_view).setVisibility(View.GONE);
        setTitleText(R.string.enrol_meal_card_title);
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolGetEnrol, DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id")), this);
    }

    @Override
    public void taskFinished(TaskType type, Object jsonObject, boolean isCache) {
        super.taskFinished(type, jsonObject, isCache);
        removeDialogCustom();
        // removeDialogCustom has already run, so it runs for every reply. A null reply leaves the
        // page hidden with no message, and an Error reply shows its message as a toast and also
        // leaves it hidden.
        if (jsonObject == null)
            return;
        if (jsonObject instanceof  Error){
            Toast.makeText(NewcomersMealCardActivity.this, ((Error)jsonObject).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type){
            case TaskOrMethod_EnrolGetEnrol:
                // A reply without "item" keeps the previous enrolItem, which is null on the first
                // load, so the page is then shown without status text.
                if (jsonObject instanceof JSONObject && ((JSONObject) jsonObject).has("item"))
                    enrolItem = ((JSONObject) jsonObject).optJSONObject("item");
                showCompleteStatus();
                findViewById(R.id.all_view).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示完成状态，数据逻辑
     */
    private void showCompleteStatus(){
        if (enrolItem == null)
            return;
        // optInt yields 0 when completeStatus is missing or not a number, so such a record takes
        // the unfinished branch; any value other than 0 or 1 leaves the views untouched.
        switch (enrolItem.optInt("completeStatus")){
            case 0: //未完成
                ((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_meal_card_no_finish);
                ((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info6);
                break;
            case 1: //已完成
                ((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_meal_card_finish);

                //hint_info7
                int start = getString(R.string.enrol_hint_info7).length() - 12;
                int end = getString(R.string.enrol_hint_info7).length() - 1;
                SpannableString spannableString = new SpannableString(getString(R.string.enrol_hint_info7));
                spannableString.setSpan(new ECardSpan(Color.parseColor("#DE504F")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ((TextView)findViewById(R.id.tv_hint)).setText(spannableString);
                ((TextView)findViewById(R.id.tv_hint)).setMovementMethod(LinkMovementMethod.getInstance());
                break;
        }
    }


    public class ECardSpan extends ClickableSpan{

        int color;

        public ECardSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(NewcomersMealCardActivity.this, WebViewActivity.class);
            try {
                // The saved settings are parsed as JSON. If reading or parsing throws, the stack
                // trace is printed and no page opens. A missing "ecard" key passes an empty url.
                String permissions = SharedPreferenceHandler.getSetting(NewcomersMealCardActivity.this);
                intent.putExtra("url", new JSONObject(permissions).optString("ecard"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
