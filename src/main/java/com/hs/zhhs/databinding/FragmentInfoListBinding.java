/*
 * Binds fragment_info_list, a ConstraintLayout root with one SwipeRecyclerView exposed as
 * srRefresh. inflate builds the tree and passes it to bind, which finds sr_refresh by ID and wraps
 * it, throwing if it is missing.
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
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

/**
 * <p>资讯:列表
 */
public final class FragmentInfoListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwipeRecyclerView srRefresh;

    private FragmentInfoListBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRecyclerView srRefresh) {
        this.rootView = rootView;
        this.srRefresh = srRefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInfoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // parent supplies layout params only; when attachToParent is true, the root is added to
        // parent just below.
        View root = inflater.inflate(R.layout.fragment_info_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoListBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so a break here always means sr_refresh was missing, and id
        // names it.
        missingId:
        {
            id = R.id.sr_refresh;
            SwipeRecyclerView srRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srRefresh == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view given to bind has a root other than a
            // ConstraintLayout.
            return new FragmentInfoListBinding((ConstraintLayout) rootView, srRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
