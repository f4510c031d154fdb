/*
 * Tests the schoolmate square's communities page with no user logged in: the fragment is attached
 * to a bare AppCompatActivity, the test waits for a club's name to appear and reads the page's
 * texts, then clicks a club's row and checks the started intent carries its id.
 */
package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.pribebex.hsej.CommunitydetailsActivity;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The communities page of the schoolmate square (StumessageGetCommunityList): each club with its
 * members, its founding time and, while it runs an activity, the "in progress" tag; a club opens
 * its details (DataLoader.openResource).
 */
@RunWith(AppTestRunner.class)
public class FragmentSchoolmateCommunityTest {

    @Test
    public void clubsShowTheirMembersAndRunningActivities() {
        // Logged out, so the list must load without a user.
        HttpClient.getInstance().logout();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentSchoolmateCommunity()).commitNow();
        View root = host.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.find(root, "机器人俱乐部") != null);
        String texts = TestSupport.texts(root);
        // The expected block fixes the row's order: name, the 进行中 tag, the description, then the
        // founding label.
        assertTrue(texts, texts.contains("吉他社\n进行中\n以琴会友，每周三晚活动\n成立时间："));
        assertNotNull(TestSupport.find(root, "210"));

        ListView list = host.findViewById(R.id.pullto_listview);
        View row = TestSupport.find(root, "机器人俱乐部");
        // The row is found by its text and its position asked of the list, so header rows cannot
        // shift the click.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CommunitydetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The club's row opens its details with the club's id, c3.
        assertEquals("c3", opened.getStringExtra("id"));
    }
}
