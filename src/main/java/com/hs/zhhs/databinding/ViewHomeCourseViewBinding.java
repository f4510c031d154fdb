/*
 * Binds the view_home_course_view layout, a LinearLayout root holding a RecyclerView list, two
 * TextViews and a ListEmptyView. inflate builds the tree, attaches it when asked, and then calls
 * bind. bind looks up rv_course, tv_more, tv_title and view_empty in that order. It stops at the
 * first one not found with a NullPointerException naming that ID.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.ListEmptyView;

public final class ViewHomeCourseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCourse;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ListEmptyView viewEmpty;

  private ViewHomeCourseViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCourse, @NonNull TextView tvMore, @NonNull TextView tvTitle,
      @NonNull ListEmptyView viewEmpty) {
    this.rootView = rootView;
    this.rvCourse = rvCourse;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeCourseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeCourseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done by addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_home_course_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeCourseViewBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so after a break it identifies the missing child for the message.
    int id;
    // Each failed lookup breaks out of this block to the single throw after it; reaching the
    // return means all four children exist.
    missingId: {
      id = R.id.rv_course;
      RecyclerView rvCourse = ViewBindings.findChildViewById(rootView, id);
      if (rvCourse == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // view_empty must be declared as a ListEmptyView in the layout, because the result is
      // assigned straight to that type.
      id = R.id.view_empty;
      ListEmptyView viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a non-LinearLayout root throws
      // ClassCastException only once all four children were found.
      return new ViewHomeCourseViewBinding((LinearLayout) rootView, rvCourse, tvMore, tvTitle,
          viewEmpty);
    }
    // getResourceName maps the numeric ID back to its package:type/name string, so the message
    // names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
