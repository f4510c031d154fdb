/*
 * Finds the takeaway home activity's banner, menu grid, section container and refresh layout by id
 * and assigns them to its fields; no click listeners are bound. unbind nulls those fields and
 * clears target first, so calling it a second time throws.
 */
package com.module.life;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.pribebex.hsej.R;

public class TakeAwayHomeActivity_ViewBinding implements Unbinder {
  private TakeAwayHomeActivity target;

  @UiThread
  public TakeAwayHomeActivity_ViewBinding(TakeAwayHomeActivity target) {
    // The window's decor view is the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAwayHomeActivity_ViewBinding(TakeAwayHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.bannerLife = Utils.findRequiredViewAsType(source, R.id.banner_life, "field 'bannerLife'", CommonBanner.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    target.llLifeContainer = Utils.findRequiredViewAsType(source, R.id.ll_life_container, "field 'llLifeContainer'", LinearLayout.class);
    target.srvTakeaway = Utils.findRequiredViewAsType(source, R.id.srv_takeaway, "field 'srvTakeaway'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeAwayHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerLife = null;
    target.rvMenu = null;
    target.llLifeContainer = null;
    target.srvTakeaway = null;
  }
}
