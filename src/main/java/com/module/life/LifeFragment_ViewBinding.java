/*
 * Connects each annotated view field of a LifeFragment to its view in an inflated layout, and
 * later drops those references. The constructor looks up every id under source and requires it to
 * exist with the declared type. unbind nulls the same fields so the views can be released. It also
 * clears target, which makes a second unbind throw.
 */
package com.module.life;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hs.zhhs.common.widget.view.RoundImageView;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.pribebex.hsej.R;

public class LifeFragment_ViewBinding implements Unbinder {
  private LifeFragment target;

  @UiThread
  public LifeFragment_ViewBinding(LifeFragment target, View source) {
    this.target = target;

    target.shopAll = Utils.findRequiredViewAsType(source, R.id.shop_all, "field 'shopAll'", LinearLayout.class);
    target.gotoShopView = Utils.findRequiredViewAsType(source, R.id.go_toshop, "field 'gotoShopView'", RoundImageView.class);
    target.ivLifeSearch = Utils.findRequiredViewAsType(source, R.id.iv_life_search, "field 'ivLifeSearch'", ImageView.class);
    target.rlShoppingCar = Utils.findRequiredViewAsType(source, R.id.rl_shopping_car, "field 'rlShoppingCar'", RelativeLayout.class);
    target.tvShoppingCarNum = Utils.findRequiredViewAsType(source, R.id.tv_shopping_car_num, "field 'tvShoppingCarNum'", TextView.class);
    target.bannerLife = Utils.findRequiredViewAsType(source, R.id.banner_life, "field 'bannerLife'", CommonBanner.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.llLifeContainer = Utils.findRequiredViewAsType(source, R.id.ll_life_container, "field 'llLifeContainer'", LinearLayout.class);
    target.srlLife = Utils.findRequiredViewAsType(source, R.id.srl_life, "field 'srlLife'", SwipeRefreshLayout.class);
    target.titleLife = Utils.findRequiredViewAsType(source, R.id.title_life, "field 'titleLife'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopAll = null;
    target.gotoShopView = null;
    target.ivLifeSearch = null;
    target.rlShoppingCar = null;
    target.tvShoppingCarNum = null;
    target.bannerLife = null;
    target.rvMenu = null;
    target.llLifeContainer = null;
    target.srlLife = null;
    target.titleLife = null;
  }
}
