/*
 * Opens the online consultation screen with the QAType_LXBL type and checks how it hands over to
 * the Udesk SDK manager. When logged in, opening the screen and each tap on the enter button raise
 * the manager's chat count by one. They also set the SDK token and nickname from the user's info.
 * When logged out, the screen starts LoginActivity instead.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.UdeskUtils;
import com.model.DataLoader;
import com.model.DefineHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.udesk.UdeskSDKManager;

/** Online consultation: the screen enters the Udesk chat (its stand-in) as the logged-in user. */
@RunWith(AppTestRunner.class)
public class SingleOnLineConsultChatActivityTest {

    private static SingleOnLineConsultChatActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleOnLineConsultChatActivity.class)
                .putExtra("type", DefineHandler.QAType_LXBL);
        return Robolectric.buildActivity(SingleOnLineConsultChatActivity.class, intent).setup().get();
    }

    @Test
    public void consultationEntersTheChatAsTheUser() {
        TestSupport.server();
        // Initialises the SDK for the application before the screen is opened.
        UdeskUtils.initSDK(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        // Chat counts are compared with this baseline, so chats opened earlier in the same SDK
        // manager instance do not affect the check.
        int chats = UdeskSDKManager.getInstance().getChatCount();
        SingleOnLineConsultChatActivity screen = open();
        // Advancing the clock 100 ms lets delayed work started on opening run before the checks.
        TestSupport.advance(100);
        assertEquals("在线咨询", ((android.widget.TextView) screen.findViewById(R.id.textview_navibar_title)).getText().toString());
        assertEquals(chats + 1, UdeskSDKManager.getInstance().getChatCount());
        // The token u1 and the nickname come from the logged-in user's info on the test server.
        assertEquals("u1", UdeskSDKManager.getInstance().getSdkToken());
        assertEquals("小明", UdeskSDKManager.getInstance().getUserInfo().get("nick_name"));

        TestSupport.tap(screen.findViewById(R.id.button_enter));
        // The enter button starts another chat, one more than after opening.
        assertEquals(chats + 2, UdeskSDKManager.getInstance().getChatCount());
    }

    @Test
    public void consultationWithoutLoginOpensTheLoginScreen() {
        TestSupport.server();
        HttpClient.getInstance().logout();
        SingleOnLineConsultChatActivity screen = open();
        // Logged out, the delayed work starts LoginActivity rather than a chat.
        TestSupport.advance(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
