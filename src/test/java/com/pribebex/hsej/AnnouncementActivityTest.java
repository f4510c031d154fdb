/*
 * Opens the notices screen for news type 2. It checks the title bar, the two notices in order, and
 * that the urgent mark shows only on the first. A tap on a row starts the details screen with that
 * notice's id.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The notices of a news type (InformationListInformations), newest first, an urgent one marked; a
 * tap opens the notice.
 */
@RunWith(AppTestRunner.class)
public class AnnouncementActivityTest {

    @Test
    public void noticesOfTheTypeAndATapOpensOne() {
        // Called only for its side effect before the screen is built; the returned server is not
        // used.
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnouncementActivity.class).putExtra("id", "2");
        AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
        assertEquals("通知公告", TestSupport.texts(screen.getNavibar()).trim());
        TestSupport.waitFor(() -> screen.mListAdapter.getCount() == 2);
        // Rows are built straight from the adapter with no parent reuse, so each row's texts are
        // read fresh.
        View urgent = screen.mListAdapter.getView(0, null, screen.mListView);
        assertTrue(TestSupport.texts(urgent).startsWith("紧急\n图书馆延长开放时间的通知\n考试周图书馆开放至晚上十一点。"));
        View plain = screen.mListAdapter.getView(1, null, screen.mListView);
        // The plain notice hides the urgent icon rather than leaving it empty.
        assertEquals(View.GONE, plain.findViewById(R.id.icon_urgent_announcement).getVisibility());
        assertTrue(TestSupport.texts(plain).contains("关于宿舍用电安全的通知"));

        // The click goes straight to the screen's OnItemClickListener with position and id 2, and
        // the intent it starts carries the notice id 104.
        screen.OnItemClickListener(null, null, 2, 2);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("104", opened.getStringExtra("id"));
    }
}
