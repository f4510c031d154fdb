/*
 * Shows an eight-column grid of emojis from EmojiGetter and writes the chosen one into the
 * EditText passed to setEditTextHolder. A tap inserts the emoji's name at the cursor and covers
 * those characters with an ImageSpan of its bitmap, so the text holds the name while the field
 * shows the picture. The delete area sends a backspace key-down to the same field. Both handlers
 * do nothing until setEditTextHolder has been called.
 */
package com.hs.zhhs.common.widget.input.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.Utils;

import java.util.List;

public class EmojiView extends LinearLayout {

    private Context mContext;
    private EmojiRvAdapter mEmojiRvAdapter;
    private EditText mEditText;

    public EmojiView(Context context) {
        this(context, null);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        ViewGroup root = (ViewGroup) ViewGroup.inflate(context, R.layout.layout_emoji_view, this);
        RecyclerView rvEmoji = root.findViewById(R.id.rv_emoji);
        View flDel = root.findViewById(R.id.fl_delete);

        rvEmoji.setLayoutManager(new GridLayoutManager(context, 8));
        List<EmojiBean> emojiBeans = EmojiGetter.readXML(context);
        mEmojiRvAdapter = new EmojiRvAdapter(context, emojiBeans);
        rvEmoji.setAdapter(mEmojiRvAdapter);
        rvEmoji.setNestedScrollingEnabled(false);

        // 表情点击事件
        mEmojiRvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mEditText != null) {
                    // position indexes emojiBeans, the same list the adapter shows, so the bean
                    // matches the tapped cell. That list includes the delete entry readXML adds,
                    // so tapping it inserts "emoji_delete" like any other emoji.
                    EmojiBean emojiBean = emojiBeans.get(position);
                    String faceKey = emojiBean.getName();
                    int faceValue = emojiBean.getResId();

                    ImageSpan span = new ImageSpan(getExpressionDrawable(faceValue));
                    int cursor = mEditText.getSelectionStart();
                    // The span must cover exactly the inserted name: a 6-character name inserted
                    // at cursor 4 spans 4 to 10. The name is inserted at the selection start
                    // without replacing a selected range.
                    int spanLen = cursor + faceKey.length();
                    Editable text = mEditText.getEditableText();
                    text.insert(cursor, faceKey);
                    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the name outside the
                    // image span.
                    text.setSpan(span, cursor, spanLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // 删除点击事件
        flDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditText != null) {
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    // Passes the delete through the field's own key handling, as a hardware
                    // backspace would, with no matching key-up sent.
                    mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                }
            }
        });
    }

    /**
     * Taps in the grid and on delete have no effect until this is set. Each call replaces the
     * single target field.
     */
    public void setEditTextHolder(EditText editText) {
        mEditText = editText;
    }

    private final Drawable getExpressionDrawable(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        Drawable drawable = new BitmapDrawable(bitmap);
        // Every emoji is drawn as a 22dp square, converted by Utils.dipPx, whatever the bitmap's
        // own size or aspect ratio.
        drawable.setBounds(0, 0, Utils.dipPx(mContext, 22.0F), Utils.dipPx(mContext, 22.0F));
        return drawable;
    }
}
