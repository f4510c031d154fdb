/*
 * Frame that stacks an edit icon and a progress spinner from a shared layout and shows exactly one
 * of them. setLoading chooses which one is visible.
 */
package com.hs.zhhs.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.zhhs.R;

public class LoadingImgView extends FrameLayout {

    private ImageView mIvEdit;
    private ProgressBar mPbLoading;

    public LoadingImgView(@NonNull Context context) {
        // Delegates, so both constructors inflate the layout and look up the two children.
        this(context, null);
    }

    public LoadingImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = ViewGroup.inflate(context, R.layout.view_loading_img, this);
        mIvEdit = view.findViewById(R.id.iv_edit);
        mPbLoading = view.findViewById(R.id.pb_loading);
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mPbLoading.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden view's space, so the frame's size does
            // not change when the state toggles.
            mIvEdit.setVisibility(INVISIBLE);
        } else {
            mPbLoading.setVisibility(INVISIBLE);
            mIvEdit.setVisibility(VISIBLE);
        }
    }


}
