/*
 * Binds the view_home_course layout, a ConstraintLayout root with an image and four text views.
 * inflate builds the tree, attaches it only when asked, and calls bind. bind first casts the root
 * into containerCourse, then looks up iv_bg, tv_course, tv_courseName, tv_site and tv_teacher_name
 * in that order. The first missing child stops the lookups with a NullPointerException carrying
 * its resource name.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.RoundImageView;

public final class ViewHomeCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind casts the root itself into this field, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout containerCourse;

  @NonNull
  public final RoundImageView ivBg;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvTeacherName;

  private ViewHomeCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerCourse, @NonNull RoundImageView ivBg,
      @NonNull TextView tvCourse, @NonNull TextView tvCourseName, @NonNull TextView tvSite,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.containerCourse = containerCourse;
    this.ivBg = ivBg;
    this.tvCourse = tvCourse;
    this.tvCourseName = tvCourseName;
    this.tvSite = tvSite;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent takes effect through addView below; with true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_home_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeCourseBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the child that was not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child is reported.
      ConstraintLayout containerCourse = (ConstraintLayout) rootView;

      id = R.id.iv_bg;
      RoundImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      // The ID mixes snake_case and camelCase, but the field keeps the plain camelCase form.
      id = R.id.tv_courseName;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_site;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // Each argument here passed its null check; the root is cast again because its declared type
      // is View.
      return new ViewHomeCourseBinding((ConstraintLayout) rootView, containerCourse, ivBg, tvCourse,
          tvCourseName, tvSite, tvTeacherName);
    }
    // Example: without tv_site, id is still R.id.tv_site, and the message ends with that ID's
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
