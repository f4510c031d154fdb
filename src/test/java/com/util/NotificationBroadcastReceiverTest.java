/*
 * Checks the push notification path. sendNotification builds a notification from the message's
 * title and text, and its content intent is fired by hand. When the task list shows
 * MainFrameActivity as a base activity, the tap starts the screen that the extras name. Otherwise
 * nothing starts and the extras are stored as the kept push message.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.SharedPreferenceHandler;
import com.pribebex.hsej.ActivityDetailsActivity;
import com.pribebex.hsej.phaset_unlinkage.MainFrameActivity;
import com.umeng.message.entity.UMessage;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * A push: the notification built from the message and its extras; its tap opens the resource the
 * extras name while the older main frame runs, else keeps it for the main frame's start.
 */
@RunWith(AppTestRunner.class)
public class NotificationBroadcastReceiverTest {

    @Test
    public void tappedPushOpensItsResourceWhileTheMainFrameRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage(new JSONObject("{\"body\":{\"title\":\"新活动\",\"text\":\"周末读书会\"}}"));
        // resourceType 3 with id a1 leads to ActivityDetailsActivity opened with that id, as the
        // assertions below expect.
        JSONObject extras = new JSONObject().put("resourceType", 3).put("id", "a1");
        Notification notification = NotificationBroadcastReceiver.sendNotification(message, app, extras);
        assertEquals("新活动", shadowOf(notification).getContentTitle().toString());
        assertEquals("周末读书会", shadowOf(notification).getContentText().toString());

        ActivityManager.RunningTaskInfo frame = new ActivityManager.RunningTaskInfo();
        frame.baseActivity = new ComponentName(app, MainFrameActivity.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The receiver decides whether the main frame runs from the task list, so a fake task with
        // MainFrameActivity as its base stands for a running main frame.
        shadowOf(manager).setTasks(Collections.singletonList(frame));
        notification.contentIntent.send();
        // Advancing the clock lets the work queued by the pending intent run before the started
        // intent is read.
        TestSupport.advance(100);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a1", opened.getStringExtra("id"));
        // The activity is started from the application context rather than an activity, so it
        // carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(SharedPreferenceHandler.getPushMsg(app));

        // the main frame is not running: the push is kept for its start
        shadowOf(manager).setTasks(Collections.emptyList());
        NotificationBroadcastReceiver.sendNotification(message, app, extras).contentIntent.send();
        TestSupport.advance(100);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The whole extras object is kept as its JSON string, for the main frame's start to read.
        assertEquals(extras.toString(), SharedPreferenceHandler.getPushMsg(app));
    }
}
