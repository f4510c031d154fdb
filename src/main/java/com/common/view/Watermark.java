/*
 * Lays a full-screen watermark view over an activity's content frame. show finds the content
 * FrameLayout, removes any earlier view carrying the Watermark class as its tag, then adds a new
 * WatermarkView that fills the frame. Because of that removal each activity keeps at most one
 * watermark added through show.
 */
package com.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面水印：在页面内容之上铺满斜着的浅色文字，不接收点击。同一页面再次 show 时换成新的文字。
 */
public class Watermark {
    /**
     * One shared instance with no fields; each watermark lives only in its activity's view tree.
     */
    private static final Watermark INSTANCE = new Watermark();

    public static Watermark getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String text) {
        // android.R.id.content holds the activity's layout, and a view added last to a FrameLayout
        // draws above the earlier ones.
        FrameLayout content = activity.findViewById(android.R.id.content);
        View old = content.findViewWithTag(Watermark.class);
        if (old != null) {
            content.removeView(old);
        }
        View view = new WatermarkView(activity, text);
        // The next show call finds this view by this tag and removes it.
        view.setTag(Watermark.class);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class WatermarkView extends View {
        private final String mText;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WatermarkView(Context context, String text) {
            super(context);
            mText = text;
            mPaint.setColor(Color.argb(40, 0, 0, 0));
            // 14sp converted to pixels with scaledDensity, so the size follows the user's font
            // scale.
            mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Horizontal spacing is text width plus four text sizes, e.g. 100px text at size 42px
            // gives 100 + 168 = 268px.
            float step = mPaint.measureText(mText) + mPaint.getTextSize() * 4;
            canvas.save();
            // Rotating 30 degrees about the centre leaves corners uncovered, so both loops start
            // one view size before the edge and run to twice the size.
            canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
            // Rows are six text sizes apart.
            for (float y = -getHeight(); y < getHeight() * 2; y += mPaint.getTextSize() * 6) {
                for (float x = -getWidth(); x < getWidth() * 2; x += step) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }
    }
}
