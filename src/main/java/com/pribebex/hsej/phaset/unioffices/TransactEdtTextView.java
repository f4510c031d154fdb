/*
 * Shows one labelled text field of a form from a JSON object, appending the required-field marker
 * to the label and prefilling the stored result. setData clears the view and reinflates the layout
 * into it each time, and getText reads the current field text back. The is20Word overload also
 * reshapes the field to a single 40dp row and cuts input longer than 20 characters.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset_unlinkage.MaxTextLengthFilter;

import org.json.JSONObject;

/**
 * required string name;  //名字
 * required bool isRequired; //是否为必填信息
 * required string result; //选项
 */
public class TransactEdtTextView extends FrameLayout {

    /**
     * Holds what View.inflate returns with this view as root, which is the root itself, so lookups
     * search the children inflated into this frame.
     */
    ViewGroup mGroupView;
    Context mContext;

    public TransactEdtTextView(Context context) {
        super(context);
    }

    public TransactEdtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransactEdtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        mContext = context;
        // Attached directly to this frame, so no addView call is needed, unlike a null-root
        // inflate.
        mGroupView = (ViewGroup) View.inflate(context, R.layout.group_transact_text, this);
    }

    public void setData(Context context, JSONObject obj) {
        // Removing the old children first keeps repeated setData calls from stacking copies of the
        // layout; a null object leaves the view empty.
        removeAllViews();
        if (obj == null) {
            return;
        }
        initView(context);
        String strName = obj.optString("name");
        // A missing isRequired counts as not required, so no marker is appended.
        if (obj.optBoolean("isRequired", false)) {
            strName += context.getResources().getString(R.string.text_need_full);
        }
        ((TextView) mGroupView.findViewById(R.id.tv_name)).setText(strName);
        ((EditText) mGroupView.findViewById(R.id.edt_transact)).setText(obj.optString("result"));
        ((EditText) mGroupView.findViewById(R.id.edt_transact)).setFilters(new InputFilter[]{
                new MaxTextLengthFilter(mContext, R.string.text_not_exceed_word, 800)});
    }

    /**
     * Same set-up as the two-argument form; when is20Word is true it then replaces the field's
     * layout params and adds a 20-character watcher.
     */
    public void setData(Context context, JSONObject obj, final boolean is20Word) {
        removeAllViews();
        if (obj == null) {
            return;
        }
        initView(context);
        String strName = obj.optString("name");
        if (obj.optBoolean("isRequired", false)) {
            strName += context.getResources().getString(R.string.text_need_full);
        }
        ((TextView) mGroupView.findViewById(R.id.tv_name)).setText(strName);
        ((EditText) mGroupView.findViewById(R.id.edt_transact)).setText(obj.optString("result"));
        ((EditText) mGroupView.findViewById(R.id.edt_transact)).setFilters(new InputFilter[]{
                new MaxTextLengthFilter(mContext, R.string.text_not_exceed_word, 800)});
        if (is20Word) {
            // These LinearLayout params give 12dp side margins, an 8dp bottom margin and a fixed
            // 40dp height in place of the values from the layout XML.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            params.leftMargin = Utils.dipToPixels(mContext, 12);
            params.rightMargin = Utils.dipToPixels(mContext, 12);
            params.bottomMargin = Utils.dipToPixels(mContext, 8);
            params.height = Utils.dipToPixels(mContext, 40);
            final EditText editText = ((EditText) mGroupView.findViewById(R.id.edt_transact));
            editText.setLayoutParams(params);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: pasting 25 characters enters here, shows the refuseInput toast,
                    // keeps the first 20 and puts the cursor at 20. The setText call re-enters
                    // this method, but the length is then exactly 20, so the check stops.
                    if (s.toString().length() > 20) {
                        Toast.makeText(mContext, R.string.refuseInput, Toast.LENGTH_SHORT).show();
                        editText.setText(s.toString().substring(0, 20));
                        editText.setSelection(20);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * 获取输入框的文本
     *
     * @return 返回输入文本
     */
    public String getText() {
        // Returns "" while no layout is inflated, that is, until setData has run with a non-null
        // object, or after setData with a null object.
        if (mGroupView == null || mGroupView.findViewById(R.id.edt_transact) == null) {
            return "";
        }
        return ((EditText) mGroupView.findViewById(R.id.edt_transact)).getText().toString();
    }
}
