/*
 * Binds the shop detail activity's views and click handlers to the activity's fields. Each view is
 * found under a root (the window's decor view by default) and cast to its field type. Four views
 * also get a debouncing click listener that forwards to the activity's onClick, and those four are
 * kept here so unbind can remove their listeners. Unbind clears every field and listener and can
 * run only once.
 */
package com.module.life;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.life.view.StoreDetailHeader;
import com.pribebex.hsej.R;

public class StoreDetailsActivity_ViewBinding implements Unbinder {
  private StoreDetailsActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View viewIvBack;

  private View viewIvSearch;

  private View viewIvCollection;

  private View viewTvAllGoods;

  public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreDetailsActivity_ViewBinding(final StoreDetailsActivity target, View source) {
    this.target = target;

    target.headerShop = Utils.findRequiredViewAsType(source, R.id.header_shop, "field 'headerShop'", StoreDetailHeader.class);
    // The view is found once, then cast into the field, remembered and given its listener, so one
    // lookup serves both the field and the click handler.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops rapid repeat clicks and passes the rest to the activity's
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleShopDetail = Utils.findRequiredViewAsType(source, R.id.tv_title_shop_detail, "field 'tvTitleShopDetail'", TextView.class);
    target.rlTitleShopDetail = Utils.findRequiredViewAsType(source, R.id.rl_title_shop_detail, "field 'rlTitleShopDetail'", RelativeLayout.class);
    target.toolbarShopDetail = Utils.findRequiredViewAsType(source, R.id.toolbar_shop_detail, "field 'toolbarShopDetail'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarShopDetail = Utils.findRequiredViewAsType(source, R.id.appBar_shop_detail, "field 'appBarShopDetail'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onClick'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    viewIvCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The llOrderAll field is bound to the ll_title layout id.
    target.llOrderAll = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llOrderAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_goods, "field 'tvAllGoods' and method 'onClick'");
    target.tvAllGoods = Utils.castView(view, R.id.tv_all_goods, "field 'tvAllGoods'", TextView.class);
    viewTvAllGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container behind the title bar, whose background alpha follows the app bar offset.
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_shop_detail_container, "field 'rlTitleContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreDetailsActivity target = this.target;
    // A second unbind throws here, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerShop = null;
    target.ivBack = null;
    target.tvTitleShopDetail = null;
    target.rlTitleShopDetail = null;
    target.toolbarShopDetail = null;
    target.collapsingToolbarLayout = null;
    target.appBarShopDetail = null;
    target.ivSearch = null;
    target.ivCollection = null;
    target.llOrderAll = null;
    target.tvAllGoods = null;
    target.rlTitleContainer = null;

    // Listeners are removed so the views no longer call into the finished activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvCollection.setOnClickListener(null);
    viewIvCollection = null;
    viewTvAllGoods.setOnClickListener(null);
    viewTvAllGoods = null;
  }
}
