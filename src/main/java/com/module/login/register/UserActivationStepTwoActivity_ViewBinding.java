/*
 * Connects the step-two activity to its layout. It looks up the phone, SMS code and captcha input
 * fields, plus the code-request, back, next and captcha-image views. Clicks on those four
 * clickable views go to the activity's onViewClicked, which tells them apart by id. The clickable
 * views are held in fields so that unbind can remove their listeners, and unbind also clears every
 * view field it set on the activity.
 */
package com.module.login.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class UserActivationStepTwoActivity_ViewBinding implements Unbinder {
  private UserActivationStepTwoActivity target;

  private View view2131296702;

  private View view2131296710;

  private View view2131296705;

  private View view2131297188;

  public UserActivationStepTwoActivity_ViewBinding(UserActivationStepTwoActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, so the content
    // view must already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserActivationStepTwoActivity_ViewBinding(final UserActivationStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has another type, so layout
    // mismatches surface at bind time rather than on first use.
    target.mEtActivationPhone = Utils.findRequiredViewAsType(source, R.id.et_activation_phone, "field 'mEtActivationPhone'", EditText.class);
    target.mEtActivationCode = Utils.findRequiredViewAsType(source, R.id.et_activation_code, "field 'mEtActivationCode'", EditText.class);
    // The code-request view must stay a TextView, because the countdown sets its text and
    // clickability through this field.
    view = Utils.findRequiredView(source, R.id.et_activation_getCode, "field 'mEtActivationGetCode' and method 'onViewClicked'");
    target.mEtActivationGetCode = Utils.castView(view, R.id.et_activation_getCode, "field 'mEtActivationGetCode'", TextView.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_activation_preStep, "field 'mEtActivationPreStep' and method 'onViewClicked'");
    target.mEtActivationPreStep = Utils.castView(view, R.id.et_activation_preStep, "field 'mEtActivationPreStep'", TextView.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_activation_nextStep, "field 'mEtActivationNextStep' and method 'onViewClicked'");
    target.mEtActivationNextStep = Utils.castView(view, R.id.et_activation_nextStep, "field 'mEtActivationNextStep'", TextView.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtActivationAuthCode = Utils.findRequiredViewAsType(source, R.id.et_activation_authCode, "field 'mEtActivationAuthCode'", EditText.class);
    // The captcha image is clickable too. Its click goes to the same handler, which reloads the
    // image.
    view = Utils.findRequiredView(source, R.id.img_authCode, "field 'mImgAuthCode' and method 'onViewClicked'");
    target.mImgAuthCode = Utils.castView(view, R.id.img_authCode, "field 'mImgAuthCode'", ImageView.class);
    view2131297188 = view;
    // As with the other views, the debouncing listener ignores a click that arrives right after
    // one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserActivationStepTwoActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtActivationPhone = null;
    target.mEtActivationCode = null;
    target.mEtActivationGetCode = null;
    target.mEtActivationPreStep = null;
    target.mEtActivationNextStep = null;
    target.mEtActivationAuthCode = null;
    target.mImgAuthCode = null;

    // Removing each listener keeps later clicks from calling into an activity whose view fields
    // are now null.
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
  }
}
