/*
 * Hosts the favourites fragment in a plain FragmentActivity against the test server and checks its
 * grid. The grid shows two favourites followed by the add cell, and the add cell starts the
 * chooser. In edit mode, a delete icon removes a favourite both on the server and in the reloaded
 * grid. The test ends by restoring 105 with a direct FavoriteApply call, so the user's favourites
 * are as they started.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.model.TaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;

/**
 * My favourite services (CampusFavorites): the grid ends with "add", which opens the chooser; in
 * edit mode a service's delete icon takes it out of the favourites (FavoriteApply) and the grid reloads.
 */
@RunWith(AppTestRunner.class)
public class SchoolyardServiceFragmentTest {
    private static final String PHONE = "13800000001";

    /**
     * Joins the text of every cell in grid order. Each cell's text ends in a newline, as the
     * expected strings show.
     */
    private static String names(GridView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            sb.append(TestSupport.texts(grid.getAdapter().getView(i, null, grid)));
        }
        return sb.toString();
    }

    @Test
    public void favouritesAreListedAndOneIsTakenOut() {
        TestSupport.server();
        HttpClient.getInstance().logout();
        TestSupport.loginAs(PHONE, "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its grid can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SchoolyardServiceFragment()).commitNow();
        GridView grid = host.findViewById(R.id.gridView);
        // Three cells: two favourites plus the trailing add cell.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("离校办理\n图书馆\n添加\n", names(grid));

        // With two favourites, position 2 is the last cell, which is the add cell.
        grid.performItemClick(null, 2, 2);
        assertEquals(SchoolyardServiceAddActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The top-right button switches the grid into edit mode. The cell checked next is freshly
        // built by the adapter, so the adapter must read the mode when it builds views.
        host.findViewById(R.id.topnavbar_rightlayout).performClick();
        View library = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, library.findViewById(R.id.ico_delete).getVisibility());
        // Deleting the second cell leaves only 101 on the server and two cells in the grid.
        library.findViewById(R.id.ico_delete).performClick();
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("离校办理\n添加\n", names(grid));
        assertEquals(Arrays.asList("101"), TestSupport.server().oldServiceFavourites(PHONE));

        host.findViewById(R.id.topnavbar_rightlayout).performClick();
        // Sends 105 with status 0, then waits until the server lists two favourites again.
        HashMap<String, Object> back = new HashMap<>();
        back.put("resourceType", "5");
        back.put("resourceIds", "105");
        back.put("statuses", "0");
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, back, null);
        TestSupport.waitFor(() -> TestSupport.server().oldServiceFavourites(PHONE).size() == 2);
    }
}
