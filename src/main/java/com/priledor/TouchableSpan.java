/*
 * Draws its text in one of two color sets and opens a user page on click. setPressed sets the
 * pressed flag from outside and updateDrawState reads it, so the new colors appear only when the
 * host text redraws. onClick builds a JSON object from the stored user id and press string and
 * hands it to DataLoader.openResource with type 1.
 */
package com.priledor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.model.DataLoader;

import org.json.JSONObject;

/**
 * 评论里可点的用户名：按下时换成按下的字色和底色，点击打开该用户的页面（见 DataLoader.openResource，
 * 资源类型 1 为用户）。按下状态由 ConsumeTextView.LocalLinkMovementMethod 设置。
 */
public class TouchableSpan extends ClickableSpan {
    private final Context mContext;
    private final int mNormalTextColor;
    private final int mPressedTextColor;
    private final int mPressedBackgroundColor;
    private boolean mIsPressed;
    private String mPressString;
    private String mPressUserId;

    public TouchableSpan(Context context, int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
        mContext = context;
        mNormalTextColor = normalTextColor;
        mPressedTextColor = pressedTextColor;
        mPressedBackgroundColor = pressedBackgroundColor;
    }

    public void setPressed(boolean isPressed) {
        mIsPressed = isPressed;
    }

    /**
     * 这段文字（用户昵称）
     */
    public void setPressString(String pressString) {
        mPressString = pressString;
    }

    public void setPressUserId(String userId) {
        mPressUserId = userId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        // The background goes transparent when the span is not pressed, and the underline is
        // turned off in both states.
        ds.bgColor = mIsPressed ? mPressedBackgroundColor : Color.TRANSPARENT;
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // If no user id is set, a click does nothing.
        if (mPressUserId == null || mPressUserId.length() == 0) {
            return;
        }
        // Any exception from building the JSON or from opening the resource is caught and ignored.
        try {
            JSONObject user = new JSONObject();
            user.put("id", mPressUserId);
            user.put("nickName", mPressString);
            DataLoader.getInstance().openResource(mContext, 1, user);
        } catch (Exception e) {
        }
    }
}
