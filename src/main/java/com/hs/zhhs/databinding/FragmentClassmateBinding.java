/*
 * Binds fragment_classmate: a ConstraintLayout root with a CommonBanner, a FrameLayout, a
 * MagicIndicator and a ViewPager, each kept in a public final field. inflate builds the tree from
 * the layout and hands it to bind. bind finds the four children by ID in field order and returns a
 * binding only when all are present; otherwise it throws, naming the first missing ID.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.hs.zhhs.common.widget.indicator.MagicIndicator;

/**
 * <p>班友圈
 */
public final class FragmentClassmateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonBanner bannerClassmate;

    @NonNull
    public final FrameLayout flTitle;

    @NonNull
    public final MagicIndicator indicatorClassmate;

    @NonNull
    public final ViewPager vpClassmate;

    private FragmentClassmateBinding(@NonNull ConstraintLayout rootView, @NonNull CommonBanner bannerClassmate,
                                     @NonNull FrameLayout flTitle, @NonNull MagicIndicator indicatorClassmate,
                                     @NonNull ViewPager vpClassmate) {
        this.rootView = rootView;
        this.bannerClassmate = bannerClassmate;
        this.flTitle = flTitle;
        this.indicatorClassmate = indicatorClassmate;
        this.vpClassmate = vpClassmate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassmateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClassmateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // parent is passed so the root gets layout params from it; attaching is left to the
        // addView call below.
        View root = inflater.inflate(R.layout.fragment_classmate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClassmateBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup that returns null breaks out to the code after this block, with id left at
        // the last ID tried, which is the missing one.
        missingId:
        {
            id = R.id.banner_classmate;
            CommonBanner bannerClassmate = ViewBindings.findChildViewById(rootView, id);
            if (bannerClassmate == null) {
                break missingId;
            }

            id = R.id.fl_title;
            FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
            if (flTitle == null) {
                break missingId;
            }

            id = R.id.indicator_classmate;
            MagicIndicator indicatorClassmate = ViewBindings.findChildViewById(rootView, id);
            if (indicatorClassmate == null) {
                break missingId;
            }

            id = R.id.vp_classmate;
            ViewPager vpClassmate = ViewBindings.findChildViewById(rootView, id);
            if (vpClassmate == null) {
                break missingId;
            }

            // Runs only when all four views exist; the cast throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new FragmentClassmateBinding((ConstraintLayout) rootView, bannerClassmate, flTitle,
                    indicatorClassmate, vpClassmate);
        }
        // For example, with banner_classmate and fl_title found but indicator_classmate missing,
        // id holds R.id.indicator_classmate, vp_classmate is never searched, and the message
        // carries that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
