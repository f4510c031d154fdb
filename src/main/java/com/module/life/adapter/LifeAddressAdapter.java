/*
 * Binds address entries into rows showing name and phone, address with building, the
 * default-address state and a selected-item icon. Set-default, edit and delete taps are forwarded
 * to a LifeAddressListener, which is read at tap time and may be null. The set-default action is
 * wired only on rows whose mark is not 1.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.SiteBean;
import com.pribebex.hsej.R;

import java.util.List;

public class LifeAddressAdapter extends CommonAdapter<SiteBean.AddressBean> {


    public LifeAddressListener listener;

    public void setListener(LifeAddressListener listener) {
        this.listener = listener;
    }

    public LifeAddressAdapter(Context context, List<SiteBean.AddressBean> datas) {
        super(context, R.layout.life_address_cell_view, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final SiteBean.AddressBean addressBean, int position) {

        holder.setText(R.id.tv_address_name, addressBean.getName() + " " + addressBean.getPhone());
        holder.setText(R.id.tv_address_detail, addressBean.getAddress() + "（" + addressBean.getBuilding() + "）");

        //是否默认地址

        boolean select = addressBean.getMark() == 1;

        // The label switches between the default text and the set-as-default text.
        int title = select ? R.string.life_address_def : R.string.life_address_def_set;

        holder.setText(R.id.tv_def_address, Utils.getContext().getString(title));

        CheckBox checkBox = (CheckBox) holder.getView(R.id.def_address_bx);

        checkBox.setChecked(select);
        //选中后的图标
        holder.setVisible(R.id.index_icon_iv,addressBean.isSelected());
        // Clears any handler left by a recycled non-default row, so tapping the current default
        // does nothing.
        holder.setOnClickListener(R.id.def_address_ll,null);

        if (!select) {
            holder.setOnClickListener(R.id.def_address_ll, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.setDefault(addressBean);
                    }
                }
            });
        }

        holder.setOnClickListener(R.id.edit_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.eidtAddress(addressBean);
                }

            }
        });

        holder.setOnClickListener(R.id.dele_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.deleAddress(addressBean);
                }

            }
        });

    }


    /**
     * Callbacks for the three row actions; each receives the bound address entry.
     */
    public interface LifeAddressListener {
        void setDefault(SiteBean.AddressBean address);

        void eidtAddress(SiteBean.AddressBean address);

        void deleAddress(SiteBean.AddressBean address);
    }
}
