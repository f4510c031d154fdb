/*
 * Binds the fragment_campus layout: a ConstraintLayout root with a NavbarView and a
 * SwipeRecyclerView, held in the fields nanBar and srRefresh. inflate creates the views and bind
 * looks up both children by ID, so callers reach them without findViewById; a binding is built
 * only when both are found.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.view.NavbarView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

/**
 * <p>校园：列表
 */
public final class FragmentCampusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NavbarView nanBar;

    @NonNull
    public final SwipeRecyclerView srRefresh;

    private FragmentCampusBinding(@NonNull ConstraintLayout rootView, @NonNull NavbarView nanBar,
                                  @NonNull SwipeRecyclerView srRefresh) {
        this.rootView = rootView;
        this.nanBar = nanBar;
        this.srRefresh = srRefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCampusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCampusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater uses parent only to build layout params; the view is added to parent below,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_campus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCampusBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run nan_bar first, then sr_refresh; a break skips the return and leaves id at
        // the view that was not found.
        missingId:
        {
            id = R.id.nan_bar;
            NavbarView nanBar = ViewBindings.findChildViewById(rootView, id);
            if (nanBar == null) {
                break missingId;
            }

            id = R.id.sr_refresh;
            SwipeRecyclerView srRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srRefresh == null) {
                break missingId;
            }

            return new FragmentCampusBinding((ConstraintLayout) rootView, nanBar, srRefresh);
        }
        // For example, a tree with nan_bar but no sr_refresh reaches here with id equal to
        // R.id.sr_refresh, and the NullPointerException message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
