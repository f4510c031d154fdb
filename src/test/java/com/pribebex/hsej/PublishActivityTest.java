/*
 * Publishes posts through the publish screen, either into a group picked from the group popup or
 * into the group passed in the intent. It checks the screen result, the toast and the titles
 * stored on the test server. Posting needs the user's agreement to the posting terms. agree() sets
 * it through the same DataLoader task the app uses, and @After clears it and removes new posts, so
 * each test starts without agreement. Both tests log in first as the same user.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.model.TaskType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.OldClassmates;

/**
 * Publishing a post: into the group the caller names, or into one picked from the hobby groups;
 * the stand-in takes a post only from a user who has agreed to the posting terms.
 */
@RunWith(AppTestRunner.class)
public class PublishActivityTest {
    private static final String PHONE = "13800000001";
    private final OldClassmates classmates = TestSupport.server().classmates();

    @Before
    public void login() {
        HttpClient.getInstance().logout();
        TestSupport.loginAs(PHONE, "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
    }

    @After
    public void putBack() {
        classmates.removeNewPosts();
        // Resetting u1's agreement to false restores the state the refusal test depends on.
        classmates.setPostAgree("u1", false);
    }

    private static PublishActivity open(Intent intent) {
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    private static void send(PublishActivity screen, String title) {
        ((EditText) screen.findViewById(R.id.edittext_title)).setText(title);
        ((EditText) screen.findViewById(R.id.edittext_content)).setText("周日一起去");
        // send fills in both title and content, so a refusal can only come from something other
        // than empty fields.
        screen.findViewById(R.id.textview_right_text).performClick();
    }

    @Test
    public void postGoesIntoThePickedGroupAndTheScreenReturnsOk() {
        agree();
        PublishActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class));
        screen.findViewById(R.id.textview_circle).performClick();
        // The group list appears as a popup window, which is waited for rather than assumed to
        // show at once.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.tap(pop.getContentView(), "摄影圈");
        // Picking a group closes the popup.
        assertFalse(pop.isShowing());
        send(screen, "周末外拍");
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // 摄影圈 is stored as group g3 on the server, so the new title lands there.
        assertTrue(classmates.postTitles("g3").contains("周末外拍"));
    }

    @Test
    public void withoutTheAgreementThePostIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("hobbyGroupId", "g1").putExtra("name", "篮球圈").putExtra("resouceType", 9);
        PublishActivity screen = open(intent);
        send(screen, "约球");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先阅读并同意发帖条款", ShadowToast.getTextOfLatestToast());
        // The screen stays open and g1 gains no post.
        assertFalse(screen.isFinishing());
        assertFalse(classmates.postTitles("g1").contains("约球"));
    }

    private static void agree() {
        // A one-element array lets the anonymous listener set the flag that the wait reads.
        boolean[] done = new boolean[1];
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupAgrenPosts, null, new com.model.TaskListener() {
            public void taskStarted(TaskType type) {
            }

            public void taskFinished(TaskType type, Object result, boolean success) {
                done[0] = true;
            }

            public void taskIsCanceled(TaskType type) {
            }
        });
        // done is set whatever success says, so agree() only waits for the task to end; a failed
        // agreement would show later as a refused post.
        TestSupport.waitFor(() -> done[0]);
    }
}
