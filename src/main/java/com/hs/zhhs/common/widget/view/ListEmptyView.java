/*
 * Empty-state panel for lists: it inflates an image, a message, a hidden action button and a
 * hidden "next" text. Setters change the image, its size and top offset, the message, and reveal
 * the button or text link on demand. Each layout setter replaces the image's LayoutParams rather
 * than editing them, so the last call wins.
 */
package com.hs.zhhs.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.utils.Utils;

public class ListEmptyView extends LinearLayout {

    private ImageView mIvPhoto;
    private TextView mTvMsg;
    private Button mBtnTurn;
    private LinearLayout mLlContainer;
    private TextView mTvNext;

    public ListEmptyView(Context context) {
        super(context);
        init(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this means the returned view is this panel itself, and the lookups search
        // its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_list_empty, this, true);
        mLlContainer = view.findViewById(R.id.ll_list_container);
        mIvPhoto = view.findViewById(R.id.iv_list_empty_photo);
        mTvMsg = view.findViewById(R.id.tv_list_empty_msg);
        mBtnTurn = view.findViewById(R.id.btn_turn);
        mTvNext = view.findViewById(R.id.tv_list_empty_next);
    }

    public void setPhoto(int image) {
        mIvPhoto.setImageResource(image);
    }

    /**
     * The parameter order is height then width, but LayoutParams take width first; for example
     * (img, 120f, 200f) gives an image 200dp wide and 120dp tall. Any earlier top margin is
     * dropped.
     */
    public void setPhotoWithHeightAndWidth(int image, float heightdp, float supportWidth) {
        mIvPhoto.setImageResource(image);
        LayoutParams layoutParams = new LayoutParams(Utils.dipPx(supportWidth), Utils.dipPx(heightdp));

        mIvPhoto.setLayoutParams(layoutParams);
    }

    /**
     * Does the same as the width and height setter, but also centres the container horizontally
     * and adds a topdp margin above the image.
     */
    public void setPhotoWithParams(int image, float heightdp, float supportWidth, float topdp) {
        mLlContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(Utils.dipPx(supportWidth), Utils.dipPx(heightdp));
        layoutParams.setMargins(0,Utils.dipPx(Utils.getContext(),topdp), 0, 0);
        mIvPhoto.setLayoutParams(layoutParams);
        mIvPhoto.setImageResource(image);
    }

    public void setMsg(String msg) {
        mTvMsg.setText(msg);
    }

    /**
     * Uses a fixed 100dp top margin with the image at its natural size; the image resource is left
     * unchanged.
     */
    public void setNormalTop(){
        mLlContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, Utils.dipPx(Utils.getContext(),100F), 0, 0);
        mIvPhoto.setLayoutParams(layoutParams);
    }

    /**
     * Does the same as setNormalTop with a caller-chosen top margin in dp.
     */
    public void setTop (float top) {
        mLlContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, Utils.dipPx(Utils.getContext(), top), 0, 0);
        mIvPhoto.setLayoutParams(layoutParams);
    }

    /**
     * Getting the button also makes it visible, so callers must call this only when they want the
     * button shown.
     */
    public Button getBtn() {
        mBtnTurn.setVisibility(VISIBLE);
        return mBtnTurn;
    }

    /**
     * Sets the text, reveals it and attaches the click listener in one call.
     */
    public void setTvNext (String content, OnClickListener listener) {
        mTvNext.setText(content);
        mTvNext.setVisibility(VISIBLE);
        mTvNext.setOnClickListener(listener);
    }
}
