/*
 * Connects UserActivationStepTwoActivity to its layout: each annotated field gets the view with
 * the matching id from a source view. The captcha-send, previous, next and captcha-image views
 * send their clicks to onViewClicked. unbind reverses this by clearing every field and listener,
 * and it may run only once per binding.
 */
package com.pribebex.hsej.phaset.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class UserActivationStepTwoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second call is detected.
     */
    private UserActivationStepTwoActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View view2131296700;
    private View view2131296708;
    private View view2131296703;
    private View view2131297170;

    /**
     * Searches from the window's decor view, so the activity must already have its content view
     * set, as onCreate does before binding.
     */
    public UserActivationStepTwoActivity_ViewBinding(UserActivationStepTwoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserActivationStepTwoActivity_ViewBinding(final UserActivationStepTwoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.mEtActivationPhone = Utils.findRequiredViewAsType(source, R.id.et_activation_phone, "field 'mEtActivationPhone'", EditText.class);
        target.mEtActivationCode = Utils.findRequiredViewAsType(source, R.id.et_activation_code, "field 'mEtActivationCode'", EditText.class);
        // Lookup and cast are done as separate steps so the same view can fill the field and also
        // receive a listener.
        view = Utils.findRequiredView(source, R.id.et_activation_getCode, "field 'mEtActivationGetCode' and method 'onViewClicked'");
        target.mEtActivationGetCode = Utils.castView(view, R.id.et_activation_getCode, "field 'mEtActivationGetCode'", TextView.class);
        view2131296700 = view;
        // The debouncing listener filters out repeat clicks that come in quick succession before
        // passing the click to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_activation_preStep, "field 'mEtActivationPreStep' and method 'onViewClicked'");
        target.mEtActivationPreStep = Utils.castView(view, R.id.et_activation_preStep, "field 'mEtActivationPreStep'", TextView.class);
        view2131296708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_activation_nextStep, "field 'mEtActivationNextStep' and method 'onViewClicked'");
        target.mEtActivationNextStep = Utils.castView(view, R.id.et_activation_nextStep, "field 'mEtActivationNextStep'", TextView.class);
        view2131296703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtActivationAuthCode = Utils.findRequiredViewAsType(source, R.id.et_activation_authCode, "field 'mEtActivationAuthCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_authCode, "field 'mImgAuthCode' and method 'onViewClicked'");
        target.mImgAuthCode = Utils.castView(view, R.id.img_authCode, "field 'mImgAuthCode'", ImageView.class);
        view2131297170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every bound field so the activity no longer holds its views after unbinding.
     */
    @Override
    public void unbind() {
        UserActivationStepTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before clearing makes a second unbind hit the exception above.
        this.target = null;

        target.mEtActivationPhone = null;
        target.mEtActivationCode = null;
        target.mEtActivationGetCode = null;
        target.mEtActivationPreStep = null;
        target.mEtActivationNextStep = null;
        target.mEtActivationAuthCode = null;
        target.mImgAuthCode = null;

        // Removing the listeners drops the anonymous listeners' references to the activity along
        // with the stored views.
        view2131296700.setOnClickListener(null);
        view2131296700 = null;
        view2131296708.setOnClickListener(null);
        view2131296708 = null;
        view2131296703.setOnClickListener(null);
        view2131296703 = null;
        view2131297170.setOnClickListener(null);
        view2131297170 = null;
    }
}
