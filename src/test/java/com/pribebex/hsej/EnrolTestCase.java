package com.pribebex.hsej;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * What the enrolment tests share: each starts with the stand-in's enrolment as seeded and the new
 * student logged in, and puts the enrolment back after; opening a service as a service tile does.
 */
public abstract class EnrolTestCase {
    protected static final String PHONE = "13800000001";

    @Before
    public void loginTheNewStudent() {
        login(PHONE);
    }

    @After
    public void resetEnrolment() {
        TestSupport.server().resetEnrol();
    }

    /** Enrolment back to its seed, then logged in as phone (password 123456) with the older user fields read. */
    public static void login(String phone) {
        TestSupport.server().resetEnrol();
        HttpClient.getInstance().logout();
        TestSupport.loginAs(phone, "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
    }

    /** Opens the service of this code as a service tile does (openNativeOrThirdWeb); returns the screen's intent. */
    public static Intent openService(String code) throws JSONException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DataLoader.getInstance().openNativeOrThirdWeb(from, new JSONObject().put("code", code), false);
        return shadowOf(from).getNextStartedActivity();
    }
}
