/*
 * Binds the layout_emoji_view layout to typed fields: a ConstraintLayout root holding a delete
 * FrameLayout, a RecyclerView and a NestedScrollView. inflate builds the view tree and forwards
 * its root to bind, while bind on its own can wrap a tree that already exists. bind searches the
 * three IDs in the order delete, list, scroll view. The first miss raises a NullPointerException
 * with that ID's resource name instead of returning a partly filled binding.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class LayoutEmojiViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final RecyclerView rvEmoji;

  @NonNull
  public final NestedScrollView svEmoji;

  private LayoutEmojiViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flDelete,
      @NonNull RecyclerView rvEmoji, @NonNull NestedScrollView svEmoji) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.rvEmoji = rvEmoji;
    this.svEmoji = svEmoji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmojiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmojiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_emoji_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmojiViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.rv_emoji;
      RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.sv_emoji;
      NestedScrollView svEmoji = ViewBindings.findChildViewById(rootView, id);
      if (svEmoji == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a ConstraintLayout,
      // for example the root of some other layout.
      return new LayoutEmojiViewBinding((ConstraintLayout) rootView, flDelete, rvEmoji, svEmoji);
    }
    // getResourceName turns the integer in id back into the full package:type/entry name, so a
    // missing rv_emoji is reported by its name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
