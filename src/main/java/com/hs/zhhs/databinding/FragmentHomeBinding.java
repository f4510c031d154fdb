/*
 * Binds fragment_home, whose LinearLayout root holds seven views with IDs: two ImageViews, a
 * NavbarView, a ConstraintLayout, two TextViews and a SwipeRecyclerView, each stored in a public
 * final field. inflate builds the tree and passes it to bind. bind looks the seven up in a fixed
 * order and either returns a binding with every field set or throws on the first missing one.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.view.NavbarView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

/**
 * <p>Home:列表
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closePush;

    @NonNull
    public final ImageView ivHomeBackTop;

    @NonNull
    public final NavbarView nanBar;

    @NonNull
    public final ConstraintLayout openPush;

    @NonNull
    public final TextView openPushBt;

    @NonNull
    public final SwipeRecyclerView srRefresh;

    @NonNull
    public final TextView titTv;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closePush,
                                @NonNull ImageView ivHomeBackTop, @NonNull NavbarView nanBar,
                                @NonNull ConstraintLayout openPush, @NonNull TextView openPushBt,
                                @NonNull SwipeRecyclerView srRefresh, @NonNull TextView titTv) {
        this.rootView = rootView;
        this.closePush = closePush;
        this.ivHomeBackTop = ivHomeBackTop;
        this.nanBar = nanBar;
        this.openPush = openPush;
        this.openPushBt = openPushBt;
        this.srRefresh = srRefresh;
        this.titTv = titTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params are built from the root's layout_ attributes, so
        // whoever adds the root later must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The inflater uses parent only for layout params; attaching happens below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block jumps past the return to the throw, with id holding the
        // ID of the lookup that failed.
        missingId:
        {
            id = R.id.close_push;
            ImageView closePush = ViewBindings.findChildViewById(rootView, id);
            if (closePush == null) {
                break missingId;
            }

            id = R.id.iv_home_back_top;
            ImageView ivHomeBackTop = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeBackTop == null) {
                break missingId;
            }

            id = R.id.nan_bar;
            NavbarView nanBar = ViewBindings.findChildViewById(rootView, id);
            if (nanBar == null) {
                break missingId;
            }

            id = R.id.open_push;
            ConstraintLayout openPush = ViewBindings.findChildViewById(rootView, id);
            if (openPush == null) {
                break missingId;
            }

            id = R.id.open_push_bt;
            TextView openPushBt = ViewBindings.findChildViewById(rootView, id);
            if (openPushBt == null) {
                break missingId;
            }

            id = R.id.sr_refresh;
            SwipeRecyclerView srRefresh = ViewBindings.findChildViewById(rootView, id);
            if (srRefresh == null) {
                break missingId;
            }

            id = R.id.tit_tv;
            TextView titTv = ViewBindings.findChildViewById(rootView, id);
            if (titTv == null) {
                break missingId;
            }

            // Reached only when all seven views were found; the cast throws ClassCastException
            // when the root is not a LinearLayout.
            return new FragmentHomeBinding((LinearLayout) rootView, closePush, ivHomeBackTop, nanBar, openPush,
                    openPushBt, srRefresh, titTv);
        }
        // For example, if open_push is found but open_push_bt is not, id is R.id.open_push_bt,
        // sr_refresh and tit_tv are never looked up, and the message gives the full resource name
        // of open_push_bt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
