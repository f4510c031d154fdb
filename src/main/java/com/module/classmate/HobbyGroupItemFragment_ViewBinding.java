/*
 * Binds HobbyGroupItemFragment's single RecyclerView field by id, and unbind clears it again.
 * After unbind the object cannot be used.
 */
package com.module.classmate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class HobbyGroupItemFragment_ViewBinding implements Unbinder {
  private HobbyGroupItemFragment target;

  @UiThread
  public HobbyGroupItemFragment_ViewBinding(HobbyGroupItemFragment target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, throws an exception naming the field.
    target.rvHobbyGroupContainer = Utils.findRequiredViewAsType(source, R.id.rv_hobby_group_container, "field 'rvHobbyGroupContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HobbyGroupItemFragment target = this.target;
    // Clearing the target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHobbyGroupContainer = null;
  }
}
