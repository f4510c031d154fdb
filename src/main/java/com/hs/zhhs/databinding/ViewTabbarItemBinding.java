/*
 * Binds the view_tabbar_item layout, an image and two text views under a ConstraintLayout root, to
 * typed fields. inflate creates the layout and passes its root to bind. bind resolves the three
 * children by ID in order and throws a NullPointerException naming the first ID it cannot find.
 * Each inflate call creates a fresh view tree and a new binding.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewTabbarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconViewId;

  @NonNull
  public final TextView titleViewId;

  @NonNull
  public final TextView unredViewId;

  private ViewTabbarItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconViewId,
      @NonNull TextView titleViewId, @NonNull TextView unredViewId) {
    this.rootView = rootView;
    this.iconViewId = iconViewId;
    this.titleViewId = titleViewId;
    this.unredViewId = unredViewId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only shapes the root's layout params during inflation. Attaching happens
    // below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tabbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabbarItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.icon_view_id;
      ImageView iconViewId = ViewBindings.findChildViewById(rootView, id);
      if (iconViewId == null) {
        break missingId;
      }

      id = R.id.title_view_id;
      TextView titleViewId = ViewBindings.findChildViewById(rootView, id);
      if (titleViewId == null) {
        break missingId;
      }

      id = R.id.unred_view_id;
      TextView unredViewId = ViewBindings.findChildViewById(rootView, id);
      if (unredViewId == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a ConstraintLayout for this
      // cast to pass.
      return new ViewTabbarItemBinding((ConstraintLayout) rootView, iconViewId, titleViewId,
          unredViewId);
    }
    // id names the lookup that failed, for example R.id.title_view_id when the image exists but
    // the title view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
