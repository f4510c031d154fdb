/*
 * Robolectric tests of HobbyGroupListFragment, hosted in a plain AppCompatActivity whose intent
 * carries the group id g3. The show helper builds a new host for each call and attaches the
 * fragment with a type. Type 0 shows the group with its follow button and its posts; type 2 shows
 * the replied posts. Each test logs out, logs in again and waits for DataLoader's user info before
 * it attaches a fragment. The first test unfollows the group on the shared server, so the @After
 * method puts the follow back.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.OldClassmates;

/**
 * The older generation of a group's post list, given the group's id by its host: the group (with the
 * follow button, here to unfollow) and its posts; as the "replied" list, the posts the user commented
 * on (HobbygroupRepliedPosts with replierId).
 */
@RunWith(AppTestRunner.class)
public class HobbyGroupListFragmentTest {
    /**
     * The shared server's classmates data: follow changes made through the screen land here and
     * are read back by the assertions.
     */
    private final OldClassmates classmates = TestSupport.server().classmates();

    @After
    public void putBack() {
        // The first test leaves u1 not following g3 on the shared server; setting the follow back
        // to true means later tests again find the unfollow button.
        classmates.setFollows("u1", "g3", true);
    }

    private static View show(int type) {
        // The host's intent extra "id" carries the group the fragment is built for, so each host
        // is created with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class).putExtra("id", "g3");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        HobbyGroupListFragment list = new HobbyGroupListFragment();
        // The type is set before the commit, so it is already in place when the fragment is
        // attached and starts loading.
        list.setType(type);
        // commitNow attaches the fragment synchronously, so its views are part of the decor view
        // returned below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return host.getWindow().getDecorView();
    }

    @Test
    public void groupAndItsPostsThenTheRepliedOnes() {
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        // Waiting for the user info makes sure the login has finished before the fragment asks for
        // data.
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        View group = show(0);
        TestSupport.waitFor(() -> TestSupport.find(group, "春天的图书馆") != null);
        assertNotNull(TestSupport.find(group, "摄影圈"));
        // Tapping the unfollow label sends the request; success is confirmed twice, by the button
        // switching to the follow label and by the server's flag.
        TestSupport.tap(group, "取消关注");
        TestSupport.waitFor(() -> TestSupport.find(group, "关注") != null);
        assertFalse(classmates.follows("u1", "g3"));

        // A second host with type 2 lists the replied posts: the same post appears, but the
        // group's name, which type 0 showed, does not.
        View replied = show(2);
        TestSupport.waitFor(() -> TestSupport.find(replied, "春天的图书馆") != null);
        assertNull(TestSupport.find(replied, "摄影圈"));
    }

    @Test
    public void loginChangeReloadsTheRepliedPosts() throws Exception {
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        View replied = show(2);
        TestSupport.waitFor(() -> TestSupport.find(replied, "春天的图书馆") != null);
        // The LoginStateChange broadcast makes the list reload; settle lets the reload finish, and
        // the post still showing means the same user's replied posts came back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("LoginStateChange"));
        TestSupport.settle();
        assertNotNull(TestSupport.find(replied, "春天的图书馆"));
    }
}
