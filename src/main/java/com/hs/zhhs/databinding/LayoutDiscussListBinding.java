/*
 * Gives typed access to the views of the layout_discuss_list layout: a LinearLayout root holding a
 * reply container, a MutiLoadRecyclerView and a reply-count TextView. Callers either inflate the
 * layout through one of the inflate overloads or pass an existing root to bind, and both paths end
 * in bind. bind looks up each child by ID in a fixed order. The first lookup that returns null
 * stops the search and throws a NullPointerException carrying that view's resource name, so a
 * binding is only built when all three views are present.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.refreshlayout.MutiLoadRecyclerView;

public final class LayoutDiscussListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSecondReplyContainer;

  @NonNull
  public final MutiLoadRecyclerView srvSecondDiscuss;

  @NonNull
  public final TextView tvTotalReplyCount;

  private LayoutDiscussListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSecondReplyContainer,
      @NonNull MutiLoadRecyclerView srvSecondDiscuss, @NonNull TextView tvTotalReplyCount) {
    this.rootView = rootView;
    this.llSecondReplyContainer = llSecondReplyContainer;
    this.srvSecondDiscuss = srvSecondDiscuss;
    this.tvTotalReplyCount = tvTotalReplyCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscussListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds the root without layout parameters from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscussListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_discuss_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiscussListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup fails and control breaks out of this block,
    // id still names the missing view for the message below.
    missingId: {
      id = R.id.ll_second_reply_container;
      LinearLayout llSecondReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSecondReplyContainer == null) {
        break missingId;
      }

      id = R.id.srv_second_discuss;
      MutiLoadRecyclerView srvSecondDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (srvSecondDiscuss == null) {
        break missingId;
      }

      id = R.id.tv_totalReplyCount;
      TextView tvTotalReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReplyCount == null) {
        break missingId;
      }

      return new LayoutDiscussListBinding((LinearLayout) rootView, llSecondReplyContainer,
          srvSecondDiscuss, tvTotalReplyCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
