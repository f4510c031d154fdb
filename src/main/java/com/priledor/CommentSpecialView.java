/*
 * Provides a comment input bar laid over the screen that follows the soft keyboard and can swap
 * the keyboard for an emoji panel. initView inflates the layout, ties the send button's enabled
 * state to whether the text is empty, and hands the EditText to the EmojiFragment found in the
 * hosting FragmentActivity. Once setActivity has run, a global layout listener on the decor view
 * measures the visible frame, derives a keyboard height and passes it to listenerKeyBord, which
 * lifts the content panel by that height through a bottom margin. resetCustomEditview clears the
 * text, notifies the OnResetViewListener and hides the whole view.
 */
package com.priledor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.emoji.EmojiFragment;
import com.pribebex.hsej.R;

public class CommentSpecialView extends FrameLayout {

	private ViewGroup mGroupView;
	private LinearLayout mContentView;

	private Context mContext;

	
	private EmojiFragment mEmojiFragment;
	private ViewGroup mEmojiGroup;
	private View mEmojiView;
	/**
	 * True while the emoji panel is the chosen input mode; flipped by the emoji button and forced
	 * to false by requestFouce.
	 */
	private boolean showEmojiType = false;
	private EditText mEditView;

	private View.OnClickListener mListener;
	
	ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;
	private Activity mActivity;
	/**
	 * Set from the first visible-frame height the layout listener sees and never changed
	 * afterwards, so it is the baseline that later heights are compared against.
	 */
	private int mWindowHeight = 0;//当前窗口高度
	private OnResetViewListener mOnResetViewListener;
	
	/**
	 * Last keyboard height applied as the content panel's bottom margin, 0 when the panel sits at
	 * the bottom; listenerKeyBord compares against it so layout passes with an unchanged height do
	 * no work.
	 */
	private int mBottom;

	public CommentSpecialView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}

	public CommentSpecialView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Keyboard tracking starts only after this call, because the layout listener is registered
	 * here.
	 */
	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
		addOnSoftKeyBoardVisibleListener();
	}

	/**
	 * Call when the host is torn down so the decor view stops calling into this view; does nothing
	 * if setActivity never ran.
	 */
	public void removeGlobalLayoutListener(){
		if(onGlobalLayoutListener != null){
			mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
		}
	}

	private void initView(Context context) {
		setBackgroundColor(Color.parseColor("#00000000"));
		mContext = context;
		
		// Inflating with this as root attaches the layout's children to this FrameLayout, so
		// mGroupView is this view itself.
		mGroupView = (ViewGroup) ViewGroup.inflate(context,
				R.layout.group_special_commentview, this);

		mContentView = (LinearLayout) mGroupView
				.findViewById(R.id.content_id);

		mEmojiGroup = (ViewGroup) mGroupView.findViewById(R.id.group_emoji);
		mEmojiView = mGroupView.findViewById(R.id.view_emoji);
		mEditView = (EditText) mGroupView.findViewById(R.id.edittext);
		
		// Send starts disabled because the field starts empty; the text watcher keeps it in step
		// from then on.
		mGroupView.findViewById(R.id.tv_sendview).setEnabled(false);

		mEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The whole text is checked after each change, so pasting into or clearing the
				// field flips the button state in one step.
				if (Utils.isTextEmpty(mEditView.getText().toString())) {
					((TextView) mGroupView.findViewById(R.id.tv_sendview))
							.setTextColor(Color.argb(0xFF, 0x36, 0x36, 0x36));
					mGroupView.findViewById(R.id.tv_sendview).setBackgroundResource(
							R.drawable.send_bg_gray);
					mGroupView.findViewById(R.id.tv_sendview)
							.setEnabled(false);
				} else {
					((TextView) mGroupView.findViewById(R.id.tv_sendview))
							.setTextColor(Color.argb(0xFF, 0xF1, 0xF1, 0xF1));
					mGroupView.findViewById(R.id.tv_sendview).setBackgroundResource(
							R.drawable.btn_red_selector);
					mGroupView.findViewById(R.id.tv_sendview).setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		mEditView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed, so the EditText's default
				// long-press handling still runs.
				return false;
			}
		});
		
		mEmojiView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap toggles the mode: false to true hides the keyboard and shows the emoji
				// panel, and the next tap brings the keyboard back.
				showEmojiType = !showEmojiType;
				showType();
			}
		});

		// The context must be a FragmentActivity whose layout holds emoji_fragment, or this cast
		// and lookup fail.
		mEmojiFragment = (EmojiFragment) ((FragmentActivity) context)
				.getSupportFragmentManager().findFragmentById(R.id.emoji_fragment);
		mEmojiFragment.setEditTextHolder(mEditView);

		// Tapping outside the input bar dismisses it through the same reset path.
		mGroupView.findViewById(R.id.view_buffle).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				resetCustomEditview(mContext);
			}
		});
		
		
		mGroupView.findViewById(R.id.group_emojibar).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch on the emoji bar keeps touches from reaching views beneath
				// it.
				return true;
			}
		});
		
	}
	
	private void showType() {
		if(showEmojiType){
			// The keyboard is removed first and the panel shown 100 ms later.
			Utils.removeSoftKeyboard((Activity)mContext);
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mEmojiGroup.setVisibility(View.VISIBLE);
				}
			}, 100);
			mEmojiView.setBackgroundResource(R.drawable.btn_keyboard);
		}else {
			// In keyboard mode the panel is hidden after the same delay, while focus and the soft
			// input are requested at once.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mEmojiGroup.setVisibility(View.GONE);
				}
			}, 100);
			mEditView.requestFocus();			
			InputMethodManager imm = (InputMethodManager)mEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mEditView, 0);
			mEmojiView.setBackgroundResource(R.drawable.icon_face);
		}
	}

	/**
	 * @描述：注册软键盘监听
	 */
	public void addOnSoftKeyBoardVisibleListener(){
		View decoderView = mActivity.getWindow().getDecorView();
		onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Example: if the first pass records 1920 px and the keyboard later leaves 1100 px
                // visible, keybordHeight is 820; when the frame returns to 1920 it is 0 again.
                int visibleHeight = rect.height();
                int keybordHeight = 0;
                // The first layout pass only records the baseline and reports a height of 0.
                if(mWindowHeight == 0){
                	mWindowHeight = visibleHeight;
                }else if(mWindowHeight != visibleHeight){
                	keybordHeight = mWindowHeight - visibleHeight;
                }
                listenerKeyBord(keybordHeight);
            }
        };
		decoderView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	public void listenerKeyBord(int keybordHeight){
		//判断键盘高度的变化然后执行相应的操作
		if(keybordHeight>0){
			if(mBottom != keybordHeight){
				changeLocation(keybordHeight);
				// Opening the keyboard shows this view, but closing it does not hide it; hiding is
				// left to resetCustomEditview.
				setVisibility(View.VISIBLE);
				mBottom = keybordHeight;
			}
		}else {
			if(mBottom>0){
				changeLocation(0);
				mBottom = keybordHeight;
			}
		}
	}

	private void changeLocation(int height) {
		// New params each call: full width, wrapped height, pinned to the bottom with a bottom
		// margin equal to the height, so 820 lifts the panel 820 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, height);
		params.gravity = Gravity.BOTTOM;
		mContentView.setLayoutParams(params);
	}

	public boolean isEmojiShow() {
		// Reports the panel's actual visibility, which after a toggle lags showEmojiType by the
		// 100 ms delay in showType.
		return (mEmojiGroup != null && mEmojiGroup.getVisibility() == View.VISIBLE);
	}


	public void requestFouce(){
		// Forces keyboard mode: hides the emoji panel and shows the soft keyboard on the edit
		// field.
		showEmojiType = false;
		showType();
	}
	
	public void hideKeyBoard(Context context) {
		// The panel is hidden at once with no delay, and showEmojiType is left unchanged, so the
		// next emoji tap toggles from its earlier value.
		if(mEmojiGroup != null && mEmojiGroup.getVisibility() == View.VISIBLE){
			mEmojiView.setBackgroundResource(R.drawable.icon_face);
			mEmojiGroup.setVisibility(View.GONE);
		}
		Utils.removeSoftKeyboard((Activity)context);
	}

	/**
	 * 点击其他区域重置自定义评论view
	 **/

	public void resetCustomEditview(Context context) {
		if (mEditView != null) {
			// Clearing the text also disables the send button through the text watcher.
			setEditViewHint(getResources().getString(R.string.customcomment_hint));
			setEditViewText("");
		}
		if (mOnResetViewListener != null) {
			// The listener runs before the keyboard is removed and this view is hidden.
			mOnResetViewListener.onResetView();
		}
		Utils.removeSoftKeyboard((Activity)context);
		// listenerKeyBord makes the view visible again the next time a changed keyboard height
		// arrives.
		setVisibility(View.GONE);
	}

	public void setEditViewHint(String hint){
		if(mEditView != null){
			mEditView.setHint(hint);
		}
	}

	public void setEditViewText(String text){
		if(mEditView != null){
			mEditView.setText(text);
		}
	}

	public EditText getEditView(){
		return mEditView;
	}
	
	public void setOnSendListener(OnClickListener listener) {
		mListener = listener;
		mGroupView.findViewById(R.id.tv_sendview).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wrapper reads mListener at click time, so passing null leaves a click that
				// does nothing.
				if (mListener != null) {
					mListener.onClick(v);
				}
			}
		});
	}

	/**
	 * view 与activity 交互接口
	 **/
	public interface OnResetViewListener {
		public void onResetView();
	}

	public void setOnResetViewListener(OnResetViewListener listener) {
		mOnResetViewListener = listener;
	}

}
