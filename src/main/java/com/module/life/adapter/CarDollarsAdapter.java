/*
 * Binds GetBuyingCodeBean.Items into rows that each show a numbered caption and a verify code,
 * with a copy button that puts that row's own code on the clipboard.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.GetBuyingCodeBean;
import com.pribebex.hsej.R;

import java.util.List;

public class CarDollarsAdapter extends CommonAdapter<GetBuyingCodeBean.Items>{

    public CarDollarsAdapter(Context context, int layoutId, List<GetBuyingCodeBean.Items> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final GetBuyingCodeBean.Items items, final int position) {
        // The caption counts from 1, not 0, so the row at position 2 fills the format string's
        // placeholder with "3".
        holder.setText(R.id.mycardollarsText,String.format(mContext.getString(R.string.mycardollars_text),String.valueOf((position+1))));
        holder.setText(R.id.mycardollarsCode,items.getVerifyCode());
        holder.setOnClickListener(R.id.tv_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler captures the bound item, so each row copies its own code.
                Utils.copyContentToClipboard(mContext,items.getVerifyCode());
            }
        });
    }
}
