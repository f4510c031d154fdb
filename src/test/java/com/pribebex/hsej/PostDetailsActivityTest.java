/*
 * Opens post p3 of resource type 9 and reads its header and comment rows. It sends comments
 * through the comment box and checks that the list, the count label and the test server's stored
 * discussions agree. comments() reads rows from the adapter inside the HeaderViewListAdapter, so
 * rows below the visible area are counted and the post header is left out. @Before logs in afresh
 * and @After removes comments the tests added, so open can always expect the single seeded
 * comment. Further tests cover the share board of a post without pictures and the width of an
 * unsized picture.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.priledor.CommentSpecialView;
import com.priledor.ImageListGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A post (hobbygroupGetPost) with its comments (DiscussListDiscussions): a comment is sent
 * (DiscussSendDiscussion) and shown on top with the new count; a reply the server refuses shows
 * its message and changes nothing; a post without pictures opens the share board.
 */
@RunWith(AppTestRunner.class)
public class PostDetailsActivityTest {
    private static final String PHONE = "13800000001";

    @Before
    public void login() {
        HttpClient.getInstance().logout();
        TestSupport.loginAs(PHONE, "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
    }

    @After
    public void putBack() {
        TestSupport.server().oldFeed().removeAddedDiscussions();
    }

    private static PostDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class)
                .putExtra("id", "p3").putExtra("resouceType", 9);
        PostDetailsActivity screen = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        // open waits until the list holds exactly the one seeded comment, which also shows that
        // the post has loaded.
        TestSupport.waitFor(() -> comments(screen).equals("小明：拍得真好\n"));
        return screen;
    }

    /** The comment rows as the list makes them (under the post, possibly below the screen's end). */
    private static String comments(PostDetailsActivity screen) {
        ListView list = screen.findViewById(R.id.pullto_listview);
        StringBuilder sb = new StringBuilder();
        if (list.getAdapter() == null) {
            return ""; // the post has not come yet
        }
        // The cast holds because the list wraps its rows with a header; the wrapped adapter yields
        // only comment rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is built afresh with getView, so its text is read whether or not the row is
            // on screen.
            sb.append(((TextView) rows.getView(i, null, list).findViewById(R.id.textview_title)).getText()).append('\n');
        }
        return sb.toString();
    }

    private static View root(PostDetailsActivity screen) {
        return screen.getWindow().getDecorView();
    }

    private static void send(PostDetailsActivity screen, String text) {
        CommentSpecialView box = screen.findViewById(R.id.view_comment_special);
        box.getEditView().setText(text);
        box.findViewById(R.id.tv_sendview).performClick();
    }

    @Test
    public void postShowsItsCommentsAndANewCommentGoesOnTop() {
        PostDetailsActivity screen = open();
        assertNotNull(TestSupport.find(root(screen), "春天的图书馆"));
        assertNotNull(TestSupport.find(root(screen), "李老师"));
        // 评论（1） is the count label, with full-width parentheses, matching the one seeded comment.
        assertNotNull(TestSupport.find(root(screen), "评论（1）"));

        send(screen, "好看");
        TestSupport.waitFor(() -> TestSupport.find(root(screen), "评论（2）") != null);
        // The new comment comes first, above the seeded one.
        assertEquals("小明：好看\n小明：拍得真好\n", comments(screen));
        // Two discussions stored for type 9 and post p3 confirm that the comment reached the
        // server.
        assertEquals(2, TestSupport.server().oldFeed().discussions("9", "p3").size());
    }

    @Test
    public void aPostWithoutPicturesOpensTheShareBoard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class)
                .putExtra("id", "p4").putExtra("resouceType", 9);
        PostDetailsActivity screen = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.find(root(screen), "数学复习计划") != null);
        screen.findViewById(R.id.ico_share).performClick();
        // The share board is a platform AlertDialog that is already showing right after the click,
        // with no wait.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedReplyShowsTheMessageAndChangesNothing() {
        PostDetailsActivity screen = open();
        TestSupport.server().expireAccessToken(PHONE);
        // With both tokens expired the session cannot be renewed, so the server's refusal reaches
        // the screen as a toast.
        TestSupport.server().expireRefreshToken(PHONE); // the login has run out: no renewal
        send(screen, "好看");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        // The count label, the rows and the stored discussions all stay at one.
        assertNotNull(TestSupport.find(root(screen), "评论（1）"));
        assertEquals("小明：拍得真好\n", comments(screen));
        assertEquals(1, TestSupport.server().oldFeed().discussions("9", "p3").size());
    }

    /** A picture without a size after one with a size ("100x50") still takes the full width. */
    @Test
    public void aPictureWithoutSizeAfterASizedOneTakesTheFullWidth() throws Exception {
        PostDetailsActivity screen = open();
        ImageListGroup pictures = screen.findViewById(R.id.group_imglist);
        String url = TestSupport.server().baseUrl() + "img/post31.png";
        // The two pictures share one URL: the first has the style 100x50 and the second has none.
        pictures.setData(screen, new JSONArray().put(new JSONObject().put("path", url).put("style", "100x50"))
                .put(new JSONObject().put("path", url)));
        // Child 1 is the unsized picture; MATCH_PARENT shows it did not take a width from the
        // 100x50 picture before it.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, pictures.getChildAt(1).getLayoutParams().width);
    }
}
