/*
 * Drives the services fragment inside a bare FragmentActivity against the test server and checks
 * which screen a tapped service starts. host() attaches the fragment, service() finds a cell by
 * the text its adapters bind, and next() reads the class of the activity that was started. Both
 * tests first start the server and log out, so any login state comes only from the test itself.
 */
package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.model.DataLoader;
import com.pribebex.hsej.ESLeaveSchoolActivity;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The older services tab: every service by type (CampusGetListTypes); a service opens natively or as
 * its web page, and only after login.
 */
@RunWith(AppTestRunner.class)
public class FragmentServicesTest {

    /**
     * commitNow attaches the fragment before this returns, so its views can be found at once; the
     * type and the more-service flag are set before it is added.
     */
    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentServices services = new FragmentServices();
        services.addType("1");
        services.setIsMoreService(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, services).commitNow();
        return host;
    }

    /** The cell of the named service, bound as the grid shows it. */
    private static View service(FragmentActivity host, String type, String name) {
        // Rows and cells come from the adapters' getView with no view to reuse, not from on-screen
        // children, so an entry outside the visible area is still found.
        ListView list = host.findViewById(R.id.pullto_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row matches when its texts begin with the type title as their own first line;
            // other rows are skipped.
            if (!TestSupport.texts(row).startsWith(type + "\n")) continue;
            GridView grid = row.findViewById(R.id.gridview);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                View cell = grid.getAdapter().getView(j, null, grid);
                // The cell's texts must equal the name exactly, so a cell with any extra text does
                // not match.
                if (TestSupport.texts(cell).equals(name + "\n")) return cell;
            }
        }
        // Throwing here fails the test by name instead of leaving a null to break a later click.
        throw new AssertionError(name + " not shown");
    }

    private static String next(FragmentActivity host) {
        // getNextStartedActivity consumes the intent; if nothing was started it is null and the
        // next line fails.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void servicesByTypeOpenNativelyOrAsTheirPage() {
        TestSupport.server();
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        // The click must be handled as logged in, so the test waits until the user info has been
        // loaded.
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        FragmentActivity host = host();
        ListView list = host.findViewById(R.id.pullto_listview);
        // The type list loads asynchronously; at least five rows means the types being searched
        // have arrived.
        TestSupport.waitFor(() -> list.getAdapter().getCount() >= 5);
        service(host, "办事服务", "离校办理").performClick();
        assertEquals(ESLeaveSchoolActivity.class.getName(), next(host));

        service(host, "学习服务", "图书馆").performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected address is built from the server's own base URL, so the check does not
        // depend on where the test server listens.
        assertEquals(TestSupport.server().baseUrl() + "h5/oldserv/105", page.getStringExtra(WebViewActivity.kUrl));
        assertEquals("TOKEN", page.getStringExtra(WebViewActivity.kLogin));
    }

    @Test
    public void openingAServiceNeedsLogin() {
        TestSupport.server();
        HttpClient.getInstance().logout();
        // Without logging in, the same service cell leads to the login screen instead of its page.
        FragmentActivity host = host();
        ListView list = host.findViewById(R.id.pullto_listview);
        TestSupport.waitFor(() -> list.getAdapter().getCount() >= 5);
        service(host, "学习服务", "图书馆").performClick();
        assertEquals(LoginActivity.class.getName(), next(host));
    }
}
