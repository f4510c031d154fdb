/*
 * Binds the activtiy_guide layout. Both inflation and an existing root go through bind, which
 * requires two ImageViews and a TextView under a ConstraintLayout root and stores them in final
 * fields. A missing view stops binding at once with an exception naming its id, so no partly
 * filled instance exists.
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

public final class ActivtiyGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adverIv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  private ActivtiyGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adverIv,
      @NonNull ImageView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.adverIv = adverIv;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtiyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtiyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root; attaching is done by
    // hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activtiy_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtiyGuideBinding bind(@NonNull View rootView) {
    // The id of the last view looked up is kept for the error message.
    int id;
    // Lookups run adver_iv, imageView, textView in that order; e.g. if imageView is absent, id is
    // left at R.id.imageView and textView is never searched for.
    missingId: {
      id = R.id.adver_iv;
      ImageView adverIv = ViewBindings.findChildViewById(rootView, id);
      if (adverIv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ActivtiyGuideBinding((ConstraintLayout) rootView, adverIv, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
