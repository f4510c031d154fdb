/*
 * Row for one goods line inside an order, with image, name, spec text, quantity, price, a divider
 * and a refund area. setData fills the row and decides whether the refund button or a
 * refund-status label appears. That choice uses the goods status, the order status, the pay type
 * and the order's is_show flag. The button reports back through OnGoodsRefundListener with the row
 * index, and showRefund can then hide or show the whole refund area.
 */
package com.module.life.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.life.bean.ListOrderBean;
import com.module.life.interfaces.OnGoodsRefundListener;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

public class OrderDetailsGoodsItem extends RelativeLayout {
    private View mView;
    private ImageView mIvGoods;
    private TextView mTvGoodsName;
    private TextView mTvSize;
    private TextView mTvCount;
    private TextView mTvPrice;
    private LinearLayout mLlResund;
    private TextView mTvRefund;
    private TextView mTvStatue;
    private View mViewLine;
    /**
     * Receives refund taps with the row's index and goods line; it has to be set before the button
     * can be pressed.
     */
    private OnGoodsRefundListener mOnGoodsRefundListener;

    public void setOnGoodsRefundListener(OnGoodsRefundListener onGoodsRefundListener) {
        mOnGoodsRefundListener = onGoodsRefundListener;
    }

    public OrderDetailsGoodsItem(Context context) {
        this(context, null);
    }

    public OrderDetailsGoodsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailsGoodsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mView = ViewGroup.inflate(context, R.layout.life_view_order_details_goods, this);
        initView(mView);
    }

    private void initView(View inflate) {
        mIvGoods = (ImageView) inflate.findViewById(R.id.iv_goods);
        mTvGoodsName = (TextView) inflate.findViewById(R.id.tv_goods_name);
        mTvSize = (TextView) inflate.findViewById(R.id.tv_size);
        mTvCount = (TextView) inflate.findViewById(R.id.tv_count);
        mTvPrice = (TextView) inflate.findViewById(R.id.tv_price);
        mLlResund = (LinearLayout) inflate.findViewById(R.id.ll_refund);
        mTvStatue = (TextView) inflate.findViewById(R.id.tv_refund_statue);
        mTvRefund = (TextView) inflate.findViewById(R.id.tv_refund);
        mViewLine = inflate.findViewById(R.id.view_line);
    }

    /**
     * index is this goods line's position within orderBean.getOrderGoods().
     */
    public void setData(ListOrderBean.Items orderBean, ListOrderBean.Items.OrderGoods orderGoods, int index) {
        ImageHelper.loadNormalImage(orderGoods.getGoodsImage(), mIvGoods);
        mTvGoodsName.setText(orderGoods.getGoodsName());
        // Example: number 3 shows "数量: x3", and price 12.5 shows "¥12.5".
        mTvCount.setText("数量: x" + orderGoods.getNumber());
        mTvPrice.setText("¥" + orderGoods.getPrice());
        // The spec text is hidden when the goods line has no newClasses text.
        mTvSize.setVisibility(TextUtils.isEmpty(orderGoods.getNewClasses()) ? GONE : VISIBLE);
        mTvSize.setText(orderGoods.getNewClasses());
        // The divider is hidden only under the last row: with three goods, index 2 hides it, while
        // 0 and 1 keep it.
        mViewLine.setVisibility(orderBean.getOrderGoods().size() - 1 == index ? GONE : VISIBLE);

        // Starts from a known state: refund area shown, button and status label hidden. The switch
        // below turns the button or the label back on.
        mLlResund.setVisibility(VISIBLE);
        mTvRefund.setVisibility(GONE);
        mTvStatue.setVisibility(GONE);
        boolean showRefund = orderBean.isIs_show(); // 是否显示退款
        String payType = orderBean.getPayType();
        // Goods status "1" can offer a refund. "2" and "3" show 退款中 and "4" shows 退款已完成. "11" or
        // any other value leaves both the button and the label hidden.
        switch (orderGoods.getStatus()) {
            case "1":
                // A refund button needs pay type "1", an order status found in "2,3,4,5" and
                // showRefund. For example, status 3 passes and status 1 does not.
                if (TextUtils.equals(payType, "1") && "2,3,4,5".contains(String.valueOf(orderBean.getStatus()))) {
                    if (showRefund) {
                        mTvRefund.setVisibility(VISIBLE);
                        mTvRefund.setOnClickListener(v -> mOnGoodsRefundListener.refund(index, orderGoods));
                    }
                }
                break;
            case "2":
                mTvStatue.setVisibility(VISIBLE);
                mTvStatue.setText("退款中");
                break;
            case "3":
                mTvStatue.setVisibility(VISIBLE);
                mTvStatue.setText("退款中");
                break;
            case "4":
                mTvStatue.setVisibility(VISIBLE);
                mTvStatue.setText("退款已完成");
                break;
            case "11":
                mTvStatue.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Overrides the refund area's visibility set by setData; a later setData call makes it visible
     * again.
     */
    public void showRefund(boolean isShow) {
        mLlResund.setVisibility(isShow ? VISIBLE : GONE);
    }
}
