/*
 * Wraps the view_home_news_big_pic layout: a ConstraintLayout root, a RoundImageView, a
 * LinearLayout and five TextViews. inflate builds the view tree and bind resolves each child by
 * id, then passes all seven to the private constructor. If any id cannot be found, bind throws
 * instead of returning.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.RoundImageView;

public final class ViewHomeNewsBigPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivPhoto;

  /**
   * A LinearLayout found under the id team_id. teamNumber is a separate TextView with its own
   * lookup.
   */
  @NonNull
  public final LinearLayout teamId;

  @NonNull
  public final TextView teamNumber;

  @NonNull
  public final TextView tvPageView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView typeView;

  private ViewHomeNewsBigPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivPhoto, @NonNull LinearLayout teamId, @NonNull TextView teamNumber,
      @NonNull TextView tvPageView, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView typeView) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.teamId = teamId;
    this.teamNumber = teamNumber;
    this.tvPageView = tvPageView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeNewsBigPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeNewsBigPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for parent while returning
    // the inflated root itself, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.view_home_news_big_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeNewsBigPicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Lookups run in field order. If iv_photo and type_view are both missing, only iv_photo is
      // named in the exception.
      id = R.id.iv_photo;
      RoundImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.team_id;
      LinearLayout teamId = ViewBindings.findChildViewById(rootView, id);
      if (teamId == null) {
        break missingId;
      }

      id = R.id.team_number;
      TextView teamNumber = ViewBindings.findChildViewById(rootView, id);
      if (teamNumber == null) {
        break missingId;
      }

      id = R.id.tv_page_view;
      TextView tvPageView = ViewBindings.findChildViewById(rootView, id);
      if (tvPageView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.type_view;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewHomeNewsBigPicBinding((ConstraintLayout) rootView, ivPhoto, teamId, teamNumber,
          tvPageView, tvTime, tvTitle, typeView);
    }
    // Turns the first missing id into its full resource name for the message, for example
    // "<package>:id/team_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
