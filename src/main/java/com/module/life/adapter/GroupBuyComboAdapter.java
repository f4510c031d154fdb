/*
 * Binds combo entries into rows showing name, digest, a struck-through original price and the sale
 * price, with a check box ticked only at the stored selected position. The selected index lives in
 * the adapter and starts at 0. setSelect only stores it, so the caller must rebind for the tick to
 * move.
 */
package com.module.life.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.GroupbuyingGoodsInfoBean;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;
import java.util.List;

public class GroupBuyComboAdapter extends CommonAdapter<GroupbuyingGoodsInfoBean.Item.DetailList> {

    private int mSelectPosition = 0;

    public GroupBuyComboAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupbuyingGoodsInfoBean.Item.DetailList detailList, int position) {
        holder.setText(R.id.roomSpe,detailList.getName());
        holder.setText(R.id.personNum,detailList.getDigest());
        // Both prices use the number pattern from a string resource; the original price is also
        // wrapped in a second format string.
        holder.setText(R.id.originalCost, String.format(mContext.getString(R.string.price_old_2),
                new DecimalFormat(mContext.getString(R.string.pay_commodity_details_format)).format(detailList.getMoney())));
        Utils.setStrikeThrough((TextView) holder.getView(R.id.originalCost));
        // The sale price uses the same number pattern but a fixed "¥ " prefix instead of a
        // resource string.
        holder.setText(R.id.realCost,"¥ "+new DecimalFormat(mContext.getString(R.string.pay_commodity_details_format)).format(detailList.getPrice()));
        ((android.widget.CompoundButton) holder.getView(R.id.selectCcheckBox)).setChecked(position==mSelectPosition);
    }


    public void setSelect(int selectPosition){
        mSelectPosition=selectPosition;
    }

    public int getSelectPosition(){
        return mSelectPosition;
    }
}
