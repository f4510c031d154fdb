/*
 * Binds the two RecyclerViews of a StoreDetailsGoodsListFragment from a root view by resource id
 * and fails if either is missing; unbind later clears both fields and its own target reference.
 */
package com.module.life;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class StoreDetailsGoodsListFragment_ViewBinding implements Unbinder {
    private StoreDetailsGoodsListFragment target;

    public StoreDetailsGoodsListFragment_ViewBinding(StoreDetailsGoodsListFragment target, View source) {
        this.target = target;

        target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StoreDetailsGoodsListFragment target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvType = null;
        target.rvGoods = null;
    }
}
