/*
 * Shows a quantity with minus and plus buttons and reports every accepted change. Each click reads
 * the current count back from the text view and checks it against a lower bound (0 normally, 1
 * after setShoppingCarType) or against maxNumber. It then writes the new count, toggles the minus
 * button and the count, and calls the OnResultListener. setNumber sets the count from outside
 * without notifying the listener.
 */
package com.module.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.ToastUtils;
import com.pribebex.hsej.R;

public class AddOrDeleteView extends LinearLayout {
    private ImageView mIvDelete;
    private ImageView mIvAdd;
    private TextView mTvNumber;
    private Context mContext;
    private OnResultListener mOnResultListener;
    /**
     * The two type values also serve as the lower bound in the minus handler: the count can't go
     * below the current type value.
     */
    private final int TYPE_NORMAL = 0;//普通
    private final int TYPE_SHOPPINGCAR = 1;//购物车
    private int type = TYPE_NORMAL;
    /**
     * Upper bound for the plus button; a count equal to or above it is rejected with a toast.
     */
    private int maxNumber = 99;

    /**
     * This constructor delegates to the two-argument constructor, which builds the view.
     */
    public AddOrDeleteView(Context context) {
        this(context, null);
    }

    public AddOrDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = ViewGroup.inflate(context, R.layout.life_add_or_delete, this);
        initListener(view);
    }




    private void initListener(View view) {
        mIvDelete = view.findViewById(R.id.iv_delete);
        mIvAdd = view.findViewById(R.id.iv_add);
        mTvNumber = view.findViewById(R.id.tv_number);

        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = parseText();
                // Example: in shopping-car mode a count of 1 gives 1 <= 1, so the toast shows and
                // nothing changes; in normal mode 1 passes and drops to 0.
                if (number <= type) {
                    ToastUtils.toastS(mContext.getString(R.string.life_cannot_less));
                } else {
                    number -= 1;
                    mTvNumber.setText(String.valueOf(number));
                    // At zero only the plus button stays visible; the plus handler shows both
                    // views again.
                    if (number == 0) {
                        mIvDelete.setVisibility(GONE);
                        mTvNumber.setVisibility(GONE);
                    }

                    if (mOnResultListener != null) {
                        mOnResultListener.onResult(number);
                    }
                }
            }
        });
        mIvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = parseText();
                if (number >= maxNumber) {
                    ToastUtils.toastS(mContext.getString(R.string.life_cannot_more));
                } else {
                    number += 1;
                    mTvNumber.setText(String.valueOf(number));
                    mIvDelete.setVisibility(VISIBLE);
                    mTvNumber.setVisibility(VISIBLE);
                    if (mOnResultListener != null) {
                        mOnResultListener.onResult(number);
                    }
                }
            }
        });
    }

    /**
     * 设置个数
     * @param number
     */
    public void setNumber(int number) {
        mTvNumber.setText(String.valueOf(number));
        // The value is shown as given, without checking it against maxNumber or the lower bound.
        if (number != 0) {
            mIvDelete.setVisibility(VISIBLE);
            mTvNumber.setVisibility(VISIBLE);
        } else {
            mIvDelete.setVisibility(GONE);
            mTvNumber.setVisibility(GONE);
        }
    }

    /**
     * 设置购物车 存在最少一份的情况
     * @param maxNumber
     */
    public void setShoppingCarType(int maxNumber) {
        this.maxNumber = maxNumber;
        type = TYPE_SHOPPINGCAR;
    }

    /**
     * 转换成数字
     * @return
     */
    private int parseText() {
        // The count lives only in the text view, so it must hold an integer; Integer.parseInt
        // throws NumberFormatException otherwise.
        return Integer.parseInt(mTvNumber.getText().toString().trim());
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onResult(int number);
    }
}
