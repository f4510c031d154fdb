/*
 * Binds the layout_input_box layout to nine typed fields: a LinearLayout root holding an EditText,
 * an EmojiView, a toolbar, several TextViews and an ImageView. inflate creates the view tree and
 * hands its root to bind. bind looks up eight children by ID and takes the ninth, inputLl, from
 * the root itself. Lookups run in a fixed order, and the first one that returns null ends bind
 * with a NullPointerException naming that resource, so no binding is built with a view missing.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.input.emoji.EmojiView;

public final class LayoutInputBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final EmojiView emojiView;

  @NonNull
  public final LinearLayout flChangeButton;

  @NonNull
  public final RelativeLayout groupToolBar;

  /**
   * inputLl is the same LinearLayout as rootView, so getRoot and this field return one and the
   * same view.
   */
  @NonNull
  public final LinearLayout inputLl;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvOtherReply;

  @NonNull
  public final TextView tvSendview;

  @NonNull
  public final ImageView viewEmoji;

  /**
   * Arguments must keep this order, which matches the field declarations. Swapping same-typed
   * parameters, such as the three TextViews, would still compile but attach the wrong views to the
   * fields.
   */
  private LayoutInputBoxBinding(@NonNull LinearLayout rootView, @NonNull EditText edittext,
      @NonNull EmojiView emojiView, @NonNull LinearLayout flChangeButton,
      @NonNull RelativeLayout groupToolBar, @NonNull LinearLayout inputLl,
      @NonNull TextView tvEmoji, @NonNull TextView tvOtherReply, @NonNull TextView tvSendview,
      @NonNull ImageView viewEmoji) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.emojiView = emojiView;
    this.flChangeButton = flChangeButton;
    this.groupToolBar = groupToolBar;
    this.inputLl = inputLl;
    this.tvEmoji = tvEmoji;
    this.tvOtherReply = tvOtherReply;
    this.tvSendview = tvSendview;
    this.viewEmoji = viewEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because the root is added with
    // parent.addView after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.layout_input_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.emoji_view;
      EmojiView emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.fl_change_button;
      LinearLayout flChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (flChangeButton == null) {
        break missingId;
      }

      id = R.id.group_tool_bar;
      RelativeLayout groupToolBar = ViewBindings.findChildViewById(rootView, id);
      if (groupToolBar == null) {
        break missingId;
      }

      // Taking inputLl from the root sits between the lookups but does no search, so id still
      // holds R.id.group_tool_bar here. The next lookup reassigns id before it can break out.
      LinearLayout inputLl = (LinearLayout) rootView;

      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_other_reply;
      TextView tvOtherReply = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherReply == null) {
        break missingId;
      }

      id = R.id.tv_sendview;
      TextView tvSendview = ViewBindings.findChildViewById(rootView, id);
      if (tvSendview == null) {
        break missingId;
      }

      id = R.id.view_emoji;
      ImageView viewEmoji = ViewBindings.findChildViewById(rootView, id);
      if (viewEmoji == null) {
        break missingId;
      }

      return new LayoutInputBoxBinding((LinearLayout) rootView, edittext, emojiView, flChangeButton,
          groupToolBar, inputLl, tvEmoji, tvOtherReply, tvSendview, viewEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
