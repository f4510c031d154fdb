/*
 * Drives the classified-service screen against the test server. The first test starts the screen
 * the way the services definition does, from a plain host activity asked for service "106". It
 * then checks the title, the five loaded rows and the third row's text, and that tapping that row
 * starts OnlineOfficeActivity with the item's id and type. The second test builds the screen
 * directly from its extras and checks that a tap at position 0, the header, starts nothing.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.ServicesDetailsDefinds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A service by classification opens natively: its items (FindServiceByClassify), each an online affair. */
@RunWith(AppTestRunner.class)
public class StudyClassifyActivityTest {

    @Test
    public void classifiedServiceListsItsItemsAndOpensOne() throws Exception {
        TestSupport.server();
        // Logs out first so that the login below is a fresh one, and the wait that follows sees
        // the data stored by that login.
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        // Waits until the login has stored the user info before the service lookup starts.
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesDetailsDefinds.getInstance().startGetServices(host, "106");
        // The screen is started from the host asynchronously, so the test polls for the started
        // intent before TestSupport.next turns it into the activity.
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        StudyClassifyActivity screen = TestSupport.next(host);
        assertEquals("办事指南", ((TextView) screen.findViewById(R.id.textview_navibar_title)).getText().toString());
        ListView list = screen.findViewById(R.id.puulto_listview);
        // Rows come from the server after setup, so the count is polled. The adapter's count and
        // positions include the header row at position 0.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("在读证明开具\n", TestSupport.texts(list.getAdapter().getView(2, null, list)));
        // Taps position 2 without a view, which is enough to run the screen's item listener.
        list.performItemClick(null, 2, 2);
        Intent affair = shadowOf(screen).getNextStartedActivity();
        assertEquals(OnlineOfficeActivity.class.getName(), affair.getComponent().getClassName());
        assertEquals("2", affair.getStringExtra("id"));
        assertEquals(DefineHandler.QAType_TYBS, affair.getStringExtra("typeNum"));
    }

    /** A tap on the list's header row, above the items, opens nothing. */
    @Test
    public void tapOnTheHeaderRowOpensNothing() throws Exception {
        TestSupport.server();
        TestSupport.loginAs("13800000001", "123456");
        // Builds the screen from just the extras it reads: the service id as an int and the title
        // shown in the bar.
        StudyClassifyActivity screen = Robolectric.buildActivity(StudyClassifyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StudyClassifyActivity.class).putExtra("campusServersId", 106).putExtra("service_name", "办事指南")).setup().get();
        ListView list = screen.findViewById(R.id.puulto_listview);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 5);
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
