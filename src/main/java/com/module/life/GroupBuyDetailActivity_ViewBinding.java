/*
 * Binds the views of a GroupBuyDetailActivity to its fields by looking up each ID under a root
 * view, casting each view to the field's declared type and storing it in the activity. Five of
 * those views also get debouncing click listeners that all forward to the activity's single
 * onClick method. The same five views are kept in this object's own fields so that unbind can
 * still reach them after it has nulled the activity's fields. Binding has to happen after the
 * layout holding these IDs is in place, and unbind may run only once.
 */
package com.module.life;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hs.zhhs.common.widget.convenientbanner.ConvenientBanner;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.deals.RushBuyCountDownTimerView;

public class GroupBuyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private GroupBuyDetailActivity target;

  /**
   * The five view fields hold only the views that received click listeners, so unbind can detach
   * those listeners without depending on the activity's fields.
   */
  private View viewFlGroupBuyBack;

  private View viewFlShare;

  private View viewNowGoShopping;

  private View viewShopTelephones;

  private View viewLlGoodsInfoEvaluation;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups will fail.
   */
  public GroupBuyDetailActivity_ViewBinding(GroupBuyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupBuyDetailActivity_ViewBinding(final GroupBuyDetailActivity target, View source) {
    this.target = target;

    // Shared temporary for each clickable view, because the same view is both cast into an
    // activity field and given a listener.
    View view;
    target.ivGroupBuyBack = Utils.findRequiredViewAsType(source, R.id.iv_group_buy_back, "field 'ivGroupBuyBack'", ImageView.class);
    // The description string names both the field and the onClick method, and ButterKnife puts it
    // in the exception it throws when the ID is absent from the layout.
    view = Utils.findRequiredView(source, R.id.fl_group_buy_back, "field 'flGroupBuyBack' and method 'onClick'");
    target.flGroupBuyBack = Utils.castView(view, R.id.fl_group_buy_back, "field 'flGroupBuyBack'", FrameLayout.class);
    viewFlGroupBuyBack = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to this one method, which must tell the views apart by their ID.
        target.onClick(p0);
      }
    });
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onClick'");
    target.flShare = Utils.castView(view, R.id.fl_share, "field 'flShare'", FrameLayout.class);
    viewFlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlGroupBuyTitle = Utils.findRequiredViewAsType(source, R.id.rl_group_buy_title, "field 'rlGroupBuyTitle'", RelativeLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.groupbuy_scrollview, "field 'sv'", NestedScrollView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    target.lablelLayout = Utils.findRequiredViewAsType(source, R.id.lablelLayout, "field 'lablelLayout'", LinearLayout.class);
    target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.goodPrice, "field 'goodPrice'", TextView.class);
    target.tvGoodPriceOld = Utils.findRequiredViewAsType(source, R.id.goodPriceOld, "field 'tvGoodPriceOld'", TextView.class);
    // Here the activity field is named rushBuy while the ID and the retained field use
    // nowGoShopping, so a search by one name will not find the other.
    view = Utils.findRequiredView(source, R.id.nowGoShopping, "field 'rushBuy' and method 'onClick'");
    target.rushBuy = Utils.castView(view, R.id.nowGoShopping, "field 'rushBuy'", TextView.class);
    viewNowGoShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopTelephones, "field 'shopTelephones' and method 'onClick'");
    // Stored as a plain View with no cast, so any view type under this ID is accepted.
    target.shopTelephones = view;
    viewShopTelephones = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommonBanner = Utils.findRequiredViewAsType(source, R.id.cb_group_buy, "field 'mCommonBanner'", ConvenientBanner.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvLowestPrice = Utils.findRequiredViewAsType(source, R.id.lowestPrice, "field 'tvLowestPrice'", TextView.class);
    // A layout element of a different class under this ID makes the cast fail as soon as the
    // activity binds.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.countDownContainer, "field 'countDownView'", RushBuyCountDownTimerView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'tvShopName'", TextView.class);
    target.tvShopSalesInfo = Utils.findRequiredViewAsType(source, R.id.shopSalesInfo, "field 'tvShopSalesInfo'", TextView.class);
    target.comboInfo = Utils.findRequiredViewAsType(source, R.id.comboInfo, "field 'comboInfo'", TextView.class);
    target.merchantInfo = Utils.findRequiredViewAsType(source, R.id.merchantInfo, "field 'merchantInfo'", TextView.class);
    target.mTvshopNameInfo = Utils.findRequiredViewAsType(source, R.id.shopNameInfo, "field 'mTvshopNameInfo'", TextView.class);
    target.mTvshopAddressInfo = Utils.findRequiredViewAsType(source, R.id.shopAddressInfo, "field 'mTvshopAddressInfo'", TextView.class);
    target.tvEvaluateNums = Utils.findRequiredViewAsType(source, R.id.evaluateNums, "field 'tvEvaluateNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goods_info_evaluation, "field 'llGoodsInfoEvaluation' and method 'onClick'");
    target.llGoodsInfoEvaluation = Utils.castView(view, R.id.ll_goods_info_evaluation, "field 'llGoodsInfoEvaluation'", LinearLayout.class);
    viewLlGoodsInfoEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The web view is held like any other field, and unbind only drops the reference to it.
    target.mCustomWebView = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'mCustomWebView'", CustomWebview.class);
    target.llRushbuyNotice = Utils.findRequiredViewAsType(source, R.id.rushbuy_notice, "field 'llRushbuyNotice'", LinearLayout.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", LinearLayout.class);
    target.llGoshoppingLayout = Utils.findRequiredViewAsType(source, R.id.goshoppingLayout, "field 'llGoshoppingLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before anything else, so a repeated call
    // hits the check below instead of touching nulled fields twice.
    GroupBuyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to the view tree.
    target.ivGroupBuyBack = null;
    target.flGroupBuyBack = null;
    target.detailTitle = null;
    target.ivShare = null;
    target.flShare = null;
    target.rlGroupBuyTitle = null;
    target.sv = null;
    target.rvLabel = null;
    target.lablelLayout = null;
    target.rvCombo = null;
    target.goodPrice = null;
    target.tvGoodPriceOld = null;
    target.rushBuy = null;
    target.shopTelephones = null;
    target.mCommonBanner = null;
    target.tvRmb = null;
    target.tvLowestPrice = null;
    target.countDownView = null;
    target.tvShopName = null;
    target.tvShopSalesInfo = null;
    target.comboInfo = null;
    target.merchantInfo = null;
    target.mTvshopNameInfo = null;
    target.mTvshopAddressInfo = null;
    target.tvEvaluateNums = null;
    target.llGoodsInfoEvaluation = null;
    target.mCustomWebView = null;
    target.llRushbuyNotice = null;
    target.scrollContainer = null;
    target.llGoshoppingLayout = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // holds the activity as target.
    viewFlGroupBuyBack.setOnClickListener(null);
    viewFlGroupBuyBack = null;
    viewFlShare.setOnClickListener(null);
    viewFlShare = null;
    viewNowGoShopping.setOnClickListener(null);
    viewNowGoShopping = null;
    viewShopTelephones.setOnClickListener(null);
    viewShopTelephones = null;
    viewLlGoodsInfoEvaluation.setOnClickListener(null);
    viewLlGoodsInfoEvaluation = null;
  }
}
