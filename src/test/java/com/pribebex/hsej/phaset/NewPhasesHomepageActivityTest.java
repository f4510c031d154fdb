package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.mine.MineFragment;
import com.hs.zhhs.common.http.HttpClient;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The older home with the menu bar: its channels are the bottom tabs, its columns (each listing its news,
 * InformationGetInformationList) the page list's tabs, the last tab the person page.
 */
@RunWith(AppTestRunner.class)
public class NewPhasesHomepageActivityTest {

    @Test
    public void menuBarGivesTheTabsAndTheLastTabShowsThePersonPage() {
        TestSupport.server();
        HttpClient.getInstance().logout();
        ActivityController<NewPhasesHomepageActivity> screen = Robolectric.buildActivity(NewPhasesHomepageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewPhasesHomepageActivity.class)).setup();
        NewPhasesHomepageActivity home = screen.get();
        ViewGroup tabs = home.findViewById(R.id.view_channel_tabbar);
        TestSupport.waitFor(() -> tabs.getChildCount() == 3);
        TestSupport.waitFor(() -> TestSupport.find(home.getWindow().getDecorView(), "校园新闻") != null);
        assertTrue(home.currentFragment instanceof FragmentPageList);
        assertNotNull(TestSupport.find(home.getWindow().getDecorView(), "通知公告"));
        // each column lists its news: the first (通知公告), 校园新闻, and the campus channel's column
        View page = home.getWindow().getDecorView();
        TestSupport.advance(300); // a column loads shortly after it shows
        TestSupport.waitFor(() -> TestSupport.find(page, "关于宿舍用电安全的通知") != null);
        TestSupport.tap(page, "校园新闻");
        TestSupport.advance(300);
        TestSupport.waitFor(() -> TestSupport.find(page, "学校举行新学期开学典礼") != null);
        TestSupport.tap(tabs.getChildAt(1));
        TestSupport.advance(300);
        TestSupport.waitFor(() -> TestSupport.find(page, "图书馆延长开放时间的通知") != null
                && TestSupport.find(page, "学校举行新学期开学典礼") == null);

        TestSupport.tap(tabs.getChildAt(2));
        TestSupport.advance(100);
        assertTrue(home.currentFragment instanceof MineFragment);
        TestSupport.tap(tabs.getChildAt(0));
        TestSupport.advance(100);
        assertEquals(FragmentPageList.class, home.currentFragment.getClass());
        screen.pause().stop().destroy(); // its EventManager handlers go
    }
}
