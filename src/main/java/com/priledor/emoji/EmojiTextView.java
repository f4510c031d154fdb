/*
 * setEmojiText converts the string through EmojiUtils.getEmojiCharSequence before showing it. The
 * inherited setText calls behave as usual.
 */
package com.priledor.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;

/**
 * 显示带表情的文字：文字中的表情标记（EmojiUtils.convertToTag 转出的 img 标记）显示为表情图片
 */
public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiText(String text) {
        setText(EmojiUtils.getEmojiCharSequence(text));
    }
}
