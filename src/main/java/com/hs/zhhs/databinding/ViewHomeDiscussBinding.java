/*
 * Wraps the view_home_discuss layout as one object that holds a ConstraintLayout root and thirteen
 * typed child views: a LinearLayout, a FrameLayout, a CircleImageView, two RelativeLayout groups
 * that each hold an ImageView and a TextView, and four more TextViews. Both inflate overloads end
 * in bind, and bind can also be called on a view that is already inflated. bind resolves all
 * thirteen children by id before it calls the private constructor, so a binding it returns has
 * every field set. If any child is missing, bind throws instead of returning a partial object.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.CircleImageView;

public final class ViewHomeDiscussBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed ConstraintLayout because bind casts the
   * view it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout consLayoutOtherReply;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final CircleImageView ivHeader;

  @NonNull
  public final RelativeLayout replyButton;

  @NonNull
  public final ImageView replyButtonIcon;

  @NonNull
  public final TextView replyButtonTv;

  @NonNull
  public final RelativeLayout replyList;

  @NonNull
  public final ImageView replyListIcon;

  @NonNull
  public final TextView replyListTv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, and only after all thirteen lookups found a view, so none of the
   * arguments is null.
   */
  private ViewHomeDiscussBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout consLayoutOtherReply, @NonNull FrameLayout flMenu,
      @NonNull CircleImageView ivHeader, @NonNull RelativeLayout replyButton,
      @NonNull ImageView replyButtonIcon, @NonNull TextView replyButtonTv,
      @NonNull RelativeLayout replyList, @NonNull ImageView replyListIcon,
      @NonNull TextView replyListTv, @NonNull TextView tvContent, @NonNull TextView tvMine,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.consLayoutOtherReply = consLayoutOtherReply;
    this.flMenu = flMenu;
    this.ivHeader = ivHeader;
    this.replyButton = replyButton;
    this.replyButtonIcon = replyButtonIcon;
    this.replyButtonTv = replyButtonTv;
    this.replyList = replyList;
    this.replyListIcon = replyListIcon;
    this.replyListTv = replyListTv;
    this.tvContent = tvContent;
    this.tvMine = tvMine;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still uses parent to build layout params, but it
    // returns the inflated root instead of parent. That is what bind needs, so attaching is done
    // separately through addView.
    View root = inflater.inflate(R.layout.view_home_discuss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeDiscussBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. If both tv_name and tv_time are
      // absent, bind stops at tv_name and names only that one.
      id = R.id.consLayout_other_reply;
      LinearLayout consLayoutOtherReply = ViewBindings.findChildViewById(rootView, id);
      if (consLayoutOtherReply == null) {
        break missingId;
      }

      id = R.id.fl_menu;
      FrameLayout flMenu = ViewBindings.findChildViewById(rootView, id);
      if (flMenu == null) {
        break missingId;
      }

      id = R.id.iv_header;
      CircleImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.reply_button;
      RelativeLayout replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.reply_button_icon;
      ImageView replyButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyButtonIcon == null) {
        break missingId;
      }

      id = R.id.reply_button_tv;
      TextView replyButtonTv = ViewBindings.findChildViewById(rootView, id);
      if (replyButtonTv == null) {
        break missingId;
      }

      id = R.id.reply_list;
      RelativeLayout replyList = ViewBindings.findChildViewById(rootView, id);
      if (replyList == null) {
        break missingId;
      }

      id = R.id.reply_list_icon;
      ImageView replyListIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyListIcon == null) {
        break missingId;
      }

      id = R.id.reply_list_tv;
      TextView replyListTv = ViewBindings.findChildViewById(rootView, id);
      if (replyListTv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all thirteen locals are non-null.
      return new ViewHomeDiscussBinding((ConstraintLayout) rootView, consLayoutOtherReply, flMenu,
          ivHeader, replyButton, replyButtonIcon, replyButtonTv, replyList, replyListIcon,
          replyListTv, tvContent, tvMine, tvName, tvTime);
    }
    // getResourceName returns the full package:type/entry form, so a missing fl_menu gives a
    // message like "Missing required view with ID: <package>:id/fl_menu".
    String missingId = rootView.getResources().getResourceName(id);
    // A failed lookup surfaces as this exception, so callers never receive a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
