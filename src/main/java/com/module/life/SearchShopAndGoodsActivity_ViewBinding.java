/*
 * Looks up five required views in an activity's view tree and stores them in that activity's
 * fields, then clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the search root. Unbind works only once: it drops its stored target and throws on
 * any later call.
 */
package com.module.life;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class SearchShopAndGoodsActivity_ViewBinding implements Unbinder {
  private SearchShopAndGoodsActivity target;

  public SearchShopAndGoodsActivity_ViewBinding(SearchShopAndGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchShopAndGoodsActivity_ViewBinding(SearchShopAndGoodsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must contain all five ids.
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.ivSearchContentDelete = Utils.findRequiredViewAsType(source, R.id.iv_search_content_delete, "field 'ivSearchContentDelete'", ImageView.class);
    target.tvSearchContentCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_content_cancel, "field 'tvSearchContentCancel'", TextView.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.vpSearchStore = Utils.findRequiredViewAsType(source, R.id.vp_search_store, "field 'vpSearchStore'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchShopAndGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.etSearchContent = null;
    target.ivSearchContentDelete = null;
    target.tvSearchContentCancel = null;
    target.rvTitle = null;
    target.vpSearchStore = null;
  }
}
