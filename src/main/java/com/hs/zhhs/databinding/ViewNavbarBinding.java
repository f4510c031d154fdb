/*
 * Binds the view_navbar layout, whose root is a FrameLayout, to typed fields: a back button and
 * its icon, a title, right-side text and image, two more containers and a bottom view. inflate
 * creates the tree and passes it to bind. bind checks eight child ids in a fixed order and throws,
 * naming the first one absent. flNavbar is not looked up by id; it is the root itself, so flNavbar
 * and getRoot() return the same object.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewNavbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButtonIconId;

  @NonNull
  public final FrameLayout backButtonId;

  @NonNull
  public final FrameLayout flNavbar;

  @NonNull
  public final FrameLayout flRightMore;

  @NonNull
  public final FrameLayout icoAddfriend;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView navbarTitleTvId;

  @NonNull
  public final TextView textviewRightText;

  /**
   * Typed only as View. bind checks that a view with this id exists, but not its class.
   */
  @NonNull
  public final View viewBotton;

  private ViewNavbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButtonIconId,
      @NonNull FrameLayout backButtonId, @NonNull FrameLayout flNavbar,
      @NonNull FrameLayout flRightMore, @NonNull FrameLayout icoAddfriend,
      @NonNull ImageView ivRight, @NonNull TextView navbarTitleTvId,
      @NonNull TextView textviewRightText, @NonNull View viewBotton) {
    this.rootView = rootView;
    this.backButtonIconId = backButtonIconId;
    this.backButtonId = backButtonId;
    this.flNavbar = flNavbar;
    this.flRightMore = flRightMore;
    this.icoAddfriend = icoAddfriend;
    this.ivRight = ivRight;
    this.navbarTitleTvId = navbarTitleTvId;
    this.textviewRightText = textviewRightText;
    this.viewBotton = viewBotton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. Passing
   * false to the inflater keeps its return value as the navbar root, which bind expects, instead
   * of the parent.
   */
  @NonNull
  public static ViewNavbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_navbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first lookup that returns null leaves the block with id still holding that lookup's
    // value. For example, a layout without iv_right passes four lookups and then breaks, so the
    // message names iv_right.
    missingId: {
      id = R.id.back_button_icon_id;
      ImageView backButtonIconId = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIconId == null) {
        break missingId;
      }

      id = R.id.back_button_id;
      FrameLayout backButtonId = ViewBindings.findChildViewById(rootView, id);
      if (backButtonId == null) {
        break missingId;
      }

      // No id is assigned before this cast, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message. The cast does not change the
      // later lookups.
      FrameLayout flNavbar = (FrameLayout) rootView;

      id = R.id.fl_right_more;
      FrameLayout flRightMore = ViewBindings.findChildViewById(rootView, id);
      if (flRightMore == null) {
        break missingId;
      }

      id = R.id.ico_addfriend;
      FrameLayout icoAddfriend = ViewBindings.findChildViewById(rootView, id);
      if (icoAddfriend == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.navbar_title_tv_id;
      TextView navbarTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (navbarTitleTvId == null) {
        break missingId;
      }

      id = R.id.textview_right_text;
      TextView textviewRightText = ViewBindings.findChildViewById(rootView, id);
      if (textviewRightText == null) {
        break missingId;
      }

      id = R.id.view_botton;
      View viewBotton = ViewBindings.findChildViewById(rootView, id);
      if (viewBotton == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the root and once as flNavbar.
      return new ViewNavbarBinding((FrameLayout) rootView, backButtonIconId, backButtonId, flNavbar,
          flRightMore, icoAddfriend, ivRight, navbarTitleTvId, textviewRightText, viewBotton);
    }
    // The id left over from the failed lookup is turned into its resource name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
