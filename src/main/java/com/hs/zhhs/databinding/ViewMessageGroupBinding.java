/*
 * Binds a message group: a ConstraintLayout holding a RecyclerView list and a LinearLayout found
 * under the title_tv id. inflate creates the tree and passes it to bind. bind looks up both
 * children, throws with the name of the first one missing, and otherwise casts the root and builds
 * the object.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewMessageGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listV;

  /**
   * Typed as LinearLayout here, while the message cell binding types R.id.title_tv as a TextView.
   * Each binding expects the type found in its own layout.
   */
  @NonNull
  public final LinearLayout titleTv;

  private ViewMessageGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listV, @NonNull LinearLayout titleTv) {
    this.rootView = rootView;
    this.listV = listV;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, when attachToParent is true, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.view_message_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageGroupBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The list is looked up before the title container, so with both absent the error names
    // list_v.
    missingId: {
      id = R.id.list_v;
      RecyclerView listV = ViewBindings.findChildViewById(rootView, id);
      if (listV == null) {
        break missingId;
      }

      id = R.id.title_tv;
      // The generic lookup is assigned to a LinearLayout, so a view with this id of another type
      // throws a ClassCastException here instead of breaking out.
      LinearLayout titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ViewMessageGroupBinding((ConstraintLayout) rootView, listV, titleTv);
    }
    // id is either R.id.list_v or R.id.title_tv, whichever lookup found nothing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
