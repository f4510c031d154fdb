/*
 * Starts the main screen, taps the campus news entry, and checks the tab screen that opens. It
 * checks the first tab's news, a switch to the second tab, and a tapped notice that opens the
 * reader with its article id and raises the row's view count by one. TestSupport moves the
 * Robolectric clock and gathers on-screen text, so each check follows a settle or an advance.
 */
package com.hs.zhhs.channel.campus.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.home.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class InfoTabberTest {

    @Test
    public void articleServiceOpensCategoryTabsWithTheirNews() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.tap(main.getWindow().getDecorView(), "校园资讯");
        InfoTabberActivity tabber = TestSupport.next(main);
        TestSupport.settle();
        View screen = tabber.getWindow().getDecorView();
        String shown = TestSupport.texts(screen);
        // texts joins the visible strings in screen order, one per line, so startsWith pins the
        // title, the three tab labels and the first headline in exactly that order.
        assertTrue(shown, shown.startsWith("校园资讯\n校园新闻\n通知公告\n学术讲座\n示例大学举行2025级新生开学典礼\n"));
        assertTrue(shown, shown.contains("图书馆延长开放时间"));
        // Once loading has finished, no progress dialog may still be up.
        assertFalse(TestSupport.latestDialog().isShowing());

        ((TabLayout) tabber.findViewById(R.id.tabbar_tl)).getTabAt(1).select();
        TestSupport.settle();
        shown = TestSupport.texts(screen);
        assertTrue(shown, shown.contains("关于国庆节放假安排的通知") && !shown.contains("图书馆延长开放时间"));
        // tap returns the tapped row, which is kept so its view count can be read after the reader
        // has been opened.
        View row = TestSupport.tap(screen, "关于国庆节放假安排的通知");
        Intent read = shadowOf(tabber).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("a2", read.getStringExtra("articleIdKey"));
        TextView views = row.findViewById(R.id.tv_view_num);
        // The label reads like "12查看"; dropping the suffix leaves 12, so after the tap the label
        // must read "13查看".
        int before = Integer.parseInt(views.getText().toString().replace("查看", ""));
        // The raised count appears only once the clock moves on by 100 ms.
        TestSupport.advance(100);
        assertEquals((before + 1) + "查看", views.getText().toString());
    }
}
