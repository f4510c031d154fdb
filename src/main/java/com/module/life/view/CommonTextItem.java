/*
 * Labeled text row whose title, title size, content and hint come from XML attributes. Content set
 * through setContent is also cached so getContent returns it.
 */
package com.module.life.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

public class CommonTextItem extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvContent;
    private String mTitle;
    private float mTitleSize;
    private String mContent;
    private String hint;
    private Context mContext;
    private String mHint;

    public CommonTextItem(Context context) {
        super(context, null);
        mContext = context;
    }

    /**
     * Only this constructor inflates the layout and reads attributes; the one-argument constructor
     * leaves the text views unset.
     */
    public CommonTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.life_view_common_text_item, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTextItem, 0, 0);
        mTitle = typedArray.getString(4);
        // Title size defaults to the text_14sp dimension; getDimension returns pixels, which is
        // why initView applies it with COMPLEX_UNIT_PX.
        mTitleSize = typedArray.getDimension(5, getResources().getDimension(R.dimen.text_14sp));
        mContent = typedArray.getString(2);
        hint = typedArray.getString(3);
        initView(view);
    }

    private void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_common_text_title);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        mTvContent = (TextView) view.findViewById(R.id.et_common_text_content);
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
        mTvContent.setHint(hint);
    }

    /**
     * Changes only the shown title, not mTitle.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mContent = content;
        mTvContent.setText(content);
    }

    /**
     * Returns the attribute value or the last setContent value, not anything read back from the
     * text view.
     */
    public String getContent() {
        return mContent;
    }


}
