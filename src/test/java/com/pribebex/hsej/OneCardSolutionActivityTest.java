/*
 * Logs in, asks the service dispatcher to open service "102" from a bare host activity, and checks
 * that the screen it starts lists the user's records with their names, signed amounts and colour.
 * Logging out first means the test starts from no session, whatever an earlier test in the same
 * run left behind. It waits for the user info before dispatching, so the dispatch runs with a
 * session in place.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.model.ServicesDetailsDefinds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The one-card service opens natively: the user's records (OneCardSolutionList), newest first. */
@RunWith(AppTestRunner.class)
public class OneCardSolutionActivityTest {

    @Test
    public void oneCardServiceListsTheUsersRecords() throws Exception {
        // The return value is ignored; the call is made only for its effect on the test server,
        // before the logout and login below.
        TestSupport.server();
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Service id "102" is the one-card service; the dispatcher starts its screen from host,
        // and the next wait watches for that pending started activity.
        ServicesDetailsDefinds.getInstance().startGetServices(host, "102");
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        OneCardSolutionActivity screen = TestSupport.next(host);
        ListView list = screen.findViewById(R.id.pull_to_refresh_listview);
        // More than two rows are needed because row 0 is the list's refresh header, so rows 1 and
        // 2 are the first two records read below.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 2);
        // the list's own refresh header is row 0
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("食堂消费", ((TextView) first.findViewById(R.id.list_name)).getText().toString());
        // A spending record shows a minus sign, two decimals and the 元 suffix, as in -12.50元.
        assertEquals("-12.50元", ((TextView) first.findViewById(R.id.list_amount)).getText().toString());
        TextView topUp = list.getAdapter().getView(2, null, list).findViewById(R.id.list_amount);
        assertEquals("+100.00元", topUp.getText().toString());
        // The amount of a top-up record is drawn in rgb(221, 81, 79).
        assertEquals(Color.rgb(221, 81, 79), topUp.getCurrentTextColor());
        assertEquals("一卡通", ((TextView) screen.findViewById(R.id.textview_navibar_title)).getText().toString());
    }
}
