/*
 * Gives typed access to the login layout: its ConstraintLayout root and twenty-eight views found
 * by id, among them two EditText fields, one plain View, and assorted text, image and container
 * views. Both inflate methods delegate to bind, which looks the views up in a fixed order and
 * builds the object only when all are present; otherwise it throws, naming the first absent id.
 * Because the constructor is private, no binding can exist with some views unset. The fields are
 * final once built. The class holds no listeners and sets no text or state on any view.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's top-level view, separate from the nested ConstraintLayouts fastCl and inputCl,
   * and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accoutLl;

  @NonNull
  public final TextView accoutTitleTv;

  /**
   * One of the two EditText fields in this binding; it is looked up under accout_value_et.
   */
  @NonNull
  public final EditText accoutValueEt;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final ImageView chatIv;

  @NonNull
  public final ImageView closeIv;

  /**
   * A ConstraintLayout nested inside the root, not the root itself; the same holds for inputCl.
   */
  @NonNull
  public final ConstraintLayout fastCl;

  @NonNull
  public final LinearLayout iconLl;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout inputCl;

  /**
   * Typed as plain View, so only generic View methods are available without a cast; the lookup in
   * bind accepts any widget type under line_v.
   */
  @NonNull
  public final View lineV;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView otherTv;

  @NonNull
  public final TextView otherTxt;

  @NonNull
  public final LinearLayout passwordLl;

  @NonNull
  public final ImageView phoneIv;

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

  /**
   * The other EditText field, looked up under ps_value_et; apart from accoutValueEt it is the only
   * editable view the binding exposes.
   */
  @NonNull
  public final EditText psValueEt;

  @NonNull
  public final TextView registerTv;

  @NonNull
  public final ImageView showPsIv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvText;

  /**
   * Takes the root plus the twenty-eight views in the same order that bind finds them. Many
   * neighbouring parameters share a type, for example psCodeTv and psTextTv are both TextView. A
   * reordering here or in the call from bind would still compile but would store the wrong views
   * in those fields.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout accoutLl,
      @NonNull TextView accoutTitleTv, @NonNull EditText accoutValueEt, @NonNull TextView backTv,
      @NonNull ImageView chatIv, @NonNull ImageView closeIv, @NonNull ConstraintLayout fastCl,
      @NonNull LinearLayout iconLl, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout inputCl, @NonNull View lineV, @NonNull TextView loginTv,
      @NonNull TextView otherTv, @NonNull TextView otherTxt, @NonNull LinearLayout passwordLl,
      @NonNull ImageView phoneIv, @NonNull FrameLayout protocolFl, @NonNull ImageView protocolTag,
      @NonNull TextView protocolTv, @NonNull TextView psCodeTv, @NonNull TextView psTextTv,
      @NonNull EditText psValueEt, @NonNull TextView registerTv, @NonNull ImageView showPsIv,
      @NonNull TextView tagTv, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.accoutLl = accoutLl;
    this.accoutTitleTv = accoutTitleTv;
    this.accoutValueEt = accoutValueEt;
    this.backTv = backTv;
    this.chatIv = chatIv;
    this.closeIv = closeIv;
    this.fastCl = fastCl;
    this.iconLl = iconLl;
    this.imageView2 = imageView2;
    this.inputCl = inputCl;
    this.lineV = lineV;
    this.loginTv = loginTv;
    this.otherTv = otherTv;
    this.otherTxt = otherTxt;
    this.passwordLl = passwordLl;
    this.phoneIv = phoneIv;
    this.protocolFl = protocolFl;
    this.protocolTag = protocolTag;
    this.protocolTv = protocolTv;
    this.psCodeTv = psCodeTv;
    this.psTextTv = psTextTv;
    this.psValueEt = psValueEt;
    this.registerTv = registerTv;
    this.showPsIv = showPsIv;
    this.tagTv = tagTv;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvText = tvText;
  }

  /**
   * Returns the ConstraintLayout that was passed to bind, the view to use wherever the whole login
   * layout is needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root is not attached and gets no parent layout params, so the
   * caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it;
   * otherwise a NullPointerException follows.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root rather than the parent; a
    // given parent still supplies layout params. Attaching, when requested, happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order, from accout_ll through tv_text, decides which id the error reports when
   * several are missing, because only the first absent one in this sequence is named.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id lives outside the labelled block so that, after a break, it still holds the resource id
    // of the failed lookup for the message below.
    missingId: {
      id = R.id.accout_ll;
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

      id = R.id.back_tv;
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.chat_iv;
      ImageView chatIv = ViewBindings.findChildViewById(rootView, id);
      if (chatIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.fast_cl;
      ConstraintLayout fastCl = ViewBindings.findChildViewById(rootView, id);
      if (fastCl == null) {
        break missingId;
      }

      id = R.id.icon_ll;
      LinearLayout iconLl = ViewBindings.findChildViewById(rootView, id);
      if (iconLl == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.input_cl;
      ConstraintLayout inputCl = ViewBindings.findChildViewById(rootView, id);
      if (inputCl == null) {
        break missingId;
      }

      id = R.id.line_v;
      // Because lineV is taken as View, any widget type placed under line_v satisfies this lookup.
      View lineV = ViewBindings.findChildViewById(rootView, id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.other_tv;
      TextView otherTv = ViewBindings.findChildViewById(rootView, id);
      if (otherTv == null) {
        break missingId;
      }

      id = R.id.other_txt;
      TextView otherTxt = ViewBindings.findChildViewById(rootView, id);
      if (otherTxt == null) {
        break missingId;
      }

      id = R.id.password_ll;
      LinearLayout passwordLl = ViewBindings.findChildViewById(rootView, id);
      if (passwordLl == null) {
        break missingId;
      }

      id = R.id.phone_iv;
      ImageView phoneIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneIv == null) {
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

      id = R.id.register_tv;
      TextView registerTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTv == null) {
        break missingId;
      }

      id = R.id.show_ps_iv;
      ImageView showPsIv = ViewBindings.findChildViewById(rootView, id);
      if (showPsIv == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. The root is cast to
      // ConstraintLayout, so a layout with another root type throws a ClassCastException here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, accoutLl, accoutTitleTv,
          accoutValueEt, backTv, chatIv, closeIv, fastCl, iconLl, imageView2, inputCl, lineV,
          loginTv, otherTv, otherTxt, passwordLl, phoneIv, protocolFl, protocolTag, protocolTv,
          psCodeTv, psTextTv, psValueEt, registerTv, showPsIv, tagTv, textView3, textView4, tvText);
    }
    // Example: if both protocol_tag and tv_text are absent, the break happens at protocol_tag,
    // which is checked earlier, so only protocol_tag's full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers can rely on every field being
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
