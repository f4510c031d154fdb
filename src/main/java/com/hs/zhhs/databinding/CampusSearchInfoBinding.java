/*
 * Binds the campus_search_info layout: a RelativeLayout root holding a RoundImageView, three
 * TextViews and a plain View, each looked up once by ID and kept in a public final field. inflate
 * builds the view tree and hands it to bind, and bind can also take a view inflated elsewhere. A
 * binding is built only when all five children are found, so none of its fields is null.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.RoundImageView;

/**
 * <p>校园：搜索
 */
public final class CampusSearchInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RoundImageView ivLogo;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvInfoTitle;

    @NonNull
    public final TextView tvViewNum;

    @NonNull
    public final View viewLine;

    private CampusSearchInfoBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView ivLogo,
                                    @NonNull TextView tvCreateTime, @NonNull TextView tvInfoTitle,
                                    @NonNull TextView tvViewNum, @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvCreateTime = tvCreateTime;
        this.tvInfoTitle = tvInfoTitle;
        this.tvViewNum = tvViewNum;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CampusSearchInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CampusSearchInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // parent only supplies layout params here; when attachToParent is true, addView below
        // attaches the root, with the same result as letting the inflater attach it.
        View root = inflater.inflate(R.layout.campus_search_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CampusSearchInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block straight to the error code below,
        // and id then holds the ID of the view that was not found.
        missingId:
        {
            id = R.id.iv_logo;
            RoundImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_create_time;
            TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTime == null) {
                break missingId;
            }

            id = R.id.tv_info_title;
            TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoTitle == null) {
                break missingId;
            }

            id = R.id.tv_view_num;
            TextView tvViewNum = ViewBindings.findChildViewById(rootView, id);
            if (tvViewNum == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new CampusSearchInfoBinding((RelativeLayout) rootView, ivLogo, tvCreateTime, tvInfoTitle,
                    tvViewNum, viewLine);
        }
        // For example, if tv_info_title is absent, the first two lookups pass, id is left at
        // R.id.tv_info_title, and getResourceName turns it into its full package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
