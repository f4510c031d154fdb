/*
 * Inflates hot_shop_new_item into a vertical item holding a shop image, a name, a shadow and a
 * mask, exposed as public fields for the caller to size and fill. Taps are forwarded to the
 * OnclickListener given through setOnclickListener. After the first layout the name is cut to five
 * characters.
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

public class ShopNewItemView extends LinearLayout {

    public ImageView mImgView;
    public TextView mTvView;
    public ImageView imgShadow;
    public View goods_mask;
    private OnclickListener mOnclick;

    public ShopNewItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ShopNewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopNewItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // With a root given, inflate returns that root, so view is this item and the click
        // listener below is set on the item itself.
        View view = View.inflate(context, R.layout.hot_shop_new_item, this);
        mImgView = (ImageView) view.findViewById(R.id.shop_img);
        mTvView = view.findViewById(R.id.shop_name);
        imgShadow =  view.findViewById(R.id.goods_img_shadow);
        goods_mask = view.findViewById(R.id.goods_mask);
        setOrientation(LinearLayout.VERTICAL);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards the tap to the listener stored by setOnclickListener;
                // LifeNewHotShopView sets it right after adding each item.
                mOnclick.onClick(v);
            }
        });

        // 店名最多显示5个字
        mTvView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs only once. Text set after that
                // first layout is never cut; for example "ABCDEFG" set beforehand becomes "ABCDE".
                mTvView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mTvView.getText().length() > 5) {
                    String name = (String) mTvView.getText().subSequence(0, 5);
                    mTvView.setText(name);
                }
            }
        });
    }

    public interface OnclickListener {
        public void onClick(View v);
    }

    public void setOnclickListener(OnclickListener onclick) {

        this.mOnclick = onclick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // DOWN and UP go to the default handling, so a tap still performs the click on UP.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                return super.onTouchEvent(ev);

            case MotionEvent.ACTION_MOVE:
                // MOVE is consumed without calling super, so the default handling never sees the
                // finger move.
                return true;
            case MotionEvent.ACTION_UP:
                return super.onTouchEvent(ev);
        }

        // Every other action, including CANCEL, returns false without reaching super.
        return false;
    }

}
