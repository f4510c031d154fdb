package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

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
    private static MyFavoriteActivity open() {
        MyFavoriteActivity screen = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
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
        assertEquals("图书馆延长开放时间\n示例大学举行新生开学典礼", rows(screen));
        TestSupport.tap(screen.findViewById(R.id.layout_tabbar), "活动");
        TestSupport.waitFor(() -> rows(screen).equals("校园十佳歌手大赛"));
        TestSupport.tap(screen.findViewById(R.id.layout_tabbar), "资讯");
        TestSupport.waitFor(() -> rows(screen).startsWith("图书馆"));

        TestSupport.tap(screen.findViewById(R.id.ico_postedit));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttom).getVisibility());
        TestSupport.tapRow(list(screen), "图书馆延长开放时间");
        TestSupport.tap(screen.findViewById(R.id.buttom), "删除");
        TestSupport.waitFor(() -> rows(screen).equals("示例大学举行新生开学典礼"));
    }

    @Test
    public void refusedDeletionKeepsTheListAndNothingTickedSendsNothing() {
        MyFavoriteActivity screen = open();
        TestSupport.tap(screen.findViewById(R.id.ico_postedit));
        TestSupport.tap(screen.findViewById(R.id.buttom), "删除");
        assertFalse(TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing());

        TestSupport.tapRow(list(screen), "示例大学举行新生开学典礼");
        TestSupport.server().expireAccessToken(PHONE);
        TestSupport.tap(screen.findViewById(R.id.buttom), "删除");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(screen).contains("示例大学举行新生开学典礼"));
    }
}
