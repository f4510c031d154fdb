/*
 * Drives the favourite-service chooser from start to end against the test server. It logs in,
 * checks the server's starting favourites, and ticks two named rows in the chooser. It then
 * confirms that the saved set changed, and restores the starting set with a direct FavoriteApply
 * call. The steps depend on their order: login, user info loaded, list filled, taps, done.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.model.TaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

/** Choosing favourite services: the ticks start from the user's favourites and are saved with FavoriteApply. */
@RunWith(AppTestRunner.class)
public class SchoolyardServiceAddActivityTest {
    private static final String PHONE = "13800000001";

    /**
     * Returns the position of the row whose text starts with the name followed by a newline.
     * Because of the newline, the row's first line must equal the name, not merely begin with it.
     * The test fails if no row matches.
     */
    private static int row(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (TestSupport.texts(adapter.getView(i, null, list)).startsWith(name + "\n")) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void chosenServicesBecomeTheFavourites() {
        // The returned server is discarded, so the call is made only for its side effect before
        // the logout and login.
        TestSupport.server();
        HttpClient.getInstance().logout();
        TestSupport.loginAs(PHONE, "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        assertEquals(Arrays.asList("101", "105"), TestSupport.server().oldServiceFavourites(PHONE));
        SchoolyardServiceAddActivity screen = Robolectric.buildActivity(SchoolyardServiceAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolyardServiceAddActivity.class)).setup().get();
        TestSupport.waitFor(() -> screen.findViewById(R.id.pullto_listview) != null);
        ListView list = screen.findViewById(R.id.pullto_listview);
        // Waits until the adapter holds more than eight rows before searching it for the named
        // rows.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 8);
        assertEquals("全部\n学习服务\n生活服务\n办事服务\n", TestSupport.texts(screen.findViewById(R.id.layout_tabbar)));

        int card = row(list, "一卡通"), library = row(list, "图书馆");
        // Each tap toggles a tick. The server starts with 101 and 105 and ends with 101 and 102.
        // So one of the two tapped rows was 105 and is untipped, and the other, 102, is ticked.
        list.performItemClick(null, card, card);
        list.performItemClick(null, library, library);
        screen.findViewById(R.id.textview_done).performClick();
        TestSupport.waitFor(screen::isFinishing);
        // Compared as sorted sets because the order of the server's list is not part of the check.
        assertEquals(new TreeSet<>(Arrays.asList("101", "102")), new TreeSet<>(TestSupport.server().oldServiceFavourites(PHONE)));

        // Puts the favourites back for later tests. The wait below passes only when the server
        // again holds two favourites, one of them 105.
        HashMap<String, Object> back = new HashMap<>();
        back.put("resourceType", "5");
        back.put("resourceIds", "102,105");
        back.put("statuses", "1,0");
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, back, null);
        TestSupport.waitFor(() -> TestSupport.server().oldServiceFavourites(PHONE).size() == 2
                && TestSupport.server().oldServiceFavourites(PHONE).contains("105"));
    }
}
