/*
 * An empty-state panel for lists. It inflates an image, a message, a button and a second text line
 * into itself, then keeps references so callers can change each part later. Setters swap the
 * image, resize it or push it down with a top margin, and set the message. The button and the
 * second line are shown only when a caller asks for them through getBtn or setTvNext.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;

public class ListEmptyView extends LinearLayout {
    private ImageView mIvPhoto;
    private TextView mTvMsg;
    private TextView mTvNext;
    private Button mBtnTurn;
    private LinearLayout mLlContainer;

    public ListEmptyView(Context context) {
        super(context);
        init(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated children are added to this view and the call returns
        // this view itself, so the lookups below search the panel's own children.
        View view = layoutInflater.inflate(R.layout.view_list_empty, this, true);
        mLlContainer = view.findViewById(R.id.ll_list_container);
        mIvPhoto = view.findViewById(R.id.iv_list_empty_photo);
        mTvMsg = view.findViewById(R.id.tv_list_empty_msg);
        mBtnTurn = view.findViewById(R.id.btn_turn);
        mTvNext = view.findViewById(R.id.tv_list_empty_next);
    }

    public void setPhoto(int photoRes) {
        mIvPhoto.setImageResource(photoRes);
    }

    /**
     * Replaces the image's layout params with new ones, so any top margin set earlier by setTop or
     * setNormalTop is lost. Height and width pass through Utils.dipPx before becoming the size.
     */
    public void setPhotoWithHeightAndWidth(int photoRes, float height, float width) {
        mIvPhoto.setImageResource(photoRes);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(Utils.dipPx(width), Utils.dipPx(height));

        mIvPhoto.setLayoutParams(layoutParams);
    }

    /**
     * Takes height before width, but LayoutParams takes width first, so the arguments are swapped
     * when building the params. The top margin sits on the same new params, which keeps the size
     * and the offset together in one object.
     */
    public void setPhotoWithParams(int photoRes, float height, float width, float top) {
        mLlContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(Utils.dipPx(width), Utils.dipPx(height));
        layoutParams.setMargins(0, Utils.dipPx(Utils.getContext(), top), 0, 0);
        mIvPhoto.setLayoutParams(layoutParams);
        mIvPhoto.setImageResource(photoRes);
    }


    public void setMsg(String msg) {
        mTvMsg.setText(msg);
    }

    /**
     * Same as setTop(100). The image goes back to wrap-content size, which drops any fixed size
     * set by setPhotoWithHeightAndWidth.
     */
    public void setNormalTop() {
        mLlContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, Utils.dipPx(Utils.getContext(), 100), 0, 0);
        mIvPhoto.setLayoutParams(layoutParams);

    }

    /**
     * Centres the children horizontally and moves the image down by top, passed through
     * Utils.dipPx. The image's size resets to wrap-content.
     */
    public void setTop(float top) {
        mLlContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, Utils.dipPx(Utils.getContext(), top), 0, 0);
        mIvPhoto.setLayoutParams(layoutParams);
    }

    /**
     * Calling this getter also makes the button visible, so call it only when the button should
     * appear. Nothing in this class hides the button again.
     */
    public Button getBtn() {
        mBtnTurn.setVisibility(VISIBLE);
        return mBtnTurn;
    }

    /**
     * Sets the second line's text, shows it and makes it clickable, all in one call.
     */
    public void setTvNext(String msg, OnClickListener onClickListener) {
        mTvNext.setText(msg);
        mTvNext.setVisibility(VISIBLE);
        mTvNext.setOnClickListener(onClickListener);
    }

}
