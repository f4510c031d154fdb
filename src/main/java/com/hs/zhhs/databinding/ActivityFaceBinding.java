/*
 * Binds the activity_face layout, holding thirteen named children under a ConstraintLayout root:
 * an AutoFitTextureView surface, a CustomLayout, a FrameLayout, three LinearLayouts, five
 * TextViews, a Button and an ImageView. inflate builds the view tree from that layout and hands
 * the root to bind. bind resolves every child by ID in field order and passes them all to the
 * private constructor. Nothing is cached between calls: each bind performs fresh lookups and
 * returns a new instance, and a single missing ID aborts the whole binding with an exception.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.hs.zhhs.common.widget.face.AutoFitTextureView;
import com.hs.zhhs.common.widget.face.CustomLayout;

/**
 * Fields are public final and set only in the constructor, so after bind returns they always refer
 * to the views found at bind time.
 */
public final class ActivityFaceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final FrameLayout ivScan;

    @NonNull
    public final CustomLayout layout;

    @NonNull
    public final LinearLayout protocolFl;

    @NonNull
    public final ImageView protocolTag;

    @NonNull
    public final TextView protocolTv;

    @NonNull
    public final TextView scanTip;

    @NonNull
    public final LinearLayout selectProtocol;

    @NonNull
    public final LinearLayout stepBar;

    @NonNull
    public final TextView stepHit;

    @NonNull
    public final AutoFitTextureView surface;

    @NonNull
    public final TextView timeTv;

    @NonNull
    public final TextView tvAgreement;

    /**
     * Every argument is non-null: bind calls this only after each lookup has passed its null
     * check.
     */
    private ActivityFaceBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
                                @NonNull FrameLayout ivScan, @NonNull CustomLayout layout,
                                @NonNull LinearLayout protocolFl, @NonNull ImageView protocolTag,
                                @NonNull TextView protocolTv, @NonNull TextView scanTip,
                                @NonNull LinearLayout selectProtocol, @NonNull LinearLayout stepBar,
                                @NonNull TextView stepHit, @NonNull AutoFitTextureView surface,
                                @NonNull TextView timeTv, @NonNull TextView tvAgreement) {
        this.rootView = rootView;
        this.button = button;
        this.ivScan = ivScan;
        this.layout = layout;
        this.protocolFl = protocolFl;
        this.protocolTag = protocolTag;
        this.protocolTv = protocolTv;
        this.scanTip = scanTip;
        this.selectProtocol = selectProtocol;
        this.stepBar = stepBar;
        this.stepHit = stepHit;
        this.surface = surface;
        this.timeTv = timeTv;
        this.tvAgreement = tvAgreement;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the returned root is detached and has no parent-derived layout
        // params until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout's own root rather than
        // parent, which is what bind needs to cast and search.
        View root = inflater.inflate(R.layout.activity_face, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFaceBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID for the error below.
        int id;
        missingId:
        {
            // The same R.id.button constant is looked up by the auth binding; each search is
            // limited to the given rootView, so the two layouts never see each other's button.
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            FrameLayout ivScan = ViewBindings.findChildViewById(rootView, id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.layout;
            CustomLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.protocol_fl;
            LinearLayout protocolFl = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.scan_tip;
            TextView scanTip = ViewBindings.findChildViewById(rootView, id);
            if (scanTip == null) {
                break missingId;
            }

            id = R.id.select_protocol;
            LinearLayout selectProtocol = ViewBindings.findChildViewById(rootView, id);
            if (selectProtocol == null) {
                break missingId;
            }

            id = R.id.step_bar;
            LinearLayout stepBar = ViewBindings.findChildViewById(rootView, id);
            if (stepBar == null) {
                break missingId;
            }

            id = R.id.step_hit;
            TextView stepHit = ViewBindings.findChildViewById(rootView, id);
            if (stepHit == null) {
                break missingId;
            }

            id = R.id.surface;
            // An AutoFitTextureView is required here; a view with this ID of an incompatible class
            // makes this assignment throw ClassCastException instead of breaking out.
            AutoFitTextureView surface = ViewBindings.findChildViewById(rootView, id);
            if (surface == null) {
                break missingId;
            }

            id = R.id.time_tv;
            TextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            // All thirteen lookups succeeded; the cast still requires the root to be a
            // ConstraintLayout.
            return new ActivityFaceBinding((ConstraintLayout) rootView, button, ivScan, layout,
                    protocolFl, protocolTag, protocolTv, scanTip, selectProtocol, stepBar, stepHit,
                    surface, timeTv, tvAgreement);
        }
        // Example: with step_hit and time_tv both absent, the block breaks at step_hit, which
        // comes first, so id names it and time_tv is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
