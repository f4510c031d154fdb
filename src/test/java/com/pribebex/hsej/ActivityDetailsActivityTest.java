/*
 * Opens an activity's details screen by id as the older-API user 13800000001 and drives its
 * header. On activity 201 the join button moves from sign-up, through the confirm dialog, to in
 * review, and a withdrawal brings it back, while the server's apply status goes from 2 to none.
 * The share board's favourite item and the comment box are checked against the server's old feed.
 * restore clears u1's records and the added discussions, so each test starts from the seeded feed.
 * Activity 203 is full and 202 is under way.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.priledor.CommentSpecialView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An activity's details (ActivityGetActivity): signing up after the confirm
 * dialog and withdrawing while in review (FavoriteApply statuses 2 and 3), the favourite, a comment;
 * a full activity refuses the sign-up before asking the server, and one going on cannot be joined.
 */
@RunWith(AppTestRunner.class)
public class ActivityDetailsActivityTest {
    /** The board of the HSEJ client: QQ, QZone, WeChat, Moments, Weibo, then favourite and friend. */
    private static final int FAVOURITE = 5;

    @Before
    public void login() {
        TestSupport.loginOlder("13800000001");
        // Granted before every test, so the screens run with external storage writable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restore() {
        TestSupport.server().oldFeed().clear("u1");
        TestSupport.server().oldFeed().removeAddedDiscussions();
    }

    private static ActivityDetailsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("id", id);
        ActivityDetailsActivity screen = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        // open returns only once mHeaderObj is set, so callers read the header's title and join
        // text after the details have loaded.
        TestSupport.waitFor(() -> screen.mHeaderObj != null);
        return screen;
    }

    /**
     * The join button's label is what the tests read as the sign-up state.
     */
    private static String join(ActivityDetailsActivity screen) {
        return ((TextView) screen.mHeaderView.findViewById(R.id.textview_join)).getText().toString();
    }

    @Test
    public void signUpWithdrawFavouriteAndComment() {
        ActivityDetailsActivity screen = open("201");
        // The seeded list holds one comment; the comment sent below makes it two.
        TestSupport.waitFor(() -> screen.mListAdapter.getCount() == 1);
        assertEquals("校园十佳歌手大赛", ((TextView) screen.mHeaderView.findViewById(R.id.textview_title)).getText().toString());
        assertEquals("我要报名", join(screen));

        screen.mHeaderView.findViewById(R.id.textview_join).performClick();
        // The join tap opens a dialog, and signing up needs that dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> "报名审核中".equals(join(screen)));
        assertEquals(Integer.valueOf(2), TestSupport.server().oldFeed().applyStatus("u1", "201"));
        // A second tap while in review withdraws with no dialog clicked, and afterwards u1 has no
        // apply status on 201 at all.
        screen.mHeaderView.findViewById(R.id.textview_join).performClick();
        TestSupport.waitFor(() -> "我要报名".equals(join(screen)));
        assertNull(TestSupport.server().oldFeed().applyStatus("u1", "201"));

        screen.onShareClick(null);
        // FAVOURITE is 5, the sixth board item counted from 0.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(FAVOURITE);
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is recorded for u1 under type 3 and id 201.
        assertTrue(TestSupport.server().oldFeed().favourite("u1", "3", "201"));

        ((CommentSpecialView) screen.findViewById(R.id.view_comment_special)).getEditView().setText("一定参加");
        screen.findViewById(R.id.tv_sendview).performClick();
        TestSupport.waitFor(() -> screen.mListAdapter.getCount() == 2);
        assertEquals("评论（2）", ((TextView) screen.mHeaderView.findViewById(R.id.tv_comment_num)).getText().toString());
        // The new comment is the discussion at index 1, after the seeded one.
        assertEquals("一定参加", TestSupport.server().oldFeed().discussions("3", "201").get(1).get("content").getAsString());
    }

    @Test
    public void fullActivityIsRefusedAndOneGoingOnCannotBeJoined() {
        ActivityDetailsActivity full = open("203");
        full.mHeaderView.findViewById(R.id.textview_join).performClick();
        // The refusal toast is checked with no waitFor, and no apply status is created for 203.
        assertEquals("报名人数已满（最多 1 人）", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.server().oldFeed().applyStatus("u1", "203"));

        ActivityDetailsActivity going = open("202");
        // An activity that is under way shows 进行中 on a disabled join button.
        assertEquals("进行中", join(going));
        assertFalse(going.mHeaderView.findViewById(R.id.textview_join).isEnabled());
    }
}
