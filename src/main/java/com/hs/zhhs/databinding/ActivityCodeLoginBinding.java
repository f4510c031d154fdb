/*
 * Wraps an inflated view tree and holds its thirteen required child views, two of them EditText
 * inputs, in final fields so callers reach them without repeated lookups. Both inflate overloads
 * end in bind, which resolves each child by id under the root and only then calls the private
 * constructor, so a returned instance never holds a null view. A failed lookup ends bind with a
 * NullPointerException naming the id. The root must be a ConstraintLayout because bind casts it to
 * that type.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ActivityCodeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accoutLl;

  @NonNull
  public final TextView accoutTitleTv;

  @NonNull
  public final EditText accoutValueEt;

  @NonNull
  public final ConstraintLayout inputCl;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final LinearLayout passwordLl;

  @NonNull
  public final FrameLayout protocolFl;

  @NonNull
  public final ImageView protocolTag;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final TextView psCodeTv;

  @NonNull
  public final TextView psTextTv;

  @NonNull
  public final EditText psValueEt;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private ActivityCodeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accoutLl, @NonNull TextView accoutTitleTv,
      @NonNull EditText accoutValueEt, @NonNull ConstraintLayout inputCl,
      @NonNull TextView loginTv, @NonNull LinearLayout passwordLl,
      @NonNull FrameLayout protocolFl, @NonNull ImageView protocolTag,
      @NonNull TextView protocolTv, @NonNull TextView psCodeTv, @NonNull TextView psTextTv,
      @NonNull EditText psValueEt, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.accoutLl = accoutLl;
    this.accoutTitleTv = accoutTitleTv;
    this.accoutValueEt = accoutValueEt;
    this.inputCl = inputCl;
    this.loginTv = loginTv;
    this.passwordLl = passwordLl;
    this.protocolFl = protocolFl;
    this.protocolTag = protocolTag;
    this.protocolTv = protocolTv;
    this.psCodeTv = psCodeTv;
    this.psTextTv = psTextTv;
    this.psValueEt = psValueEt;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. attachToRoot
    // stays false so the call returns the layout's own root rather than the parent, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_code_login, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id lives outside this labeled block so that after a break it still holds the id of the first
    // absent view. Lookups run in a fixed order: if accout_ll is found but accout_title_tv is not,
    // the block exits at the second check, the later ids are never searched, and the error names
    // accout_title_tv.
    missingId: {
      id = R.id.accout_ll;
      // findChildViewById returns null instead of throwing when nothing under rootView has this
      // id. A view with the id but another class fails the assignment with a ClassCastException.
      LinearLayout accoutLl = ViewBindings.findChildViewById(rootView, id);
      if (accoutLl == null) {
        break missingId;
      }

      id = R.id.accout_title_tv;
      TextView accoutTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (accoutTitleTv == null) {
        break missingId;
      }

      id = R.id.accout_value_et;
      EditText accoutValueEt = ViewBindings.findChildViewById(rootView, id);
      if (accoutValueEt == null) {
        break missingId;
      }

      id = R.id.input_cl;
      ConstraintLayout inputCl = ViewBindings.findChildViewById(rootView, id);
      if (inputCl == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.password_ll;
      LinearLayout passwordLl = ViewBindings.findChildViewById(rootView, id);
      if (passwordLl == null) {
        break missingId;
      }

      id = R.id.protocol_fl;
      FrameLayout protocolFl = ViewBindings.findChildViewById(rootView, id);
      if (protocolFl == null) {
        break missingId;
      }

      id = R.id.protocol_tag;
      ImageView protocolTag = ViewBindings.findChildViewById(rootView, id);
      if (protocolTag == null) {
        break missingId;
      }

      id = R.id.protocol_tv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.ps_code_tv;
      TextView psCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (psCodeTv == null) {
        break missingId;
      }

      id = R.id.ps_text_tv;
      TextView psTextTv = ViewBindings.findChildViewById(rootView, id);
      if (psTextTv == null) {
        break missingId;
      }

      id = R.id.ps_value_et;
      EditText psValueEt = ViewBindings.findChildViewById(rootView, id);
      if (psValueEt == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast then throws ClassCastException
      // if the layout's root is not a ConstraintLayout, so a missing child is always reported
      // before a wrong root type.
      return new ActivityCodeLoginBinding((ConstraintLayout) rootView, accoutLl, accoutTitleTv,
          accoutValueEt, inputCl, loginTv, passwordLl, protocolFl, protocolTag, protocolTv,
          psCodeTv, psTextTv, psValueEt, textView4);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
