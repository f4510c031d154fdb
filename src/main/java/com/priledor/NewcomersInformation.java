/*
 * Compound view that inflates view_newcomers_information into itself and keeps references to a
 * photo, five text lines, a button row and that row's two buttons. Callers fill it through thin
 * setters: the photo loads through the shared ImageLoader with the enrolment display options, the
 * first four texts take strings, and the fifth text and each button can be shown or hidden.
 * isInformationDetail and isInformBook both toggle only the whole button row, so whichever is
 * called last wins.
 */
package com.priledor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;

/**
 * 迎新各页面顶部的新生信息：照片，四行文字（姓名、录取号、专业、报到时间或学院）和第五行，
 * 下面一行左右两个按钮（左：下一环节或已完成，右：返回办理）。
 * isInformationDetail(true) 为环节详情页，不显示按钮行；isInformBook(true) 为录取通知书的样式，也不显示按钮行。
 */
public class NewcomersInformation extends LinearLayout {
    private final ImageView mPicture;
    /**
     * Indices 0 to 4 map to the first to fifth text views, in the order of the ids array below.
     */
    private final TextView[] mTexts = new TextView[5];
    private final View mButtons;
    private final TextView mLeftButton;
    private final TextView mRightButton;

    public NewcomersInformation(Context context) {
        this(context, null);
    }

    public NewcomersInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true, the layout's children become children of this LinearLayout, so
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_newcomers_information, this, true);
        mPicture = (ImageView) findViewById(R.id.newcomers_picture);
        int[] ids = {R.id.newcomers_first, R.id.newcomers_second, R.id.newcomers_third, R.id.newcomers_fourth, R.id.newcomers_fifth};
        for (int i = 0; i < ids.length; i++) {
            mTexts[i] = (TextView) findViewById(ids[i]);
        }
        mButtons = findViewById(R.id.newcomers_buttons);
        mLeftButton = (TextView) findViewById(R.id.newcomers_left_button);
        mRightButton = (TextView) findViewById(R.id.newcomers_right_button);
    }

    public void setPicture(String url) {
        // The image loads asynchronously and appears when the loader delivers it.
        ImageLoader.getInstance().displayImage(url, mPicture, ImageLoaderConfigs.displayImageOptionsEnrol);
    }

    public void setFirstText(String text) {
        mTexts[0].setText(text);
    }

    public void setSecondText(String text) {
        mTexts[1].setText(text);
    }

    public void setThirdText(String text) {
        mTexts[2].setText(text);
    }

    public void setFourthText(String text) {
        mTexts[3].setText(text);
    }

    /**
     * Only the fifth line's visibility can be set here; this class has no setter for its text.
     */
    public void setFifthTextVisibility(int visibility) {
        mTexts[4].setVisibility(visibility);
    }

    public void setLeftButtonVisibility(int visibility) {
        mLeftButton.setVisibility(visibility);
    }

    public void setLeftButtonText(String text) {
        mLeftButton.setText(text);
    }

    public void setLeftButtonTextColour(int color) {
        mLeftButton.setTextColor(color);
    }

    public void setLeftButtonBackground(int resId) {
        mLeftButton.setBackgroundResource(resId);
    }

    public void setRightButtonVisibility(int visibility) {
        mRightButton.setVisibility(visibility);
    }

    /**
     * Only the right button gets a click listener in this class; the left button has none.
     */
    public void setRightButtonOnCliek(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    /** 环节详情页不显示按钮行 */
    public void isInformationDetail(boolean detail) {
        mButtons.setVisibility(detail ? GONE : VISIBLE);
    }

    /** 录取通知书的样式：不显示按钮行 */
    public void isInformBook(boolean book) {
        // Same effect as isInformationDetail; passing false to either one shows the row again even
        // if the other one hid it.
        mButtons.setVisibility(book ? GONE : VISIBLE);
    }
}
