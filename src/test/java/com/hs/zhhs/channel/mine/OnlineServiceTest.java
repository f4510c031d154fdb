/*
 * Drives the mine tab's online-service row as the staff number and checks the Udesk SDK singleton
 * afterwards. The SDK should hold that user's token, nickname and cellphone, and an HttpClient
 * logout should clear the token again. The steps run in a fixed order: start, login, a NoticeEvent
 * with code 10001 on the bus, settle, tab 3, a pause, then the click.
 */
package com.hs.zhhs.channel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.view.TabbarView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.udesk.UdeskSDKManager;

@RunWith(AppTestRunner.class)
public class OnlineServiceTest {

    @Test
    public void onlineServiceEntersTheChatAsTheUserUntilLogout() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs("13800000002", "123456");
        ZCRxBus.getDefault().post(new NoticeEvent(10001, null));
        TestSupport.settle();
        ((TabbarView) main.findViewById(R.id.tabbar_view_id)).setCurrentItem(3);
        Thread.sleep(650); // the app drops a tap that follows another within 600 ms
        main.findViewById(R.id.ll_online_service).performClick();

        // The SDK is read through its singleton, so the same instance can be checked again once
        // logout has run.
        UdeskSDKManager udesk = UdeskSDKManager.getInstance();
        assertEquals("u2", udesk.getSdkToken());
        Map<String, String> customer = udesk.getUserInfo();
        assertEquals("李老师", customer.get("nick_name"));
        assertEquals("13800000002", customer.get("cellphone"));

        // Logout is called on HttpClient directly, with no screen involved, and must still reach
        // the SDK: its token is expected to be null afterwards.
        HttpClient.getInstance().logout();
        assertNull(udesk.getSdkToken());
    }
}
