/*
 * Opens the Udesk customer-service chat for the logged-in user, or the login page otherwise. Entry
 * is tried once on creation and again each time the enter button is tapped. mConsultChatType is
 * stored by its setter but not read in this class.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.view.View;

import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.utils.UdeskUtils;
import com.model.DataLoader;

/**
 * 在线咨询：进入 Udesk 客服会话（与“我的”页的在线客服是同一个服务），以当前登录的用户为客户；
 * 未登录时打开登录页。consultChatType 为咨询类型（DefineHandler.QAType_*）。
 */
public class OnlineConsultChatFragment extends BaseFragment {
    private String mConsultChatType;

    public void setConsultChatType(String type) {
        mConsultChatType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_online_consult_chat);
        // mMainLayout exists only because setContentView ran just above.
        mMainLayout.findViewById(R.id.button_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterChat();
            }
        });
        // After logging in from the login page, the user returns here and uses the button to
        // enter.
        enterChat();
    }

    private void enterChat() {
        DataLoader loader = DataLoader.getInstance();
        if (!loader.isLogin()) {
            ClientHelper.openLogin(mActivity);
            return;
        }
        // Passes the user id, nickname and phone kept by DataLoader.
        UdeskUtils.openSDK(loader.getHeaderUsetId(), loader.getUsetInfoKey("nickName"), loader.getUsetInfoKey("phone"));
    }
}
