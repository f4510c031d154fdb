/*
 * Wraps the fragment_mine layout so a caller gets each of its sixteen named views as a typed,
 * non-null field, found once instead of by repeated lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind resolves every child by id and then calls the private
 * constructor. bind can also be used alone on a tree inflated elsewhere. The binding holds nothing
 * beyond these final references.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.CircleImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type narrows the interface's View to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final LinearLayout llIdentifyStatus;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llIntegral;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llNameCard;

  @NonNull
  public final LinearLayout llOnlineService;

  @NonNull
  public final LinearLayout llSystemSetting;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvIdentifyStatus;

  @NonNull
  public final TextView tvMsgCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvUserLevel;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView ivHead,
      @NonNull LinearLayout llCollection, @NonNull LinearLayout llIdentifyStatus,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llIntegral, @NonNull LinearLayout llMsg,
      @NonNull LinearLayout llNameCard, @NonNull LinearLayout llOnlineService,
      @NonNull LinearLayout llSystemSetting, @NonNull LinearLayout topBar,
      @NonNull TextView tvCompany, @NonNull TextView tvIdentifyStatus, @NonNull TextView tvMsgCount,
      @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvUserLevel) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llCollection = llCollection;
    this.llIdentifyStatus = llIdentifyStatus;
    this.llInfo = llInfo;
    this.llIntegral = llIntegral;
    this.llMsg = llMsg;
    this.llNameCard = llNameCard;
    this.llOnlineService = llOnlineService;
    this.llSystemSetting = llSystemSetting;
    this.topBar = topBar;
    this.tvCompany = tvCompany;
    this.tvIdentifyStatus = tvIdentifyStatus;
    this.tvMsgCount = tvMsgCount;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvUserLevel = tvUserLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own root rather than the parent;
    // the parent still supplies matching layout parameters, and attaching, if asked for, is done
    // separately with addView below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // This runs before bind, so a tree missing a required view is already attached to parent
      // when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the lookup that failed.
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // naming the first view not found; views are checked in this fixed order and only that first
    // missing one is reported.
    missingId: {
      id = R.id.iv_head;
      // findChildViewById returns null when no view below rootView has this id; a view of another
      // class with this id makes the assignment throw ClassCastException instead.
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_collection;
      LinearLayout llCollection = ViewBindings.findChildViewById(rootView, id);
      if (llCollection == null) {
        break missingId;
      }

      id = R.id.ll_identify_status;
      LinearLayout llIdentifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (llIdentifyStatus == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_integral;
      LinearLayout llIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llIntegral == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_name_card;
      LinearLayout llNameCard = ViewBindings.findChildViewById(rootView, id);
      if (llNameCard == null) {
        break missingId;
      }

      id = R.id.ll_online_service;
      LinearLayout llOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineService == null) {
        break missingId;
      }

      id = R.id.ll_system_setting;
      LinearLayout llSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSystemSetting == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_identify_status;
      TextView tvIdentifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyStatus == null) {
        break missingId;
      }

      id = R.id.tv_msg_count;
      TextView tvMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_user_level;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires bind's argument to be a
      // FrameLayout.
      return new FragmentMineBinding((FrameLayout) rootView, ivHead, llCollection,
          llIdentifyStatus, llInfo, llIntegral, llMsg, llNameCard, llOnlineService,
          llSystemSetting, topBar, tvCompany, tvIdentifyStatus, tvMsgCount, tvName, tvNumber,
          tvUserLevel);
    }
    // Reached only through a break; getResourceName turns the failing id into a package-qualified
    // name, e.g. a missing tv_name gives a message ending in ":id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a complete binding or throws; it never yields one with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
