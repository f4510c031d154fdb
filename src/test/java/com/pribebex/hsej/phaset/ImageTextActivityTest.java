/*
 * Opens picture news items by id and resource type, then works the pager, the share board and the
 * comment box, checking both the screen and what the test server stored. Each test runs logged in
 * as user u1. Afterwards the test's comments and u1's favourites are cleared, so every test starts
 * on item 103 with no comments and nothing favourited. WEIXIN and FAVOURITE are positions in the
 * share board's list.
 */
package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A picture news item (InformationGetInformation): its pictures with captions page by page, the
 * share board's favourite (FavoriteApply) and a share to WeChat reported back (UserShare), a
 * comment that raises the count, and the full comment list opened from the count; a comment too long is refused.
 */
@RunWith(AppTestRunner.class)
public class ImageTextActivityTest {
    /** The board of the HSEJ client: QQ, QZone, WeChat, Moments, Weibo, then favourite and friend. */
    private static final int WEIXIN = 2, FAVOURITE = 5;

    /**
     * The server stores this account's favourites and shares under user id u1, which later checks
     * rely on.
     */
    @Before
    public void login() {
        TestSupport.loginOlder("13800000001");
    }

    /**
     * Without this cleanup a later test would find a comment count above 1 or the item already
     * favourited, and its assertions would fail.
     */
    @After
    public void restore() {
        TestSupport.server().oldFeed().removeAddedDiscussions();
        TestSupport.server().oldFeed().clear("u1");
    }

    /**
     * Each call taps the share area again and returns the newest dialog, so every use works on a
     * freshly opened board.
     */
    private static AlertDialog shareBoard(ImageTextActivity screen) {
        screen.findViewById(R.id.group_share).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void picturesFavouriteShareAndComment() {
        // The extra keys are spelled as the activity reads them; type 4 and id 103 are also the
        // keys under which the server files favourites and comments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextActivity.class)
                .putExtra("id", "103").putExtra("resouceType", 4);
        ImageTextActivity screen = Robolectric.buildActivity(ImageTextActivity.class, intent).setup().get();
        // Three pages in the pager means the item and its pictures have loaded.
        TestSupport.waitFor(() -> ((ViewPager) screen.findViewById(R.id.viewpager_photoview)).getAdapter().getCount() == 3);
        // The caption is prefixed with the position counted from one and the page count, so page
        // index 0 reads 1/3 and index 2 reads 3/3.
        assertEquals("1/3 一等奖：晨曦", ((TextView) screen.findViewById(R.id.tv_intro)).getText().toString());
        ((ViewPager) screen.findViewById(R.id.viewpager_photoview)).setCurrentItem(2);
        assertEquals("3/3 三等奖：书香", ((TextView) screen.findViewById(R.id.tv_intro)).getText().toString());

        AlertDialog board = shareBoard(screen);
        assertEquals("收藏", board.getListView().getAdapter().getItem(FAVOURITE));
        shadowOf(board).clickOnItem(FAVOURITE);
        // The first tap stores the favourite on the server, which is then checked by user, type
        // and id.
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestSupport.server().oldFeed().favourite("u1", "4", "103"));
        shadowOf(shareBoard(screen)).clickOnItem(FAVOURITE);
        // A second tap on a new board reports the item as already favourited; this is asserted
        // without a wait.
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        // Counting the shares first means the new one is found at index shares however many
        // earlier tests left behind.
        int shares = TestSupport.server().oldFeed().shares().size();
        shadowOf(shareBoard(screen)).clickOnItem(WEIXIN);
        TestSupport.waitFor(() -> TestSupport.server().oldFeed().shares().size() == shares + 1);
        JsonObject share = TestSupport.server().oldFeed().shares().get(shares);
        // A share to this board item is reported with operation 5 and the user's id.
        assertEquals("5", share.get("operation").getAsString());
        assertEquals("u1", share.get("userId").getAsString());

        // Tapping the default comment bar opens the comment box, whose edit view then takes the
        // text before sending.
        screen.findViewById(R.id.group_comment_default).performClick();
        ((com.priledor.CommentSpecialView) screen.findViewById(R.id.view_comment_special)).getEditView().setText("拍得真好");
        screen.findViewById(R.id.tv_sendview).performClick();
        // The count starts at 0 after cleanup, so 1 shows that the comment was stored and the
        // screen updated.
        TestSupport.waitFor(() -> "1".equals(((TextView) screen.findViewById(R.id.tv_comment_count)).getText().toString()));
        List<JsonObject> stored = TestSupport.server().oldFeed().discussions("4", "103");
        assertEquals("拍得真好", stored.get(0).get("content").getAsString());

        screen.findViewById(R.id.group_comment_num).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), list.getComponent().getClassName());
        // The comment list is opened with the current count, here 1.
        assertEquals(1, list.getIntExtra("discussionNum", 0));
    }

    @Test
    public void anItemWithoutPicturesIsSharedAndCommented() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextActivity.class)
                .putExtra("id", "102").putExtra("resouceType", 4);
        ImageTextActivity screen = Robolectric.buildActivity(ImageTextActivity.class, intent).setup().get();
        // With no pictures there is no pager count to wait for, so the test waits for the loaded
        // item data instead.
        TestSupport.waitFor(() -> screen.mDataObj != null);
        assertEquals("收藏", shareBoard(screen).getListView().getAdapter().getItem(FAVOURITE));

        screen.findViewById(R.id.group_comment_default).performClick();
        ((com.priledor.CommentSpecialView) screen.findViewById(R.id.view_comment_special)).getEditView().setText("收到");
        screen.findViewById(R.id.tv_sendview).performClick();
        TestSupport.waitFor(() -> "1".equals(((TextView) screen.findViewById(R.id.tv_comment_count)).getText().toString()));
        assertEquals(1, TestSupport.server().oldFeed().discussions("4", "102").size());
    }

    @Test
    public void aCommentOver300CharactersIsRefusedAsTooLong() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextActivity.class)
                .putExtra("id", "103").putExtra("resouceType", 4);
        ImageTextActivity screen = Robolectric.buildActivity(ImageTextActivity.class, intent).setup().get();
        screen.findViewById(R.id.group_comment_default).performClick();
        ((com.priledor.CommentSpecialView) screen.findViewById(R.id.view_comment_special)).getEditView().setText("好".repeat(301));
        screen.findViewById(R.id.tv_sendview).performClick();
        assertEquals("评论内容不能超过300字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestSupport.server().oldFeed().discussions("4", "103").size());
    }
}
