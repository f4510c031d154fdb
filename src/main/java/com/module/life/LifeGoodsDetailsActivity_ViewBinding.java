/*
 * Shows a goods details screen by looking up its views by id in a source view, storing them in
 * fields of LifeGoodsDetailsActivity, and sending clicks on ten of those views to the activity's
 * single onClick method. The constructor finds each view with Butter Knife's Utils helpers and
 * casts it to the field's declared type. For each clickable view it also keeps a reference in a
 * private field, so that unbind can detach the listener later. unbind nulls every field the
 * constructor assigned, then removes the listeners and drops the kept references. It works once
 * per binding, and a second call throws.
 */
package com.module.life;

import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hs.zhhs.common.widget.view.RoundImageView;
import com.hs.zhhs.common.widget.convenientbanner.ConvenientBanner;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.pribebex.hsej.R;

public class LifeGoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value here means the bindings were already
   * cleared.
   */
  private LifeGoodsDetailsActivity target;

  /**
   * The ten View fields from here down each hold one view that received a click listener. Only
   * unbind reads them, to remove that listener.
   */
  private View view2131297896;

  private View view2131296794;

  private View view2131297476;

  private View view2131296787;

  private View view2131297475;

  private View view2131297473;

  private View view2131297474;

  private View view2131297472;

  private View view2131298607;

  private View view2131298543;

  /**
   * Searches the window's decor view, so the activity must already have set its content view. If
   * the views are not there yet, the required lookups below throw.
   */
  public LifeGoodsDetailsActivity_ViewBinding(LifeGoodsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses source as its root and throws if an id is missing or the view has the wrong
   * type. The quoted description names the field and method in that error message.
   */
  public LifeGoodsDetailsActivity_ViewBinding(final LifeGoodsDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Views that take no clicks are found and cast in a single step.
    target.tvShoppingCarCount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_car_count, "field 'tvShoppingCarCount'", TextView.class);
    // Clickable views take two steps: find the view as a plain View, then cast it. That way the
    // same reference can be stored in the activity field, kept below for unbind, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_shopping_car, "field 'rlShoppingCar' and method 'onClick'");
    target.rlShoppingCar = Utils.castView(view, R.id.rl_shopping_car, "field 'rlShoppingCar'", RelativeLayout.class);
    view2131297896 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. Every clickable
    // view shares target.onClick, so that method has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, so onClick receives the exact view and can switch on
        // its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onClick'");
    target.flShare = Utils.castView(view, R.id.fl_share, "field 'flShare'", FrameLayout.class);
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShoppingCar = Utils.findRequiredViewAsType(source, R.id.iv_shopping_car, "field 'ivShoppingCar'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_goods_info_select, "field 'llGoodsInfoSelect' and method 'onClick'");
    target.llGoodsInfoSelect = Utils.castView(view, R.id.ll_goods_info_select, "field 'llGoodsInfoSelect'", LinearLayout.class);
    view2131297476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the field name flBack does not match its id fl_goods_info_back. When tracing a click,
    // search by the id, not the field name.
    view = Utils.findRequiredView(source, R.id.fl_goods_info_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_goods_info_back, "field 'flBack'", FrameLayout.class);
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_goods_infomation_title, "field 'rlTitle'", RelativeLayout.class);
    target.cbGoodsInfomation = Utils.findRequiredViewAsType(source, R.id.cb_goods_infomation, "field 'cbGoodsInfomation'", ConvenientBanner.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_goodsName, "field 'tvGoodsName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvSaleNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_sale_number, "field 'tvSaleNumber'", TextView.class);
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_goods_info_store_logo, "field 'ivStoreLogo'", RoundImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_store_name, "field 'tvStoreName'", TextView.class);
    // ll_goods_info_into_store is bound here, and ll_goods_info_into_shop is bound further down as
    // llHomepage. These are two separate views, and both go to the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_goods_info_into_store, "field 'llIntoStore' and method 'onClick'");
    target.llIntoStore = Utils.castView(view, R.id.ll_goods_info_into_store, "field 'llIntoStore'", LinearLayout.class);
    view2131297475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_info_evaluation, "field 'llEvaluation' and method 'onClick'");
    target.llEvaluation = Utils.castView(view, R.id.ll_goods_info_evaluation, "field 'llEvaluation'", LinearLayout.class);
    view2131297473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEvaluationCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_evaluationCount, "field 'tvEvaluationCount'", TextView.class);
    // llHomepage is bound to the into_shop id, not to any id containing "homepage".
    view = Utils.findRequiredView(source, R.id.ll_goods_info_into_shop, "field 'llHomepage' and method 'onClick'");
    target.llHomepage = Utils.castView(view, R.id.ll_goods_info_into_shop, "field 'llHomepage'", LinearLayout.class);
    view2131297474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_info_collection, "field 'llCollection' and method 'onClick'");
    target.llCollection = Utils.castView(view, R.id.ll_goods_info_collection, "field 'llCollection'", LinearLayout.class);
    view2131297472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_info_add_shopping_car, "field 'tvAddShoppingCar' and method 'onClick'");
    target.tvAddShoppingCar = Utils.castView(view, R.id.tv_goods_info_add_shopping_car, "field 'tvAddShoppingCar'", TextView.class);
    view2131298607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_goods_info_collection, "field 'ivCollection'", ImageView.class);
    // The scroll view, banner and web view are bound without listeners. The activity drives them
    // from its own code.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv_goods_info, "field 'sv'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_store_info, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_goods_info, "field 'webView'", CustomWebview.class);
    target.ivGoodsInfoBack = Utils.findRequiredViewAsType(source, R.id.iv_goods_info_back, "field 'ivGoodsInfoBack'", ImageView.class);
    // This is the last clickable view. After it, the constructor only makes plain typed lookups.
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'mTvBuyNow' and method 'onClick'");
    target.mTvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'mTvBuyNow'", TextView.class);
    view2131298543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAttributesSelect = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_attributes_select, "field 'mTvAttributesSelect'", TextView.class);
    target.llDeliverPackage = Utils.findRequiredViewAsType(source, R.id.ll_deliver_package, "field 'llDeliverPackage'", LinearLayout.class);
    target.llDeliverBySelf = Utils.findRequiredViewAsType(source, R.id.ll_deliver_by_self, "field 'llDeliverBySelf'", LinearLayout.class);
    target.llGroupDeliver = Utils.findRequiredViewAsType(source, R.id.ll_group_deliver, "field 'llGroupDeliver'", LinearLayout.class);
    target.tvGoodsInfoCollection = Utils.findRequiredViewAsType(source, R.id.tv_goods_info_collection, "field 'tvGoodsInfoCollection'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so its fields can still be cleared after this.target is set to
    // null. The null check makes a repeated unbind fail with IllegalStateException rather than a
    // NullPointerException.
    LifeGoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind call hits the check above.
    this.target = null;

    // Every field the constructor assigned is nulled, so the activity stops holding its views. Any
    // field added to the constructor must also be cleared here.
    target.tvShoppingCarCount = null;
    target.rlShoppingCar = null;
    target.flShare = null;
    target.ivShoppingCar = null;
    target.ivShare = null;
    target.llGoodsInfoSelect = null;
    target.flBack = null;
    target.rlTitle = null;
    target.cbGoodsInfomation = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvSaleNumber = null;
    target.ivStoreLogo = null;
    target.tvStoreName = null;
    target.llIntoStore = null;
    target.llEvaluation = null;
    target.tvEvaluationCount = null;
    target.llHomepage = null;
    target.llCollection = null;
    target.tvAddShoppingCar = null;
    target.ivCollection = null;
    target.sv = null;
    target.tvTitle = null;
    target.webView = null;
    target.ivGoodsInfoBack = null;
    target.mTvBuyNow = null;
    target.mTvAttributesSelect = null;
    target.llDeliverPackage = null;
    target.llDeliverBySelf = null;
    target.llGroupDeliver = null;
    target.tvGoodsInfoCollection = null;

    // Each anonymous listener captures the final target. Removing it cuts the link from the view
    // back to the activity, and then the kept reference is dropped.
    view2131297896.setOnClickListener(null);
    view2131297896 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131297476.setOnClickListener(null);
    view2131297476 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
    view2131297473.setOnClickListener(null);
    view2131297473 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
    view2131297472.setOnClickListener(null);
    view2131297472 = null;
    view2131298607.setOnClickListener(null);
    view2131298607 = null;
    view2131298543.setOnClickListener(null);
    view2131298543 = null;
  }
}
