package com.pribebex.hsej.phaset.unioffices;

import android.os.Bundle;
import android.view.View;

import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.utils.UdeskUtils;
import com.model.DataLoader;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;

/**
 * 统一业务办理的“在线咨询”标签：向客服在线咨询（与办事项页的在线咨询相同，未登录时先去登录）。
 */
public class OnLineConsultFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_unioffices_consult);
        mMainLayout.findViewById(R.id.btn_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClientHelper.isLogin(mActivity)) {
                    DataLoader loader = DataLoader.getInstance();
                    UdeskUtils.openSDK(loader.getHeaderUsetId(), loader.getUsetInfoKey("nickName"), loader.getUsetInfoKey("phone"));
                }
            }
        });
    }
}
