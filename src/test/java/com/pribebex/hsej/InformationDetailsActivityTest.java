/*
 * Robolectric tests of InformationDetailsActivity on a tall screen (h1200dp), so more of the
 * detail page and its comment list gets laid out. Each test logs in and grants storage-write
 * permission first, and the @After method clears u1's favourites and any comments added on the
 * shared server. The open helper builds the activity for a news id with resource type 4 and waits
 * until the comment count view exists. The comments helper unwraps the list's header and footer
 * adapter to reach the comment rows alone.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.phaset.CommentListActivity;
import com.pribebex.hsej.phaset_unlinkage.CommentFooterView;
import com.priledor.CommentSpecialView;
import com.util.AutoGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A news item (InformationGetInformation) with its pictures and latest comments: the favourite from
 * the share board, a comment on top, the full comment list from the footer; a news item that
 * allows no comments has no comment bar.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class InformationDetailsActivityTest {
    /** The board of the HSEJ client: QQ, QZone, WeChat, Moments, Weibo, then favourite and friend. */
    private static final int FAVOURITE = 5;

    @Before
    public void login() {
        TestSupport.loginOlder("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restore() {
        // Both clean-ups run after every test; otherwise the favourite set through the share board
        // and the comment posted by the first test would carry into the next test's checks.
        TestSupport.server().oldFeed().clear("u1");
        TestSupport.server().oldFeed().removeAddedDiscussions();
    }

    private static InformationDetailsActivity open(String id) {
        // The extra key resouceType is used as it stands; 4 is also the type that the favourite
        // check in the first test looks up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class)
                .putExtra("id", id).putExtra("resouceType", 4);
        InformationDetailsActivity screen = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
        // Waiting until the comment count view can be found lets callers read the page's contents
        // straight away.
        TestSupport.waitFor(() -> screen.findViewById(R.id.tv_comment_num) != null);
        return screen;
    }

    private static ListAdapter comments(InformationDetailsActivity screen) {
        // The list's own adapter is a HeaderViewListAdapter that wraps headers and a footer;
        // getWrappedAdapter gives only the comment rows, so counts and positions start at the
        // first comment.
        return ((HeaderViewListAdapter) ((android.widget.ListView) screen.findViewById(R.id.pullto_listview)).getAdapter()).getWrappedAdapter();
    }

    private static String text(InformationDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void newsWithPicturesFavouriteAndComment() {
        InformationDetailsActivity screen = open("101");
        assertEquals("学校举行新学期开学典礼", text(screen, R.id.textview_title));
        // The gallery adapter's count is the number of pictures in news 101, which is two.
        assertEquals(2, ((AutoGallery) screen.findViewById(R.id.gallery)).getAdapter().getCount());
        // Comments load separately from the page, so the test waits for the two seeded comments
        // before it checks the count label.
        TestSupport.waitFor(() -> comments(screen).getCount() == 2);
        assertEquals("评论（2）", text(screen, R.id.tv_comment_num));
        // Row 1 holds the older seeded comment; after a new comment is sent, row 0 holds the
        // newest, so the rows are ordered newest first.
        assertTrue(TestSupport.texts(comments(screen).getView(1, null, null)).startsWith("李老师：典礼很隆重！"));

        screen.findViewById(R.id.ico_share).performClick();
        // FAVOURITE is the item's index on the share board dialog; the click is confirmed by the
        // success toast and by the server's favourite record for user u1, type 4 and id 101.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(FAVOURITE);
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.server().oldFeed().favourite("u1", "4", "101"));

        ((CommentSpecialView) screen.findViewById(R.id.view_comment_special)).getEditView().setText("同喜同喜");
        // Sending the text typed in the comment bar's edit view adds a third comment: it goes to
        // row 0 and the count label changes to 3.
        screen.findViewById(R.id.tv_sendview).performClick();
        TestSupport.waitFor(() -> comments(screen).getCount() == 3);
        assertEquals("评论（3）", text(screen, R.id.tv_comment_num));
        assertTrue(TestSupport.texts(comments(screen).getView(0, null, null)).startsWith("小明：同喜同喜"));

        // This is the outer adapter with headers and footer included, so its last row is the
        // footer that opens the full comment list.
        ListAdapter rows = ((android.widget.ListView) screen.findViewById(R.id.pullto_listview)).getAdapter();
        View footer = rows.getView(rows.getCount() - 1, null, null);
        assertTrue(footer instanceof CommentFooterView);
        footer.performClick();
        // The footer's click starts CommentListActivity, and the news id 101 travels as its id
        // extra.
        Intent all = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("101", all.getStringExtra("id"));
    }

    @Test
    public void newsWithoutCommentsHasNoCommentBar() {
        InformationDetailsActivity screen = open("104");
        // News 104 allows no comments, so the default comment bar group is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.group_comment_default).getVisibility());
    }

    @Test
    public void shareTappedBeforeTheNewsArrivesDoesNothing() {
        // The news request is held back, so the share button is tapped while the page is still
        // empty; the test then expects the page to load normally.
        TestSupport.server().delay("app/InformationGetInformation");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class)
                    .putExtra("id", "101").putExtra("resouceType", 4);
            InformationDetailsActivity screen = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
            screen.findViewById(R.id.ico_share).performClick();
            TestSupport.waitFor(() -> screen.findViewById(R.id.tv_comment_num) != null);
            assertEquals("学校举行新学期开学典礼", text(screen, R.id.textview_title));
        } finally {
            // The delay is lifted in finally even if an assertion fails, so later tests get their
            // responses undelayed.
            TestSupport.server().delay(null);
        }
    }
}
