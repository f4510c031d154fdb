/*
 * Every test logs out, then hosts the fragment in a plain AppCompatActivity and finds views by
 * their visible text through TestSupport. It taps them and reads what the host started from its
 * Robolectric shadow. The classmates field shares the server's classmate data between tests: the
 * publish test records user u1's agreement there, and putBack clears it after each test. In the
 * publish test, the login has to happen between the two taps on the publish button, so that the
 * second tap reaches the terms screen.
 */
package com.module.classmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.pribebex.hsej.CommunitydetailsActivity;
import com.pribebex.hsej.HobbyGroupListActivity;
import com.pribebex.hsej.InformationDetailsActivity;
import com.pribebex.hsej.PostDetailsActivity;
import com.pribebex.hsej.PublishActivity;
import com.pribebex.hsej.PublishProtocolActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubs.server.OldClassmates;

/**
 * The classmates tab: the hobby square (StumessageGetHomePage: banner and posts, a post opening its
 * details), the hobby groups by type (HobbygroupListTypes) opening a group's posts, the clubs
 * (StumessageGetCommunityList) and alumni news (SchoolMateCenter_Home) opening theirs, and the
 * publish button, which asks for a login and then for the posting terms before it opens the publisher.
 */
@RunWith(AppTestRunner.class)
public class ClassmateFragmentTest {
    /**
     * Handle on the server's classmate data, polled by the publish test to see the agreement land
     * and cleared again in putBack.
     */
    private final OldClassmates classmates = TestSupport.server().classmates();

    @After
    public void putBack() {
        // Clears the agreement the publish test stores for u1, so every test starts with none
        // recorded.
        classmates.setPostAgree("u1", false);
    }

    private static AppCompatActivity host() {
        // setup() takes the activity through create, start and resume, so its window exists before
        // the fragment is added.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view is attached under the content
        // frame by the time host() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ClassmateFragment.newInstance()).commitNow();
        return host;
    }

    private static View root(Activity host) {
        // Searching from the decor view covers the whole window, the fragment's views included.
        return host.getWindow().getDecorView();
    }

    @Test
    public void squareAndGroupsLoadAndAGroupOpensItsPosts() throws Exception {
        // Starts anonymous, so no login from an earlier test leaks in.
        HttpClient.getInstance().logout();
        AppCompatActivity host = host();
        // The square fills only after its reply arrives, so the test polls until the post title is
        // bound.
        TestSupport.waitFor(() -> TestSupport.find(root(host), "数学复习计划") != null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.banner_classmate).getVisibility());
        TestSupport.tap(root(host), "数学复习计划");
        // getNextStartedActivity consumes the intent, so the later check sees only the intent
        // started by the group tap.
        Intent post = shadowOf(host).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p4", post.getStringExtra("id"));

        TestSupport.tap(root(host), "兴趣圈");
        TestSupport.waitFor(() -> TestSupport.find(root(host), "篮球圈") != null);
        assertTrue(TestSupport.texts(root(host)).contains("运动健身"));
        TestSupport.tap(root(host), "篮球圈");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(HobbyGroupListActivity.class.getName(), opened.getComponent().getClassName());
        // The group travels as a JSON string in the "data" extra, so its id is read by parsing
        // that string.
        assertEquals("g1", new JSONObject(opened.getStringExtra("data")).getString("id"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void clubAndAlumniPagesListTheClubsAndHeadlinesAndOpenThem() throws Exception {
        HttpClient.getInstance().logout();
        AppCompatActivity host = host();
        TestSupport.tap(root(host), "社团风采");
        TestSupport.waitFor(() -> TestSupport.find(root(host), "吉他社") != null);
        TestSupport.tap(root(host), "吉他社");
        Intent club = shadowOf(host).getNextStartedActivity();
        assertEquals(CommunitydetailsActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("c1", club.getStringExtra("id"));

        TestSupport.tap(root(host), "校友资讯");
        TestSupport.waitFor(() -> TestSupport.find(root(host), "关于宿舍用电安全的通知") != null);
        assertTrue(TestSupport.texts(root(host)).contains("校友卡"));
        TestSupport.tap(root(host), "关于宿舍用电安全的通知");
        Intent headline = shadowOf(host).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), headline.getComponent().getClassName());
        assertEquals("104", headline.getStringExtra("id"));
    }

    @Test
    public void publishingAsksForALoginThenForTheTermsThenOpensThePublisher() {
        HttpClient.getInstance().logout();
        AppCompatActivity host = host();
        // While logged out, publish starts the login screen instead of publishing.
        TestSupport.tap(host.findViewById(R.id.btn_publish));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        TestSupport.loginAs("13800000001", "123456");
        // The second tap must see a logged-in user, so the test waits until DataLoader holds the
        // user info.
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        TestSupport.tap(host.findViewById(R.id.btn_publish));
        Intent protocol = shadowOf(host).getNextStartedActivity();
        assertEquals(PublishProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        // The terms screen gets its protocol as an int extra; the 0 is only the fallback if the
        // extra is absent.
        assertEquals(112, protocol.getIntExtra("protocol", 0));

        // The started intent is replayed into a real terms screen, so that screen's own checkbox
        // and button are exercised.
        PublishProtocolActivity terms = Robolectric.buildActivity(PublishProtocolActivity.class, protocol).setup().get();
        // Continue stays disabled until the check group has been clicked.
        assertFalse(terms.findViewById(R.id.textview_continue).isEnabled());
        terms.findViewById(R.id.group_check).performClick();
        assertTrue(terms.findViewById(R.id.textview_continue).isEnabled());
        terms.findViewById(R.id.textview_continue).performClick();
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        TestSupport.waitFor(() -> classmates.postAgreed("u1"));

        // Robolectric doesn't hand the result back to the host on its own, so the test delivers it
        // with the same request intent; on RESULT_OK the fragment opens the publisher.
        shadowOf(host).receiveResult(protocol, Activity.RESULT_OK, null);
        assertEquals(PublishActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
