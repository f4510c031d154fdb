/*
 * Binds the views of UserActivationStepThreeActivity for ButterKnife. The constructor looks up the
 * two password fields and the two step buttons in the source view, stores them in the activity's
 * fields, and routes both buttons' clicks to onViewClicked. The two button views are also kept
 * here so unbind can detach their listeners.
 */
package com.pribebex.hsej.phaset.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class UserActivationStepThreeActivity_ViewBinding implements Unbinder {
    private UserActivationStepThreeActivity target;

    private View view2131296708;
    private View view2131296703;

    public UserActivationStepThreeActivity_ViewBinding(UserActivationStepThreeActivity target) {
        // With only the activity given, the window's decor view is the root searched for each id.
        this(target, target.getWindow().getDecorView());
    }

    public UserActivationStepThreeActivity_ViewBinding(final UserActivationStepThreeActivity target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if an id is missing from the layout or the view has the
        // wrong type, so the layout must contain all four.
        target.mEtActivationPassword = Utils.findRequiredViewAsType(source, R.id.et_activation_password, "field 'mEtActivationPassword'", EditText.class);
        target.mEtActivationPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_activation_passwordAgain, "field 'mEtActivationPasswordAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_activation_preStep, "field 'mEtActivationPreStep' and method 'onViewClicked'");
        target.mEtActivationPreStep = Utils.castView(view, R.id.et_activation_preStep, "field 'mEtActivationPreStep'", TextView.class);
        view2131296708 = view;
        // DebouncingOnClickListener ignores a click that comes before the library re-enables
        // clicks after the previous one, so a quick double tap on next is unlikely to send the
        // request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_activation_nextStep, "field 'mEtActivationNextStep' and method 'onViewClicked'");
        target.mEtActivationNextStep = Utils.castView(view, R.id.et_activation_nextStep, "field 'mEtActivationNextStep'", TextView.class);
        view2131296703 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UserActivationStepThreeActivity target = this.target;
        // A second call throws, since target is cleared on the first. Clearing the fields and
        // listeners drops the references that link the views and the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtActivationPassword = null;
        target.mEtActivationPasswordAgain = null;
        target.mEtActivationPreStep = null;
        target.mEtActivationNextStep = null;

        view2131296708.setOnClickListener(null);
        view2131296708 = null;
        view2131296703.setOnClickListener(null);
        view2131296703 = null;
    }
}
