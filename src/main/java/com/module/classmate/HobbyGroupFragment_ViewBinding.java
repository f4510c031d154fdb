/*
 * Binds HobbyGroupFragment's three view fields to views found by id in its inflated layout, and
 * unbind clears them again. After unbind the object refuses further use.
 */
package com.module.classmate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class HobbyGroupFragment_ViewBinding implements Unbinder {
  private HobbyGroupFragment target;

  @UiThread
  public HobbyGroupFragment_ViewBinding(HobbyGroupFragment target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, throws an exception naming the field.
    target.rvGroupTitle = Utils.findRequiredViewAsType(source, R.id.rv_group_title, "field 'rvGroupTitle'", RecyclerView.class);
    target.vpGroupContent = Utils.findRequiredViewAsType(source, R.id.vp_group_content, "field 'vpGroupContent'", ViewPager.class);
    target.srvHobbyGroup = Utils.findRequiredViewAsType(source, R.id.srv_hobby_group, "field 'srvHobbyGroup'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HobbyGroupFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupTitle = null;
    target.vpGroupContent = null;
    target.srvHobbyGroup = null;
  }
}
