/*
 * Shows one comment as "author: content" with the author and colon tinted, capped at three lines
 * until the user taps it. setItem stores the item, restores its expand flag and marks a relayout.
 * The next onMeasure then fixes the content TextView's height to either all lines or at most
 * three. A tap toggles the flag and writes it back to the item so it survives rebinding. It also
 * swaps the expand/collapse label and animates the height over 200 ms.
 */
package com.hs.zhhs.common.widget.read.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.read.CommentItem;

/**
 * 一定行数展开 回复文本
 */
public class ExpandableTextView extends FrameLayout {

    /**
     * Collapsed height in lines; texts of this many lines or fewer cannot be toggled.
     */
    private final int mMaxLine = 3;

    private TextView mTvContent;

    private TextView mTvExpand;

    private CommentItem.Data mItem;

    /**
     * Set by setItem and cleared by the next onMeasure, so the height is recalculated once per new
     * item rather than on every measure pass.
     */
    private boolean mRelayout = false;

    private boolean isExpand = false;


    public ExpandableTextView(Context context) {
        super(context);

        init(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_expandable, this);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvExpand = (TextView) findViewById(R.id.tv_expand);
        setOnClickListener(onClickListener);
    }

    /**
     * 设置数据
     *
     * @param item
     */
    public void setItem(CommentItem.Data item) {
        mItem = item;
        // Any non-zero expand value counts as expanded; a null item counts as collapsed.
        isExpand = item != null && item.getExpand() != 0;

        String str = null;
        if (null != mItem) {
            // 设置 用户名 颜色
            String author = mItem.getAuthor();
            str = author + ": " + mItem.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan span = new ForegroundColorSpan(Utils.getContext().getResources().getColor(R.color.color_main_tone));
            // The span covers the author plus one character, the colon, so "ab: hi" tints "ab:".
            builder.setSpan(span, str.indexOf(author), str.indexOf(author) + author.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(builder);
        } else {
            // With a null item the old text stays, and the empty-string check below hides the
            // view.
            str = "";
        }

        mRelayout = true;

        setVisibility(TextUtils.isEmpty(str) ? GONE : VISIBLE);
    }


    //@formatter:off
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 得到第一次的测量结果
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 无需重新设置行高时再测量一次后返回
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // The content is measured first so getLineCount reflects the current width before the
        // height is fixed from it; with 40 px lines and 5 lines collapsed, the height is 40 ×
        // min(3, 5) = 120 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isExpand) {
            mTvContent.setHeight(mTvContent.getLineHeight() * mTvContent.getLineCount());
        } else {
            mTvContent.setHeight(mTvContent.getLineHeight() * Math
                    .min(mMaxLine, mTvContent.getLineCount()));
        }
    }

    //@formatter:on

    private final View.OnClickListener onClickListener = new OnClickListener() {
        public void onClick(View v) {
            // Texts that already fit in three lines ignore taps, so collapsing never cuts text
            // that is not overflowing.
            if (mTvContent.getLineCount() <= mMaxLine) {
                return;
            }

            isExpand = !isExpand;
            // Stored on the item as 1 or 0 so that a later setItem with the same item restores the
            // state.
            mItem.setExpand(isExpand ? 1 : 0);

            // Stops any running height animation so that startValue is the height reached so far.
            mTvContent.clearAnimation();
            final int startValue = mTvContent.getHeight();
            int functionalValue = 0;
            if (isExpand) {
                // The delta is target minus current height; with 40 px lines, 6 lines and a
                // current height of 120 px, it grows by 240 − 120 = 120 px.
                functionalValue = mTvContent.getLineHeight() * mTvContent.getLineCount() - startValue;
                mTvExpand.setText(getContext().getString(R.string.collapse));
            } else {
                functionalValue = mTvContent.getLineHeight() * mMaxLine - startValue;
                mTvExpand.setText(getContext().getString(R.string.expand));
            }
            final int deltaValue = functionalValue;
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Each frame sets the height to the start plus the interpolated share of the
                    // delta, ending exactly on the target height.
                    mTvContent.setHeight((int) (startValue + deltaValue * interpolatedTime));
                }
            };
            animation.setDuration(200);
            mTvContent.startAnimation(animation);
        }
    };
}
