/*
 * TextView that reports a touch as consumed only when it lands on a TouchableSpan, so a parent
 * such as a list row still gets taps on plain text. onTouchEvent clears mLinkHit, lets the
 * superclass run the movement method, and returns the flag. LocalLinkMovementMethod sets that flag
 * when it finds a span under the touch. Between down and up, the span's pressed state and the text
 * selection highlight it, and up calls the span's onClick.
 */
package com.priledor;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带可点文字（TouchableSpan）的 TextView：配合 LocalLinkMovementMethod，点在可点文字上时由文字处理并消费
 * 这次触摸；点在别处时不消费，所在行的点击照常生效。
 */
public class ConsumeTextView extends AppCompatTextView {
    /**
     * Written by LocalLinkMovementMethod during super.onTouchEvent; it only has meaning within a
     * single onTouchEvent call.
     */
    boolean mLinkHit;

    public ConsumeTextView(Context context) {
        super(context);
    }

    public ConsumeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mLinkHit = false;
        // The superclass's return value is ignored; only whether a span was hit decides
        // consumption. With any other movement method the flag stays false.
        super.onTouchEvent(event);
        return mLinkHit;
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * One shared instance; it keeps no per-widget state, so every widget can use it.
         */
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN
                    && action != MotionEvent.ACTION_CANCEL) {
                // Moves and other actions go to plain Touch handling, which scrolls the text,
                // without any span hit-testing.
                return Touch.onTouchEvent(widget, buffer, event);
            }
            // Converts the touch point into layout coordinates by subtracting padding and adding
            // scroll; for example, a touch at x 120 with 16 left padding and scrollX 0 gives 104.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            TouchableSpan[] links = new TouchableSpan[0];
            if (layout != null) {
                // Finds the line at y, then the character offset closest to x on that line, and
                // collects the spans covering that offset.
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                links = buffer.getSpans(off, off, TouchableSpan.class);
            }
            // Clears the pressed state of every span first, so at most the span under this event
            // ends up pressed.
            for (TouchableSpan span : buffer.getSpans(0, buffer.length(), TouchableSpan.class)) {
                span.setPressed(false);
            }
            // CANCEL never clicks or presses a span; it falls through to clearing the selection.
            if (links.length != 0 && action != MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_UP) {
                    // The selection is removed before onClick, so the highlight is already gone
                    // when the click handler runs.
                    Selection.removeSelection(buffer);
                    links[0].onClick(widget);
                } else {
                    links[0].setPressed(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                if (widget instanceof ConsumeTextView) {
                    ((ConsumeTextView) widget).mLinkHit = true;
                }
                widget.invalidate();
                return true;
            }
            Selection.removeSelection(buffer);
            widget.invalidate();
            // Returning false lets ConsumeTextView report the touch as not consumed.
            return false;
        }
    }
}
