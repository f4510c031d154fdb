/*
 * Wires GoodsEvaluateActivity to its views through ButterKnife. The constructor looks up each
 * required view by id under the source view, assigns it to the activity's field, and makes the
 * submit button call target.OnClick through a debouncing listener. unbind clears those fields and
 * the button listener, and throws if the bindings were already cleared.
 */
package com.module.life;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hs.zhhs.common.widget.view.RoundImageView;
import com.priledor.RatingBarView;
import com.pribebex.hsej.R;

public class GoodsEvaluateActivity_ViewBinding implements Unbinder {
  private GoodsEvaluateActivity target;

  private View viewBtnGoodsEvaluate;

  public GoodsEvaluateActivity_ViewBinding(GoodsEvaluateActivity target) {
    // Without an explicit source, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsEvaluateActivity_ViewBinding(final GoodsEvaluateActivity target, View source) {
    this.target = target;

    target.ivGoodsEvaluateLogo = Utils.findRequiredViewAsType(source, R.id.iv_goods_evaluate_logo, "field 'ivGoodsEvaluateLogo'", RoundImageView.class);
    target.tvGoodsEvaluateName = Utils.findRequiredViewAsType(source, R.id.tv_goods_evaluate_name, "field 'tvGoodsEvaluateName'", TextView.class);
    target.tvGoodsEvaluateLevel = Utils.findRequiredViewAsType(source, R.id.tv_goods_evaluate_level, "field 'tvGoodsEvaluateLevel'", TextView.class);
    target.rbGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_goods_evaluate, "field 'rbGoodsEvaluate'", RatingBarView.class);
    target.etGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.et_goods_evaluate, "field 'etGoodsEvaluate'", EditText.class);
    // findRequiredView throws IllegalStateException, using the description string, when the layout
    // has no view with this id.
    View view = Utils.findRequiredView(source, R.id.btn_goods_evaluate, "field 'btnGoodsEvaluate' and method 'OnClick'");
    target.btnGoodsEvaluate = Utils.castView(view, R.id.btn_goods_evaluate, "field 'btnGoodsEvaluate'", Button.class);
    viewBtnGoodsEvaluate = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled, which guards against a double submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rvAddPhoto = Utils.findRequiredViewAsType(source, R.id.rv_add_photo, "field 'rvAddPhoto'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsEvaluateActivity target = this.target;
    // target is set to null here, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsEvaluateLogo = null;
    target.tvGoodsEvaluateName = null;
    target.tvGoodsEvaluateLevel = null;
    target.rbGoodsEvaluate = null;
    target.etGoodsEvaluate = null;
    target.btnGoodsEvaluate = null;
    target.rvAddPhoto = null;

    // Clearing the listener removes the button's link back to the activity.
    viewBtnGoodsEvaluate.setOnClickListener(null);
    viewBtnGoodsEvaluate = null;
  }
}
