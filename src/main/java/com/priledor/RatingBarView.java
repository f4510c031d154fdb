/*
 * Builds five ImageView stars in the constructor, and each star's click listener captures its own
 * score from 1 to 5. setStar clamps the value and redraws every child as full or empty. A click
 * goes through setStar first, then reports the score and the view's tag to the listener, but only
 * while the bar is clickable.
 */
package com.priledor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribebex.hsej.R;

/**
 * 五颗星的评分条：setStar 显示分数；可点时点第 n 颗星评 n 分并告诉监听者（连同这条的 tag）。
 */
public class RatingBarView extends LinearLayout {
    private int mStar;
    private OnRatingListener mOnRatingListener;

    public interface OnRatingListener {
        void onRating(Object bindObject, int ratingScore);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            final int score = i + 1;
            star.setOnClickListener(v -> {
                // Clicks on the stars are ignored unless the bar itself is clickable.
                if (!isClickable()) return;
                setStar(score, false);
                if (mOnRatingListener != null) mOnRatingListener.onRating(getTag(), score);
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0, false);
    }

    public void setOnRatingListener(OnRatingListener listener) {
        mOnRatingListener = listener;
    }

    /** 显示 star 颗实心星（0 到 5） */
    public void setStar(int star, boolean animation) {
        // Clamped to the range 0 to 5, so 7 shows five full stars and -1 shows none.
        mStar = Math.max(0, Math.min(5, star));
        for (int i = 0; i < 5; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mStar ? R.drawable.rating_star_full : R.drawable.rating_star_empty);
        }
    }
}
