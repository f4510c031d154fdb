/*
 * Robolectric test of MyClassmateClubFragment in a plain AppCompatActivity. The club list loads,
 * and a tap on a club row starts CommunitydetailsActivity with the club's id. Joining there raises
 * the member count from 210 to 211, both on the details page and in the list that is still open.
 * The @After method removes u1 from club c2 again so the join can be repeated.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.OldClassmates;

/**
 * The clubs page (CommunityListCommunities): a club opens its details (CommunityGetCommunity), where
 * joining (CommunityApply) counts the new member, in the details and back in the list.
 */
@RunWith(AppTestRunner.class)
public class MyClassmateClubFragmentTest {
    private final OldClassmates classmates = TestSupport.server().classmates();

    @After
    public void putBack() {
        classmates.leaveCommunity("u1", "c2");
    }

    @Test
    public void aClubOpensAndJoiningCountsTheNewMember() {
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyClassmateClubFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.find(root, "志愿者协会") != null);
        // Before joining, the list row shows the member count as a bare number.
        assertNotNull(TestSupport.find(root, "210"));

        ListView clubs = host.findViewById(R.id.pullto_listview);
        View row = TestSupport.find(root, "志愿者协会");
        // performItemClick with the row's own position acts as a tap on that row; the intent it
        // starts is read back instead of being launched.
        clubs.performItemClick(row, clubs.getPositionForView(row), 0);
        Intent club = shadowOf(host).getNextStartedActivity();
        assertEquals("c2", club.getStringExtra("id"));
        // The details screen is built by hand from the captured intent, so it runs with exactly
        // the extras the list sent.
        CommunitydetailsActivity details = Robolectric.buildActivity(CommunitydetailsActivity.class, club).setup().get();
        View page = details.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.find(page, "成员 210 人") != null);
        // Joining switches the button to the joined label and the count on this page to 211.
        TestSupport.tap(details.findViewById(R.id.textview_join));
        TestSupport.waitFor(() -> TestSupport.find(page, "已加入") != null);
        assertNotNull(TestSupport.find(page, "成员 211 人"));
        // The list in the first host also changes to 211 without being reopened.
        TestSupport.waitFor(() -> TestSupport.find(root, "211") != null);
    }
}
