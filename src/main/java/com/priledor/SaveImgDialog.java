/*
 * Wraps a BottomListDialog built with one menu entry, the save-image string, and forwards its
 * selections to the caller's listener. The wrapper passes on only non-negative indexes.
 */
package com.priledor;

import android.content.Context;

import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 长按图片时的底部菜单，只有“保存图片”一项（和取消）：点了保存图片才回调。
 */
public class SaveImgDialog {

    public interface OnItemSelectListener {
        void onItemClick(int index);
    }

    private final BottomListDialog mDialog;

    public SaveImgDialog(Context context) {
        mDialog = new BottomListDialog(context, new ArrayList<String>(Collections.singletonList(context.getString(R.string.save_img))));
    }

    public void setItemSelectListener(final OnItemSelectListener listener) {
        mDialog.setItemSelectListener(new BottomListDialog.OnItemSelectListener() {
            @Override
            public void onItemClick(int index) {
                // A negative index is not passed on, and a null listener is allowed.
                if (index >= 0 && listener != null) {
                    listener.onItemClick(index);
                }
            }
        });
    }

    public void show() {
        mDialog.show();
    }
}
