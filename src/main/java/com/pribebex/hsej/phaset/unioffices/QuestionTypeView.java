/*
 * Inflates a label and an EditText for one personal-information question. A stored result is shown
 * as is; only when it is empty is the matching field of the current user's information filled in.
 * getValue reads whatever is in the box at call time.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.pribebex.hsej.R;

import org.json.JSONObject;

/**
 * 个人信息题（questionType 不为 0、9）：按 questionType 取用户信息中的一项填入，可修改
 * <p/>
 * required string name; //名字
 * required bool isRequired; //是否为必填信息
 * required string result; //已填的值
 */
public class QuestionTypeView extends FrameLayout {

    /**
     * questionType 对应的用户信息：1 姓名，2 学号，3 手机号
     */
    static final String[] mQuestionKeyList = {"", "xm", "xh", "phone"};

    /**
     * Null until the first non-null setData; getValue returns an empty string until then.
     */
    EditText mEditText;

    public QuestionTypeView(Context context) {
        super(context);
    }

    public void setData(Context context, JSONObject obj) {
        removeAllViews();
        if (obj == null) {
            return;
        }
        View.inflate(context, R.layout.group_transact_text, this);
        String strName = obj.optString("name");
        // Required questions get the need-fill marker appended to the label.
        if (obj.optBoolean("isRequired", false)) {
            strName += context.getResources().getString(R.string.text_need_full);
        }
        ((TextView) findViewById(R.id.tv_name)).setText(strName);
        String value = obj.optString("result");
        int type = obj.optInt("questionType");
        // Only types 1 to 3 have a key, index 0 being an empty placeholder. For example,
        // questionType 2 with no result reads the "xh" entry, while 0 or 9 keep the empty result.
        if (Utils.isTextEmpty(value) && type > 0 && type < mQuestionKeyList.length) {
            value = DataLoader.getInstance().getUsetInfoKey(mQuestionKeyList[type]);
        }
        mEditText = (EditText) findViewById(R.id.edt_transact);
        // Clears the layout's minimum height so the box sizes to its content.
        mEditText.setMinHeight(0);
        mEditText.setText(value);
    }

    public String getValue() {
        return mEditText == null ? "" : mEditText.getText().toString();
    }
}
