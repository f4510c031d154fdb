/*
 * Opens another user's page by user id and checks which profile fields and album parts are shown.
 * It then adds and deletes friends against the test server's classmates data. Adding u2 leaves a
 * pending request and keeps the add button. Adding u3 makes them friends at once and shows the
 * delete button, and confirming its dialog removes the friendship and closes the page. Each test
 * logs in as the user the server knows as u1, and @After unfriends u1 from both users so every
 * test starts from the same friend lists.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.OldClassmates;

/**
 * Another user's page: the profile as its owner lets others see it (UserGetUser with otherUserId),
 * the album (UserGetPhoto), and friend requests (UserApply) that wait when the user wants to approve
 * them and take effect at once otherwise.
 */
@RunWith(AppTestRunner.class)
public class PersonPageActivityTest {
    private final OldClassmates classmates = TestSupport.server().classmates();

    @Before
    public void login() {
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
    }

    @After
    public void putBack() {
        // Both pairs are unfriended after every test, since each test touches only one of them.
        classmates.unfriend("u1", "u2");
        classmates.unfriend("u1", "u3");
    }

    private static PersonPageActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonPageActivity.class).putExtra("id", userId);
        PersonPageActivity screen = Robolectric.buildActivity(PersonPageActivity.class, intent).setup().get();
        // The add button becoming visible is taken as the sign that the profile reply has been
        // applied.
        TestSupport.waitFor(() -> screen.findViewById(R.id.btn_add_friend).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(PersonPageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsWhatItsOwnerMakesVisibleAndARequestWaitsForApproval() {
        PersonPageActivity screen = open("u2");
        assertEquals("李老师的主页", text(screen, R.id.textview_navibar_title));
        assertEquals("13800000002", text(screen, R.id.user_phone));
        // The class group is hidden and the email reads 未公开, the fields u2 does not make public.
        assertEquals(View.GONE, screen.findViewById(R.id.group_user_class).getVisibility());
        assertEquals("未公开", text(screen, R.id.user_email));
        GridView album = screen.findViewById(R.id.photo_album);
        // The album has its own wait: four photos, checked after the profile is already on screen.
        TestSupport.waitFor(() -> album.getAdapter().getCount() == 4);

        TestSupport.tap(screen.findViewById(R.id.btn_add_friend));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("好友申请已发送，等待对方验证", ShadowToast.getTextOfLatestToast());
        // The request is recorded on u2's side with u1 as the requester, yet the two are not
        // friends and the add button still shows.
        assertEquals(List.of("u1"), classmates.friendRequests("u2"));
        assertFalse(classmates.friends("u1", "u2"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_add_friend).getVisibility());
    }

    @Test
    public void withoutApprovalTheyBecomeFriendsAndDeletingClosesThePage() {
        PersonPageActivity screen = open("u3");
        // u3's album group is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.group_album).getVisibility());
        TestSupport.tap(screen.findViewById(R.id.btn_add_friend));
        // The delete button appearing marks the friendship as made.
        TestSupport.waitFor(() -> screen.findViewById(R.id.btn_delete_friend).getVisibility() == View.VISIBLE);
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        assertTrue(classmates.friends("u3", "u1"));

        TestSupport.tap(screen.findViewById(R.id.btn_delete_friend));
        // Tapping 确定 in the latest dialog confirms the deletion.
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        TestSupport.waitFor(screen::isFinishing);
        // The page closing and the friendship gone on the server both follow from the
        // confirmation.
        assertFalse(classmates.friends("u1", "u3"));
    }
}
