/*
 * Asks ServicesDetailsDefinds to open service 999, which the test server does not know, and checks
 * that only a toast with the server's message follows.
 */
package com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A service that the server does not know: its message is shown and nothing opens. */
@RunWith(AppTestRunner.class)
public class ServicesDetailsDefindsTest {

    @Test
    public void unknownServiceShowsTheServersMessage() {
        TestSupport.server();
        // Logging out before logging in gives a new session whatever earlier tests left behind.
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        // A bare Activity hosts the call, so any screen it started would show up as its next
        // activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears toasts from earlier tests so the wait below sees only this one.
        ShadowToast.reset();
        ServicesDetailsDefinds.getInstance().startGetServices(host, "999");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务不存在", ShadowToast.getTextOfLatestToast());
        // No activity was started for the unknown service.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
