/*
 * Binds the info tabber layout, a LinearLayout root holding a ViewPager2 and a TabLayout, which
 * bind finds by id. Both inflate methods end in bind. If either view is absent, binding stops with
 * an exception naming its id, so a returned binding has both fields set.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.hs.zhhs.R;

public final class ActivityInfoTabberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Paging container for the screen's content; this class attaches no adapter and does not link it
   * to tabbarTl.
   */
  @NonNull
  public final ViewPager2 contentVp;

  @NonNull
  public final TabLayout tabbarTl;

  private ActivityInfoTabberBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 contentVp,
      @NonNull TabLayout tabbarTl) {
    this.rootView = rootView;
    this.contentVp = contentVp;
    this.tabbarTl = tabbarTl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoTabberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflation itself passes false and does not
   * attach, so bind receives the layout root rather than the parent.
   */
  @NonNull
  public static ActivityInfoTabberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info_tabber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoTabberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.content_vp;
      ViewPager2 contentVp = ViewBindings.findChildViewById(rootView, id);
      if (contentVp == null) {
        break missingId;
      }

      id = R.id.tabbar_tl;
      TabLayout tabbarTl = ViewBindings.findChildViewById(rootView, id);
      if (tabbarTl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws a
      // ClassCastException here.
      return new ActivityInfoTabberBinding((LinearLayout) rootView, contentVp, tabbarTl);
    }
    // Example: if tabbar_tl is absent, content_vp is found first, id stays at R.id.tabbar_tl, and
    // that full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
