/*
 * Connects an EmojiView to an input box, whether onCreateView or setEditTextHolder runs first. The
 * edit text is kept in a field. A box given before the view exists is applied when the view is
 * created, and one given later is passed straight on.
 */
package com.priledor.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.hs.zhhs.common.widget.input.emoji.EmojiView;

/**
 * 表情面板：选中的表情写进 setEditTextHolder 给的输入框（见 EmojiView）。
 */
public class EmojiFragment extends Fragment {
    private EmojiView mEmojiView;
    private EditText mEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mEmojiView = new EmojiView(inflater.getContext());
        if (mEditText != null) {
            mEmojiView.setEditTextHolder(mEditText);
        }
        return mEmojiView;
    }

    public void setEditTextHolder(EditText editText) {
        mEditText = editText;
        if (mEmojiView != null) {
            mEmojiView.setEditTextHolder(editText);
        }
    }
}
