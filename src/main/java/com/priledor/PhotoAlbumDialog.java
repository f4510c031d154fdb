/*
 * Bottom dialog with three items whose clicks all go to onClick, which forwards the clicked view's
 * id to the listener. The dialog never dismisses itself, so the caller must close it for every
 * item, cancel included.
 */
package com.priledor;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pribebex.hsej.R;

/**
 * 选图方式的底部对话框：拍照（dialog_item1）、从相册选择（dialog_item2）、取消（dialog_item3）；
 * 点一项把它的 id 交给 OnItemSelectListener，由调用方决定怎么做（取消也由调用方关掉对话框）。
 */
public class PhotoAlbumDialog extends Dialog implements View.OnClickListener {
    private OnItemSelectListener mListener;

    public interface OnItemSelectListener {
        void onItemClick(int viewId);
    }

    public PhotoAlbumDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_photo_album);
        Window window = getWindow();
        // The window can be null; then gravity and size stay as the theme sets them.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, with height wrapping the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.dialog_item1).setOnClickListener(this);
        findViewById(R.id.dialog_item2).setOnClickListener(this);
        findViewById(R.id.dialog_item3).setOnClickListener(this);
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onItemClick(v.getId());
        }
    }
}
