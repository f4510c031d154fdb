/*
 * Connects OrderDetailsActivity to its layout. The constructor finds each required view under
 * source, casts it and stores it in the activity's fields. It also hooks six views to the
 * activity's single onClick(View) through debouncing listeners, and keeps those six views in its
 * own fields so unbind can detach the listeners later. unbind undoes this by clearing the activity
 * fields and the listeners, and it may run only once per binding.
 */
package com.module.life;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.life.view.CommonTextItem;
import com.pribebex.hsej.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being filled in. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private OrderDetailsActivity target;

    /**
     * Each of these six fields keeps one view that got a click listener, so unbind can remove that
     * listener without looking the view up again.
     */
    private View view2131297512;
    private View view2131297866;
    private View view2131298568;
    private View view2131297508;
    private View view2131298215;
    private View view2131297510;

    /**
     * Binds against the window's decor view, so every id is searched in the whole activity
     * hierarchy. The layout must already be set, or the required lookups fail.
     */
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root the ids are searched under. Every lookup is required: findRequiredView
     * throws IllegalStateException naming the quoted field or method when an id is absent, and
     * castView throws when the view has the wrong type. So a layout change that drops or retypes
     * one of these views fails here rather than later.
     */
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener.
        View view;
        target.ivStatue = Utils.findRequiredViewAsType(source, R.id.iv_statue, "field 'ivStatue'", ImageView.class);
        target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_statue, "field 'llStatue' and method 'onClick'");
        target.llStatue = Utils.castView(view, R.id.ll_statue, "field 'llStatue'", LinearLayout.class);
        view2131297512 = view;
        // All click handlers forward to the same onClick, which must tell the source apart by view
        // id. The debouncing base class drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.ivStoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_store_icon, "field 'ivStoreIcon'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.refund_all, "field 'tvAllRefund' and method 'onClick'");
        target.tvAllRefund = Utils.castView(view, R.id.refund_all, "field 'tvAllRefund'", TextView.class);
        view2131297866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRefundStatue = Utils.findRequiredViewAsType(source, R.id.tv_refund_statue, "field 'tvRefundStatue'", TextView.class);
        target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
        target.llGoodsContainer = Utils.findRequiredViewAsType(source, R.id.ll_goods_container, "field 'llGoodsContainer'", LinearLayout.class);
        target.viewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'viewLine3'");
        target.tiGoodsPrice = Utils.findRequiredViewAsType(source, R.id.ti_goods_price, "field 'tiGoodsPrice'", CommonTextItem.class);
        target.tiGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.ti_goods_discount, "field 'tiGoodsDiscount'", CommonTextItem.class);
        target.tiGoodsDeliverFee = Utils.findRequiredViewAsType(source, R.id.ti_goods_deliver_fee, "field 'tiGoodsDeliverFee'", CommonTextItem.class);
        target.viewLine4 = Utils.findRequiredView(source, R.id.view_line_4, "field 'viewLine4'");
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.viewLine5 = Utils.findRequiredView(source, R.id.view_line_5, "field 'viewLine5'");
        target.tvOrderNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_number_title, "field 'tvOrderNumberTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy_order_num, "field 'tvCopyOrderNum' and method 'onClick'");
        target.tvCopyOrderNum = Utils.castView(view, R.id.tv_copy_order_num, "field 'tvCopyOrderNum'", TextView.class);
        view2131298568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tiDeliveryMethods = Utils.findRequiredViewAsType(source, R.id.ti_delivery_methods, "field 'tiDeliveryMethods'", CommonTextItem.class);
        target.tiDeliveryTime = Utils.findRequiredViewAsType(source, R.id.ti_delivery_time, "field 'tiDeliveryTime'", CommonTextItem.class);
        target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'", TextView.class);
        target.viewLine6 = Utils.findRequiredView(source, R.id.view_line_6, "field 'viewLine6'");
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvRefundRemark = Utils.findRequiredViewAsType(source, R.id.tv_refund_remark, "field 'tvRefundRemark'", TextView.class);
        target.tvDeliverTitle = Utils.findRequiredViewAsType(source, R.id.tv_deliver_title, "field 'tvDeliverTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onClick'");
        target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
        view2131297508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvCancelOrder is only stored in a field; no listener is set on it here, unlike the
        // confirm view next to it.
        target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.store_my_order_cancleOrder, "field 'tvCancelOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.store_my_order_confirm, "field 'tvOrderConfirm' and method 'onClick'");
        target.tvOrderConfirm = Utils.castView(view, R.id.store_my_order_confirm, "field 'tvOrderConfirm'", TextView.class);
        view2131298215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
        // ll_shop gets a listener but no activity field, so its view is reachable only through
        // view2131297510.
        view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onClick'");
        view2131297510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and cleared before the fields, so a repeated unbind throws
        // at the null check instead of writing into a released activity.
        OrderDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to the view tree after unbinding.
        // Activity code that reads these fields afterwards sees null.
        target.ivStatue = null;
        target.tvStatue = null;
        target.llStatue = null;
        target.viewLine = null;
        target.ivStoreIcon = null;
        target.tvShopName = null;
        target.tvAllRefund = null;
        target.tvRefundStatue = null;
        target.viewLine2 = null;
        target.llGoodsContainer = null;
        target.viewLine3 = null;
        target.tiGoodsPrice = null;
        target.tiGoodsDiscount = null;
        target.tiGoodsDeliverFee = null;
        target.viewLine4 = null;
        target.tvTotalCount = null;
        target.tvTotalPrice = null;
        target.viewLine5 = null;
        target.tvOrderNumberTitle = null;
        target.tvCopyOrderNum = null;
        target.tvOrderNumber = null;
        target.tiDeliveryMethods = null;
        target.tiDeliveryTime = null;
        target.tvDeliveryAddress = null;
        target.viewLine6 = null;
        target.tvRemark = null;
        target.tvRefundRemark = null;
        target.tvDeliverTitle = null;
        target.llService = null;
        target.tvCancelOrder = null;
        target.tvOrderConfirm = null;
        target.llTools = null;

        // Each anonymous listener captures target, so a view that kept its listener would still
        // keep the activity reachable; removing them breaks that link.
        view2131297512.setOnClickListener(null);
        view2131297512 = null;
        view2131297866.setOnClickListener(null);
        view2131297866 = null;
        view2131298568.setOnClickListener(null);
        view2131298568 = null;
        view2131297508.setOnClickListener(null);
        view2131297508 = null;
        view2131298215.setOnClickListener(null);
        view2131298215 = null;
        view2131297510.setOnClickListener(null);
        view2131297510 = null;
    }
}
