/*
 * Robolectric test of MyMessageActivity, built on PersonalAreaTest and drawn with native graphics
 * so that row heights and the screenshot are real. It checks the text of three kinds of message
 * and that the rows before the first message take no height. Tapping a follow message opens the
 * follower's page and sets that message's status to 10 on the server. Tapping a binding request
 * opens IdentifyRequestActivity with the message and sender ids. The status helper reads a
 * message's status back through a MessageClassifiedMsgs request.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.TaskType;
import com.pribebex.hsej.phaset.IdentifyRequestActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older messages (MessageClassifiedMsgs): each shown by its kind; a tap marks it read
 * (MessageUpdateMsgStatus) and opens its resource: a follower's page, a parent's binding request.
 */
@RunWith(AppTestRunner.class)
public class MyMessageActivityTest extends PersonalAreaTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the list is drawn
    public void messagesOpenTheirResourceAndAreMarkedRead() throws Exception {
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.find(root, "李老师关注了你") != null);
        String texts = TestSupport.texts(root);
        // Each expected piece ends with a newline, so a message's text has to end a line of the
        // joined texts; the full texts serve as the failure message.
        assertTrue(texts, texts.contains("系统将于本周六凌晨进行升级维护。\n"));
        assertTrue(texts, texts.contains("身份验证\n李华申请绑定为您的家长\n"));
        assertTrue(texts, texts.contains("李老师\n李老师关注了你\n"));

        ListView list = screen.findViewById(R.id.pullto_listview);
        // no band above the first message: the rows above it (refresh, "no messages") take no room
        TestSupport.advance(100);
        TestSupport.screenshot(root, "my-messages");
        View first = TestSupport.find(list, "系统将于本周六凌晨进行升级维护。");
        while (first.getParent() != list) first = (View) first.getParent();
        // Each list child before that row must have a height of 0.
        for (int i = 0; i < list.indexOfChild(first); i++) assertEquals(0, list.getChildAt(i).getHeight());
        TestSupport.tapRow(list, "李老师关注了你");
        Intent person = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("u2", person.getStringExtra("id"));
        // Marking a message read happens asynchronously, so the test polls the server until
        // message om4 reports status 10.
        TestSupport.waitFor(() -> "10".equals(status("om4")));

        TestSupport.tapRow(list, "李华申请绑定为您的家长");
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(IdentifyRequestActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("om2", request.getStringExtra("id"));
        assertEquals("u2", request.getStringExtra("fromId"));
    }

    /** The message's status as the stand-in lists it now. */
    private static String status(String id) {
        HashMap<String, Object> page = new HashMap<>();
        page.put("pageNo", 1);
        page.put("pageSize", 20);
        // Only page 1 is asked for, with up to 20 items, and its items array is searched by id.
        JSONArray items = ((JSONObject) request(TaskType.TaskOrMethod_MessageClassifiedMsgs, page)).optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (id.equals(items.optJSONObject(i).optString("id"))) {
                return items.optJSONObject(i).optString("status");
            }
        }
        // The result is null when the message is not on that first page.
        return null;
    }
}
