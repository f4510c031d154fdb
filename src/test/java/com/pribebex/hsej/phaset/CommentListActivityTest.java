/*
 * Tests the comment list of news item 101, which starts with two stored comments, by driving the
 * screen's input view and list adapter directly. stored() reads the server's discussions for the
 * same resource type and id, so each send, delete or reply is checked on the screen and on the
 * server. Each test logs in first and removes the discussions it added afterwards, so every test
 * starts from the same two comments.
 */
package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A news item's comments (DiscussListDiscussions, newest first): a new comment is sent and shown
 * on top, an empty one cannot be sent, one's own comment is deleted (DiscussDeleteDiscussion), and
 * a tap on someone else's comment makes the next one a reply to it.
 */
@RunWith(AppTestRunner.class)
public class CommentListActivityTest {

    @Before
    public void login() {
        // New comments go out under this login; their rows start with 小明.
        TestSupport.loginOlder("13800000001");
    }

    @After
    public void removeAdded() {
        TestSupport.server().oldFeed().removeAddedDiscussions();
    }

    private static CommentListActivity open() {
        // The id 101 and resource type 4 are the keys stored() reads back; discussionNum 2 is the
        // number of comments already present.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("id", "101").putExtra("discussionNum", 2).putExtra("resouceType", 4).putExtra("allowComment", true);
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        // Returns only once both stored comments are in the adapter, so tests start from a loaded
        // list.
        TestSupport.waitFor(() -> screen.mListAdapter.getCount() == 2);
        return screen;
    }

    /** The list's row for the comment at the position (the adapter's view, as the list shows it). */
    private static View row(CommentListActivity screen, int position) {
        // Passing no recycled view makes the adapter build the row, so a test can click its parts
        // without laying out the list.
        return screen.mListAdapter.getView(position, null, screen.mListView);
    }

    private static void type(CommentListActivity screen, String text) {
        // Setting the text is enough to drive the send button's state; an empty text disables it.
        screen.mCommentSpecialView.getEditView().setText(text);
    }

    private static List<JsonObject> stored() {
        return TestSupport.server().oldFeed().discussions("4", "101");
    }

    @Test
    public void commentIsSentShownOnTopAndDeleted() {
        CommentListActivity screen = open();
        assertEquals("全部评论（2）", TestSupport.texts(screen.getNavibar()).trim());
        String shown = TestSupport.texts(screen.mListView);
        // Newest first: the reply sits above the older comment it answers.
        assertTrue(shown, shown.indexOf("小明 回复 李老师：是的，很难忘。") < shown.indexOf("李老师：典礼很隆重！"));

        type(screen, "祝贺！");
        screen.mCommentSpecialView.findViewById(R.id.tv_sendview).performClick();
        // Sending goes through a request, so the test waits for the third row before reading the
        // title and the server.
        TestSupport.waitFor(() -> screen.mListAdapter.getCount() == 3);
        assertEquals("全部评论（3）", TestSupport.texts(screen.getNavibar()).trim());
        assertEquals(3, stored().size());
        // Being newest, the new comment is row 0.
        assertTrue(TestSupport.texts(row(screen, 0)).startsWith("小明：祝贺！"));

        // Tapping one's own comment opens a dialog offering 删除.
        row(screen, 0).findViewById(R.id.group_content).performClick();
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "删除");
        TestSupport.waitFor(() -> screen.mListAdapter.getCount() == 2);
        assertEquals(2, stored().size());
    }

    @Test
    public void titleCountFollowsEachSendAndDelete() {
        CommentListActivity screen = open();
        for (String text : new String[]{"祝贺！", "真棒"}) {
            // The count is taken before each send so each wait needs exactly one more row: 2 to 3,
            // then 3 to 4.
            int count = screen.mListAdapter.getCount();
            type(screen, text);
            screen.mCommentSpecialView.findViewById(R.id.tv_sendview).performClick();
            TestSupport.waitFor(() -> screen.mListAdapter.getCount() == count + 1);
        }
        assertEquals("全部评论（4）", TestSupport.texts(screen.getNavibar()).trim());

        // Row 0 is the latest comment, which is the user's own, so the dialog offers 删除 and the
        // count drops from 4 to 3.
        row(screen, 0).findViewById(R.id.group_content).performClick();
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "删除");
        TestSupport.waitFor(() -> screen.mListAdapter.getCount() == 3);
        assertEquals("全部评论（3）", TestSupport.texts(screen.getNavibar()).trim());
    }

    @Test
    public void emptyCommentCannotBeSentAndATapRepliesToOthers() {
        CommentListActivity screen = open();
        type(screen, "");
        // An empty text leaves the send button disabled.
        assertFalse(screen.mCommentSpecialView.findViewById(R.id.tv_sendview).isEnabled());

        // Row 1 is 李老师's comment; tapping another user's comment turns the next send into a reply,
        // shown in the hint.
        row(screen, 1).findViewById(R.id.group_content).performClick();
        assertEquals("回复 李老师：", screen.mCommentSpecialView.getEditView().getHint().toString());
        type(screen, "谢谢");
        screen.mCommentSpecialView.findViewById(R.id.tv_sendview).performClick();
        TestSupport.waitFor(() -> screen.mListAdapter.getCount() == 3);
        // The reply is the third stored discussion; it records the tapped comment's user, u2, with
        // its text.
        JsonObject reply = stored().get(2);
        assertEquals("u2", reply.get("toUserId").getAsString());
        assertEquals("谢谢", reply.get("content").getAsString());
    }
}
