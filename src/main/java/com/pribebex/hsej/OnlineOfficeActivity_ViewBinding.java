/*
 * Binds the views of an OnlineOfficeActivity to its fields and sends taps on the consultation icon
 * and the submit-status button to the activity's onViewClicked, and unbind undoes all of it. The
 * constructor looks up each view under the given root and throws at once if a required id is
 * missing. The two clickable views are also kept in fields so that unbind can detach their
 * listeners. unbind can run only once: a second call finds target already null and throws.
 */
package com.pribebex.hsej;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hs.zhhs.common.widget.web.CustomWebview;

public class OnlineOfficeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also serves as the "already unbound" flag checked there.
   */
  private OnlineOfficeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the field below does the same for
   * the submit button.
   */
  private View view2131297281;

  private View view2131296411;

  public OnlineOfficeActivity_ViewBinding(OnlineOfficeActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineOfficeActivity_ViewBinding(final OnlineOfficeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHeadLogo = Utils.findRequiredViewAsType(source, R.id.iv_head_logo, "field 'mIvHeadLogo'", ImageView.class);
    target.mTvOfficeTitle = Utils.findRequiredViewAsType(source, R.id.tv_office_title, "field 'mTvOfficeTitle'", TextView.class);
    target.mTvOfficeContent = Utils.findRequiredViewAsType(source, R.id.tv_office_content, "field 'mTvOfficeContent'", TextView.class);
    target.mContentWeb = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mContentWeb'", CustomWebview.class);
    // The view is found first and cast separately because it feeds both a field and a click
    // method; the description string names both, so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.iv_online_consultation, "field 'mIvOnlineConsultation' and method 'onViewClicked'");
    target.mIvOnlineConsultation = Utils.castView(view, R.id.iv_online_consultation, "field 'mIvOnlineConsultation'", ImageView.class);
    view2131297281 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so onViewClicked is not run twice
    // for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_status, "field 'mBtnSubmitStatus' and method 'onViewClicked'");
    target.mBtnSubmitStatus = Utils.castView(view, R.id.btn_submit_status, "field 'mBtnSubmitStatus'", Button.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineOfficeActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadLogo = null;
    target.mTvOfficeTitle = null;
    target.mTvOfficeContent = null;
    target.mContentWeb = null;
    target.mIvOnlineConsultation = null;
    target.mBtnSubmitStatus = null;

    // Listeners are cleared before the view references are dropped, so the anonymous listeners
    // stop holding the activity.
    view2131297281.setOnClickListener(null);
    view2131297281 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
