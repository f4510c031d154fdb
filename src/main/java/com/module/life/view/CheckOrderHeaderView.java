/*
 * Order-confirmation header showing the delivery address, or an empty-address hint when none is
 * set. Tapping anywhere on it opens LifeAddressActinity, passing the current address serialized to
 * JSON.
 */
package com.module.life.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.JsonUtil;
import com.module.life.LifeAddressActinity;
import com.module.life.bean.SiteBean;
import com.pribebex.hsej.R;

public class CheckOrderHeaderView extends LinearLayout {

    private View view;
    private SiteBean.AddressBean addressBean;

    public CheckOrderHeaderView(Context context) {
        this(context, null);
    }

    public CheckOrderHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckOrderHeaderView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(context);
    }

    public SiteBean.AddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(SiteBean.AddressBean addressBean) {
        this.addressBean = addressBean;
        // The empty hint is shown first and hidden only once a non-null address fills the texts;
        // passing null shows the hint but leaves any earlier name and detail text in place.
        view.findViewById(R.id.tv_address_empty).setVisibility(VISIBLE);
        TextView tvName = (TextView) view.findViewById(R.id.tv_address_name);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_address_detail);
        if (addressBean != null) {
            // Name and phone are joined by two spaces, and the address is followed by the building
            // in parentheses, as in "Street 5 (B2)".
            tvName.setText(addressBean.getName() + "  " + addressBean.getPhone());
            tvDetail.setText(addressBean.getAddress() + " (" + addressBean.getBuilding() + ")");
            view.findViewById(R.id.tv_address_empty).setVisibility(GONE);
        }
    }

    private void loadView(final Context context) {
        view = View.inflate(context, R.layout.life_address_show, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to the constructor is cast to Activity here, so the view must
                // be created with an Activity context.
                LifeAddressActinity.startAct((Activity) context, JsonUtil.toJson(addressBean));
            }
        });
    }


}
