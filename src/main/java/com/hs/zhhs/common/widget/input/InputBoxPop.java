/*
 * A bottom-anchored popup with a text field, an emoji panel and a send button, whose panel height
 * follows the soft keyboard's height, cached in preferences. Either constructor builds the content
 * view and attaches a soft-input listener to the given view. When the keyboard reports a new
 * positive height, that height is stored and applied to the panel; when the keyboard closes, the
 * popup is dismissed unless the emoji panel is active. The change button and touches on the field
 * set mIsEmojiShow, and changButton then swaps between panel and keyboard. Send trims the text,
 * hands it to the listener, clears the field and dismisses.
 */
package com.hs.zhhs.common.widget.input;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.BaseApplication;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.SoftInputUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.widget.input.emoji.EmojiView;

import io.reactivex.rxjava3.disposables.Disposable;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * @function: 输入框
 */
public class InputBoxPop extends BasePopupWindow {

    /**
     * Preference key under which the last reported keyboard height is kept across popups.
     */
    private static final String SOFT_INPUT_HIGHT = "SoftInputHight";
    /**
     * emoji布局
     */
    private EmojiView mEmojiView;
    /**
     * emoji按钮
     */
    private ImageView mIvEmoji;
    /**
     * emoji文字按钮
     */
    private TextView mTvEmoji;
    /**
     * emoji/键盘切换按钮
     */
    private View mChangeButton;
    /**
     * 输入框
     */
    private EditText mEtText;
    /**
     * 发送按钮
     */
    private TextView mTvSendView;
    /**
     * 输入是否展示EMOJI
     */
    private boolean mIsEmojiShow;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 消息回调
     */
    private OnSendListener mOnSendListener;
    private Disposable mSubscribe;
    /**
     * 其他回复消息
     */
    private String mOtherReply;
    private TextView mTvOtherReply;
    /**
     * Starts from the cached keyboard height, or 600 when none is cached. It is only replaced by a
     * positive keyboard height that differs from it.
     */
    public int mSoftHight;


    public interface OnSendListener {
        //发送消息
        void send(String message);
    }

    /**
     * The context is taken from the dialog, so the text watcher's colour lookups resolve against
     * the dialog's resources.
     */
    public InputBoxPop(Dialog dialog, View view) {
        super(dialog);
        mContext = dialog.getContext();
        setBaseLayout(view);
    }

    public InputBoxPop(Context context, View view) {
        super(context);
        mContext = context;
        setBaseLayout(view);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        mOnSendListener = onSendListener;
    }

    /**
     * Views are looked up and listeners wired before setContentView, so every field is non-null
     * once the popup can be shown.
     */
    private void loadView() {
        setPopupGravity(Gravity.BOTTOM);
        setAutoShowKeyboard(true);
        View view = createPopupById(R.layout.layout_input_box);
        initView(view);
        initLishener();
        setContentView(view);
    }

    public void setBaseLayout(View view) {
        loadView();
        new SoftInputUtils().attachSoftInput(view, new SoftInputUtils.ISoftInputChanged() {
            @Override
            public void onChanged(boolean showFlag, int navigationBarHght, int keyHight) {
                // Writes happen only on a change. For example, if the keyboard reports 800 while
                // mSoftHight is 600, the panel becomes 800 tall and 800 is saved; a later report
                // of 800 does nothing.
                if (showFlag && keyHight > 0) {
                    if (mSoftHight != keyHight) {
                        mSoftHight = keyHight;
                        setEmojiHeight(mSoftHight);
                        saveSoftInputHigh(mSoftHight);
                    }
                } else {
                    // The keyboard hiding normally closes the popup. Switching to emoji mode hides
                    // the keyboard itself, so that case must not dismiss.
                    if (!mIsEmojiShow) {
                        dismiss();
                    }
                }
            }
        });
    }

    private void initView(View view) {
        int lastSoftInHight = getSoftInputHighInt();
        // -1 means no usable cached value and falls back to 600.
        mSoftHight = lastSoftInHight == -1 ? 600 : lastSoftInHight;
        mEmojiView = view.findViewById(R.id.emoji_view);
        mChangeButton = view.findViewById(R.id.fl_change_button);
        mEtText = view.findViewById(R.id.edittext);

        mIvEmoji = view.findViewById(R.id.view_emoji);
        mTvEmoji = view.findViewById(R.id.tv_emoji);
        mTvOtherReply = view.findViewById(R.id.tv_other_reply);
        mTvSendView = view.findViewById(R.id.tv_sendview);

        // setEmojiHeight ignores heights of 200 or less, so a small cached value leaves the
        // layout's own panel height in place.
        setEmojiHeight(mSoftHight);
        mEmojiView.setEditTextHolder(mEtText);
        // This runs inside the constructor, so mOtherReply is still null and the reply label
        // starts hidden until setOtherReply is called.
        setTvOtherRepyly(mOtherReply);
        setAutoShowKeyboard(mEtText, true);
    }

    //设置其他回复
    private void setTvOtherRepyly(String otherReply) {
        if (null != mTvOtherReply) {
            mTvOtherReply.setText(otherReply);
            mTvOtherReply.setVisibility(TextUtils.isEmpty(otherReply) ? View.GONE : View.VISIBLE);
        }
    }

    private void initLishener() {
        // 表情按钮点击事件
        mChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsEmojiShow = !mIsEmojiShow;
                changButton();
            }
        });
        mEtText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field always returns to keyboard mode. Returning false lets the
                // EditText still handle the touch for focus and cursor placement.
                mIsEmojiShow = false;
                changButton();
                return false;
            }
        });
        // 输入内容变化监听
        mEtText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the untrimmed text, so whitespace alone enables the button; the
                // click handler's trim then rejects it with a toast.
                if (TextUtils.isEmpty(mEtText.getText().toString())) {
                    mTvSendView.setTextColor(mContext.getResources().getColor(R.color.color_text_secondary));
                    mTvSendView.setBackgroundResource(R.drawable.rec_f5f5f5_4);
                    mTvSendView.setEnabled(false);
                } else {
                    mTvSendView.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    mTvSendView.setBackgroundResource(R.drawable.btn_red_selector);
                    mTvSendView.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 发送按钮
        mTvSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mEtText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastS("请先评论～～");
                    return;
                }
                if (mOnSendListener != null) {
                    mOnSendListener.send(content);
                }
                // Clearing the text fires onTextChanged, which greys out and disables the button
                // before the next showing.
                mEtText.setText("");
                dismiss();
            }
        });
    }

    @Override
    public void onShowing() {
        // Each showing starts in keyboard mode. INVISIBLE rather than GONE keeps the panel's space
        // reserved, so the popup keeps the same height when the panel appears.
        mIsEmojiShow = false;
        mIvEmoji.setSelected(true);
        mTvEmoji.setText(R.string.inputbox_emoji);
        mEmojiView.setVisibility(View.INVISIBLE);
        getSoftInputHighInt();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the popup closes, and an active subscription is disposed.
        SoftInputUtils.hideSoftInput(mEtText);
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
        super.dismiss();
    }

    private void changButton() {
        if (mIsEmojiShow) {
            // The panel is only ever made visible here, never hidden again. In keyboard mode the
            // keyboard simply shows in front of it.
            if (mEmojiView.getVisibility() != View.VISIBLE) {
                mEmojiView.setVisibility(View.VISIBLE);
            }
            SoftInputUtils.hideSoftInput(mEtText);
            mIvEmoji.setSelected(false);
            mTvEmoji.setText(R.string.inputbox_keyboard);
        } else {
            SoftInputUtils.showSoftInput(mEtText);
            mIvEmoji.setSelected(true);
            mTvEmoji.setText(R.string.inputbox_emoji);
        }
    }

    private void setEmojiHeight(int myHeight) {
        // For example, 150 is ignored while 601 is applied.
        if (myHeight > 200) {
            // The cast requires the emoji view's parent to be a LinearLayout; any other parent
            // throws ClassCastException.
            LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) mEmojiView.getLayoutParams();
            LayoutParams.height = myHeight;
            mEmojiView.setLayoutParams(LayoutParams);
        }
    }


    public void setOtherReply(String otherReply) {
        mOtherReply = otherReply;
        setTvOtherRepyly(otherReply);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from the bottom over 150 ms while fading in over 200 ms; dismissal only slides
        // out, over 100 ms.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM.duration(150))
                .withAlpha(AlphaConfig.IN.duration(200))
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM.duration(100))
                .toDismiss();
    }

    public void saveSoftInputHigh(int hight) {
        PreferencesUtils.putInt(SOFT_INPUT_HIGHT, hight);
    }

    //获取软键盘高度
    public int getSoftInputHighInt() {
        // -1 means "no value" both when the application instance is missing and when nothing has
        // been stored.
        if (BaseApplication.instance == null) {
            return -1;
        }
        return PreferencesUtils.getInt(SOFT_INPUT_HIGHT, -1);
    }
}
