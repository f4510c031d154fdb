/*
 * Binds ClassmateFragment's five view fields to views found by id in its inflated layout, and
 * unbind clears them again. Each binding object serves a single target, and after unbind it cannot
 * be used again.
 */
package com.module.classmate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.hs.zhhs.common.widget.indicator.MagicIndicator;
import com.pribebex.hsej.R;

public class ClassmateFragment_ViewBinding implements Unbinder {
  private ClassmateFragment target;

  @UiThread
  public ClassmateFragment_ViewBinding(ClassmateFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, throws an exception whose message names the field,
    // such as field 'vpClassmate'.
    target.vpClassmate = Utils.findRequiredViewAsType(source, R.id.vp_classmate, "field 'vpClassmate'", ViewPager.class);
    target.bannerClassmate = Utils.findRequiredViewAsType(source, R.id.banner_classmate, "field 'bannerClassmate'", CommonBanner.class);
    target.indicatorClassmate = Utils.findRequiredViewAsType(source, R.id.indicator_classmate, "field 'indicatorClassmate'", MagicIndicator.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.mBtnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'mBtnPublish'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassmateFragment target = this.target;
    // The target is cleared before the fields are, so a second call reaches this throw instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpClassmate = null;
    target.bannerClassmate = null;
    target.indicatorClassmate = null;
    target.flTitle = null;
    target.mBtnPublish = null;
  }
}
