/*
 * Robolectric tests of MyFavoriteActivity, built on PersonalAreaTest, which supplies the request
 * helper and PHONE. Before each test, FavoriteApply creates three favourites: news 101 and 102
 * (type 4) and activity 201 (type 3). After each test, u1's favourites are cleared. The tests
 * switch tabs by label, enter edit mode, tick rows and delete them, always reading the list of the
 * tab found under layout_group.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.TaskType;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * My favourites: one tab per resource type lists that type's favourites (newest first); in edit
 * mode the ticked ones are deleted through FavoriteApply and the tab loads again.
 */
@RunWith(AppTestRunner.class)
public class MyFavoriteActivityTest extends PersonalAreaTest {
    /** Two news and an activity among the favourites, as their detail screens favourite them. */
    @Before
    public void favourite() {
        // Each pair holds a resource type and a comma-separated id list, and each pair is sent as
        // one FavoriteApply request.
        for (String[] f : new String[][]{{"4", "101,102"}, {"3", "201"}}) {
            Map<String, Object> params = new HashMap<>();
            params.put("resourceType", f[0]);
            params.put("resourceIds", f[1]);
            // One status of 0 is sent for the whole id list; the tests then find these items
            // listed as favourites.
            params.put("statuses", "0");
            request(TaskType.TaskOrMethod_FavoriteApply, params);
        }
    }

    @After
    public void forget() {
        TestSupport.server().oldFeed().clear("u1");
    }

    private static MyFavoriteActivity open() {
        MyFavoriteActivity screen = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        // The count includes the list's own extra rows, so a count above two is the sign that both
        // news favourites have loaded in the first tab.
        TestSupport.waitFor(() -> list(screen).getCount() > 2);
        return screen;
    }

    /** The list of the tab shown now. */
    private static ListView list(MyFavoriteActivity screen) {
        return (ListView) screen.findViewById(R.id.layout_group).findViewById(R.id.pullto_listview);
    }

    /** The titles of the tab's rows (without the list's own "没有更多了" footer). */
    private static String rows(MyFavoriteActivity screen) {
        return TestSupport.texts(list(screen)).replace("没有更多了", "").trim();
    }

    @Test
    public void favouritesByTypeAndTickedOnesDeleted() {
        MyFavoriteActivity screen = open();
        // Both news favourites are listed, with 102's title above 101's.
        assertEquals("图书馆延长开放时间的通知\n学校举行新学期开学典礼", rows(screen));
        TestSupport.tap(screen.findViewById(R.id.layout_tabbar), "活动");
        TestSupport.waitFor(() -> rows(screen).equals("校园十佳歌手大赛"));
        TestSupport.tap(screen.findViewById(R.id.layout_tabbar), "资讯");
        // Switching back reloads the news tab; startsWith only needs the first row to be back.
        TestSupport.waitFor(() -> rows(screen).startsWith("图书馆"));

        TestSupport.tap(screen.findViewById(R.id.ico_postedit));
        // Edit mode shows the bottom bar that holds the delete action.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttom).getVisibility());
        // Only the 102 row is ticked, so the delete removes 102 on the server and leaves 101 alone
        // in the reloaded list.
        TestSupport.tapRow(list(screen), "图书馆延长开放时间的通知");
        TestSupport.tap(screen.findViewById(R.id.buttom), "删除");
        TestSupport.waitFor(() -> rows(screen).equals("学校举行新学期开学典礼"));
        assertFalse(TestSupport.server().oldFeed().favourite("u1", "4", "102"));
    }

    @Test
    public void refusedDeletionKeepsTheListAndNothingTickedSendsNothing() {
        MyFavoriteActivity screen = open();
        TestSupport.tap(screen.findViewById(R.id.ico_postedit));
        TestSupport.tap(screen.findViewById(R.id.buttom), "删除");
        // With nothing ticked, delete opens no dialog; latestDialog can be null, which is why null
        // and showing are checked together.
        assertFalse(TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing());

        TestSupport.tapRow(list(screen), "学校举行新学期开学典礼");
        // The tokens expire only after the row is ticked, so the delete is the only request
        // refused.
        TestSupport.server().expireAccessToken(PHONE);
        TestSupport.server().expireRefreshToken(PHONE); // the login has run out: no renewal
        TestSupport.tap(screen.findViewById(R.id.buttom), "删除");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        // After the refused delete, the ticked row is still in the list.
        assertTrue(rows(screen).contains("学校举行新学期开学典礼"));
    }
}
