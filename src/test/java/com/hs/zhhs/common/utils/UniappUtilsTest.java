/*
 * Checks the uni-app mini-program SDK setup and the shop flow. Starting MainActivity must
 * initialise the SDK. A shop event (10009 with the shop id) followed by a successful token check
 * must open the shop module once. That open is recorded in the SDK's opened list as the shop app
 * id followed by JSON arguments.
 */
package com.hs.zhhs.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;

import java.util.List;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class UniappUtilsTest {

    @Test
    public void startInitializesTheSdkAndMainOpensTheShopModule() throws Exception {
        MainActivity main = TestSupport.startMain();
        assertTrue(DCUniMPSDK.getInstance().isInitialize());

        // The shop comes with event 10009; MainActivity opens the module when its token check answers.
        ZCRxBus.getDefault().post(new NoticeEvent(10009, "shop-7"));
        TestSupport.settle();
        // Counted after settle, so only the open caused by the token check below is compared.
        int before = DCUniMPSDK.getInstance().getOpened().size();
        // The token check's answer is handed to MainActivity directly as a SUCCESS response rather
        // than fetched.
        main.taskFinished(HttpHelper.TaskType.TokenCheck, new JSONObject("{\"code\":\"SUCCESS\"}"));
        List<String> opened = DCUniMPSDK.getInstance().getOpened();
        assertEquals(before + 1, opened.size());
        assertEquals(UniappUtils.SHOP_APP_ID + " {\"shopID\":\"shop-7\"}", opened.get(before));
    }
}
