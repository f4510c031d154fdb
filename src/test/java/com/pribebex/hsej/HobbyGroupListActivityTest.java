/*
 * Opens group g1, named 篮球圈, through its JSON extra and waits for a seeded post before any check.
 * Logged in, the test checks that the pinned post comes before the others. It also checks that
 * following raises the member count from 1 to 2 and is recorded for u1, and that the own-posts tab
 * keeps only the user's post. Logged out, the publish button and the own-posts tab both lead to
 * LoginActivity, and nothing is followed. putBack unfollows g1 so each test starts unfollowed.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.OldClassmates;

/**
 * A hobby group's posts (HobbygroupGetHobbyGroup, HobbygroupListPosts): the header with the follow
 * button (FavoriteApply), pinned posts first, the signed-in user's own posts on their tab; without a
 * login the own-posts tab and the publish button ask for one.
 */
@RunWith(AppTestRunner.class)
public class HobbyGroupListActivityTest {
    /**
     * Taken when the test instance is created; the follow records checked and reset below are read
     * from it.
     */
    private final OldClassmates classmates = TestSupport.server().classmates();

    @After
    public void putBack() {
        classmates.setFollows("u1", "g1", false);
    }

    private static HobbyGroupListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HobbyGroupListActivity.class)
                .putExtra("data", "{\"id\":\"g1\",\"name\":\"篮球圈\"}");
        HobbyGroupListActivity screen = Robolectric.buildActivity(HobbyGroupListActivity.class, intent).setup().get();
        // open returns only after 新球衣到了 is shown, so callers see the loaded list.
        TestSupport.waitFor(() -> TestSupport.find(root(screen), "新球衣到了") != null);
        return screen;
    }

    private static View root(HobbyGroupListActivity screen) {
        return screen.getWindow().getDecorView();
    }

    @Test
    public void groupShowsItsPostsAndIsFollowedAndTheOwnPostsTabFilters() {
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        HobbyGroupListActivity screen = open();
        String texts = TestSupport.texts(root(screen));
        // The whole text is the failure message, and the pinned post must appear earlier in it
        // than 新球衣到了.
        assertTrue(texts, texts.indexOf("[置顶]周六下午体育馆约球") < texts.indexOf("新球衣到了"));
        assertNotNull(TestSupport.find(root(screen), "成员 1 人"));

        // Following changes the button to 取消关注 and the member count from 1 to 2.
        TestSupport.tap(root(screen), "关注");
        TestSupport.waitFor(() -> TestSupport.find(root(screen), "取消关注") != null);
        assertTrue(classmates.follows("u1", "g1"));
        assertNotNull(TestSupport.find(root(screen), "成员 2 人"));

        TestSupport.tap(root(screen), "我的发帖");
        TestSupport.advance(0); // the tab's list replaces the group's, empty until its posts arrive
        // Only the user's own posts show, so 新球衣到了 comes back and the pinned post stays absent.
        TestSupport.waitFor(() -> TestSupport.find(root(screen), "新球衣到了") != null);
        assertNull(TestSupport.find(root(screen), "[置顶]周六下午体育馆约球"));
    }

    @Test
    public void withoutALoginTheOwnPostsTabAndPublishingAskForOne() {
        HttpClient.getInstance().logout();
        HobbyGroupListActivity screen = open();
        // The publish button, id bottom, starts LoginActivity with no dialog first.
        TestSupport.tap(screen.findViewById(R.id.bottom));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        TestSupport.tap(root(screen), "我的发帖");
        // The looper is advanced 600 ms before the login prompt dialog is read.
        TestSupport.advance(600);
        View dialog = TestSupport.latestDialog().getWindow().getDecorView();
        assertNotNull(TestSupport.find(dialog, "该功能需要登录，是否去登录？"));
        TestSupport.tap(dialog, "确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The tab still replaced the group's list, so 新球衣到了 is no longer found.
        assertNull(TestSupport.find(root(screen), "新球衣到了"));
        // Without a login nothing is followed, so putBack has nothing to undo here.
        assertFalse(classmates.follows("u1", "g1"));
    }
}
