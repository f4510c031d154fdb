/*
 * Binds the alert_dlg_version_layout layout: bind looks up ten required child views under a
 * RelativeLayout root, among them a ColorProgressBar, a ScrollView, two Buttons and two plain
 * Views, and hands them to the private constructor. Both inflate overloads build the tree and then
 * call bind, so every binding, however it is obtained, has all ten references set. The holder
 * keeps only final references and shares no state.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.web.ColorProgressBar;

public final class AlertDlgVersionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's ColorProgressBar, so the bar_progress view in the layout must be that
   * class or a subclass, or bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ColorProgressBar barProgress;

  @NonNull
  public final TextView bigTitleId;

  @NonNull
  public final ScrollView contentSl;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final Button no;

  /**
   * Typed only as View, so any view class with the ids space_line_id and v_line passes; the checks
   * in bind cover presence only.
   */
  @NonNull
  public final View spaceLineId;

  @NonNull
  public final View vLine;

  @NonNull
  public final TextView wifiHitTv;

  @NonNull
  public final TextView wifiTextTv;

  @NonNull
  public final Button yes;

  private AlertDlgVersionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ColorProgressBar barProgress, @NonNull TextView bigTitleId,
      @NonNull ScrollView contentSl, @NonNull TextView messageTv, @NonNull Button no,
      @NonNull View spaceLineId, @NonNull View vLine, @NonNull TextView wifiHitTv,
      @NonNull TextView wifiTextTv, @NonNull Button yes) {
    this.rootView = rootView;
    this.barProgress = barProgress;
    this.bigTitleId = bigTitleId;
    this.contentSl = contentSl;
    this.messageTv = messageTv;
    this.no = no;
    this.spaceLineId = spaceLineId;
    this.vLine = vLine;
    this.wifiHitTv = wifiHitTv;
    this.wifiTextTv = wifiTextTv;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDlgVersionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDlgVersionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching lets inflate return the layout root for bind; if attachToParent is true,
    // parent must be non-null and gets the view before bind runs.
    View root = inflater.inflate(R.layout.alert_dlg_version_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDlgVersionLayoutBinding bind(@NonNull View rootView) {
    // The id of the last view looked up is kept for the error message.
    int id;
    // Lookups follow the order below and end at the first absent id; e.g. if no is missing,
    // bar_progress through message_tv were found and space_line_id onward are skipped.
    missingId: {
      id = R.id.bar_progress;
      ColorProgressBar barProgress = ViewBindings.findChildViewById(rootView, id);
      if (barProgress == null) {
        break missingId;
      }

      id = R.id.big_title_id;
      TextView bigTitleId = ViewBindings.findChildViewById(rootView, id);
      if (bigTitleId == null) {
        break missingId;
      }

      id = R.id.content_sl;
      ScrollView contentSl = ViewBindings.findChildViewById(rootView, id);
      if (contentSl == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.space_line_id;
      View spaceLineId = ViewBindings.findChildViewById(rootView, id);
      if (spaceLineId == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.wifi_hit_tv;
      TextView wifiHitTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiHitTv == null) {
        break missingId;
      }

      id = R.id.wifi_text_tv;
      TextView wifiTextTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiTextTv == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Reached only when all ten views exist; the cast requires the root element to be a
      // RelativeLayout.
      return new AlertDlgVersionLayoutBinding((RelativeLayout) rootView, barProgress, bigTitleId,
          contentSl, messageTv, no, spaceLineId, vLine, wifiHitTv, wifiTextTv, yes);
    }
    // id is the constant of the first missing view, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
