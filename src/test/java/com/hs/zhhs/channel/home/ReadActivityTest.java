/*
 * Tests the article reader opened from the home feed. They cover rendering and picture caching,
 * the picture preview, posting and withdrawing comments, comment paging on scroll, the checks
 * before commenting, replies, favourites, sharing, and expanding long replies. open, post, pause,
 * toast and popup are helpers shared by all tests: open pauses first and taps a feed row, and
 * pause keeps taps 700 ms apart. Comments and favourites are checked both on screen and in what
 * the test server stores.
 */
package com.hs.zhhs.channel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.http.TaskListenerAdapter;
import com.hs.zhhs.common.utils.CacheHandler;
import com.hs.zhhs.common.utils.MD5;
import com.hs.zhhs.common.widget.read.CommentItem;
import com.hs.zhhs.common.widget.read.CommentReply;
import com.hs.zhhs.common.widget.read.adapter.DiscussAdapter;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReadActivityTest {

    @Test
    public void readsAnArticleOfTheFeedAndPreviewsItsPicture() throws Exception {
        String picture = TestSupport.server().baseUrl() + "img/p1.png";
        // The added article is the newest, so it is first in the feed and open(main, 0) reaches
        // it.
        String id = TestSupport.server().addArticle("带图的资讯", "<p>图片新闻正文</p><img src=\"" + picture + "\">");
        try {
            MainActivity main = TestSupport.startMain();
            ReadActivity read = open(main, 0);

            CustomWebview web = (CustomWebview) ((ViewGroup) read.findViewById(R.id.rl_webview_container)).getChildAt(0);
            ShadowWebView page = shadowOf(web);
            // The reader loads generated HTML through loadDataWithBaseURL, and that HTML carries
            // both the title and the body.
            String html = page.getLastLoadDataWithBaseURL().data;
            assertTrue(html.contains("带图的资讯") && html.contains("图片新闻正文"));
            // Calling onPageFinished by hand starts the picture step: the picture is saved in the
            // web image cache as its URL's MD5 plus ".jpg", and a replaceImageUrl script is then
            // loaded into the page.
            page.getWebViewClient().onPageFinished(web, null);
            TestSupport.waitFor(() -> page.getLastLoadedUrl() != null && page.getLastLoadedUrl().startsWith("javascript:replaceImageUrl"));
            String md5 = MD5.getStringMD5String(picture);
            assertTrue(new File(CacheHandler.getSaveWebImageCacheDir(read), md5 + ".jpg").length() > 0);
            ((CustomWebview.JavascriptInterfaces) page.getJavascriptInterface("imgClickListener")).openImage(md5, picture);
            TestSupport.advance(500);
            PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(preview.isShowing());
            // The preview counter reads "1/1" because the article holds one picture.
            assertEquals("1/1\n", TestSupport.texts(preview.getContentView()));
        } finally {
            TestSupport.server().removeArticle(id);
        }
    }

    @Test
    public void postsACommentWithAnEmojiAndWithdrawsIt() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs("13800000001", "123456");
        ReadActivity read = open(main, 0);
        RecyclerView list = read.findViewById(R.id.rv_discuss);
        TextView count = read.findViewById(R.id.view_disscuss_count);
        // Newest first, each with its replies under it.
        String shown = TestSupport.texts(list);
        // By position in the text, the newer 典礼很精彩 comes before the older 欢迎新同学！, and the reply ":
        // 谢谢老师！" follows its parent.
        assertTrue(shown, shown.indexOf("典礼很精彩") < shown.indexOf("欢迎新同学！")
                && shown.indexOf("欢迎新同学！") < shown.indexOf(": 谢谢老师！"));
        assertEquals("全部评论(2)", count.getText().toString());

        read.findViewById(R.id.button_opencomment).performClick();
        View input = popup().getContentView();
        EditText text = input.findViewById(R.id.edittext);
        text.setText("欢迎");
        // The caret at index 2, the end of "欢迎", makes the emoji go after the text.
        text.setSelection(2);
        // This button swaps the keyboard for the emoji panel, and 100 ms lets the panel lay out
        // its rows.
        input.findViewById(R.id.fl_change_button).performClick();
        TestSupport.advance(100);
        RecyclerView emojis = input.findViewById(R.id.rv_emoji);
        emojis.getChildAt(0).performClick();
        pause();
        input.findViewById(R.id.tv_sendview).performClick();
        TestSupport.settle();
        // The stand-in's JSON classes come from another class loader: read them as text.
        List<?> stored = TestSupport.server().comments("a1");
        assertTrue(stored.get(stored.size() - 1).toString().contains("\"content\":\"欢迎\uD83D\uDE00\""));
        assertEquals("全部评论(3)", count.getText().toString());
        // Newest first, so the new comment sits at adapter position 0.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("欢迎\uD83D\uDE00", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        pause();
        // The row's menu opens a popup whose delete entry withdraws the comment on the server and
        // in the list.
        row.findViewById(R.id.fl_menu).performClick();
        popup().getContentView().findViewById(R.id.ll_delete).performClick();
        TestSupport.settle();
        // Back to the three entries a1 held before the post.
        assertEquals(3, TestSupport.server().comments("a1").size());
        assertEquals("全部评论(2)", count.getText().toString());
        assertEquals("典礼很精彩", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void commentsPageAsTheReaderReachesTheEnd() throws Exception {
        String id = TestSupport.server().addArticle("评论很多的资讯", null);
        try {
            MainActivity main = TestSupport.startMain();
            TestSupport.loginAs("13800000001", "123456");
            for (int i = 1; i <= 6; i++) {
                // Six comments are posted before the reader opens, through the same request the
                // reader uses.
                post(id, "第" + i + "条");
            }
            ReadActivity read = open(main, 0);
            RecyclerView list = read.findViewById(R.id.rv_discuss);
            // The first page shows five comments, while the header counts all six.
            assertEquals(5, list.getAdapter().getItemCount());
            assertEquals("全部评论(6)", ((TextView) read.findViewById(R.id.view_disscuss_count)).getText().toString());

            NestedScrollView scroller = read.findViewById(R.id.scroller);
            // Scrolling to the bottom of the scroll view's content loads the next page, which
            // brings the oldest, "第1条", and leaves the load row at its end text.
            scroller.scrollTo(0, scroller.getChildAt(0).getMeasuredHeight());
            TestSupport.settle();
            assertEquals(6, list.getAdapter().getItemCount());
            assertTrue(TestSupport.texts(list).contains("第1条"));
            assertEquals("没有更多了\n", TestSupport.texts(read.findViewById(R.id.view_loadMore)));
        } finally {
            TestSupport.server().removeArticle(id);
        }
    }

    @Test
    public void commentingNeedsALoginAnOpenArticleAndSomeText() throws Exception {
        MainActivity main = TestSupport.startMain();
        ReadActivity read = open(main, 0);
        read.findViewById(R.id.button_opencomment).performClick();
        // Without a login, the comment button opens the login screen instead of the input.
        assertEquals(LoginActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());

        TestSupport.loginAs("13800000001", "123456");
        // a2 is closed to comments.
        ReadActivity closed = open(main, 1);
        pause();
        closed.findViewById(R.id.button_opencomment).performClick();
        assertEquals("该资讯暂不支持评论", toast());

        pause();
        read.findViewById(R.id.button_opencomment).performClick();
        View input = popup().getContentView();
        ((EditText) input.findViewById(R.id.edittext)).setText("   ");
        pause();
        input.findViewById(R.id.tv_sendview).performClick();
        TestSupport.settle();
        assertEquals("请先评论～～", toast());
        assertEquals(3, TestSupport.server().comments("a1").size());
    }

    @Test
    public void aReplyQuotesTheCommentItAnswers() throws Exception {
        String id = TestSupport.server().addArticle("可回复的资讯", null);
        try {
            MainActivity main = TestSupport.startMain();
            TestSupport.loginAs("13800000001", "123456");
            post(id, "有人吗");
            ReadActivity read = open(main, 0);
            RecyclerView list = read.findViewById(R.id.rv_discuss);
            pause();
            // The reply button of the only comment opens the input with a quote of the form "回复
            // <name>: 有人吗"; only the ends are checked.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reply_button).performClick();
            View input = popup().getContentView();
            String quote = ((TextView) input.findViewById(R.id.tv_other_reply)).getText().toString();
            assertTrue(quote, quote.startsWith("回复 ") && quote.endsWith(": 有人吗"));
            ((EditText) input.findViewById(R.id.edittext)).setText("在的");
            pause();
            input.findViewById(R.id.tv_sendview).performClick();
            TestSupport.settle();
            // The server then holds two entries for this article: the comment and its reply.
            assertEquals(2, TestSupport.server().comments(id).size());
            assertEquals("在的", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
        } finally {
            TestSupport.server().removeArticle(id);
        }
    }

    @Test
    public void theReaderAddsAndRemovesAFavourite() throws Exception {
        MainActivity main = TestSupport.startMain();
        ReadActivity read = open(main, 0);
        ImageView heart = read.findViewById(R.id.iv_info_detail_like);
        read.findViewById(R.id.button_like).performClick();
        // Adding a favourite also needs a login.
        assertEquals(LoginActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());

        TestSupport.loginAs("13800000001", "123456");
        pause();
        read.findViewById(R.id.button_like).performClick();
        TestSupport.settle();
        // The server's list for the user now holds a1, and the heart is redrawn from the collected
        // icon; a second tap empties the list and restores the plain icon.
        assertEquals(List.of("a1"), TestSupport.server().articleFavourites("13800000001"));
        assertEquals("收藏成功", toast());
        assertEquals(R.mipmap.comment_collected, shadowOf(heart.getDrawable()).getCreatedFromResId());

        read.findViewById(R.id.button_like).performClick();
        TestSupport.settle();
        assertEquals(List.of(), TestSupport.server().articleFavourites("13800000001"));
        assertEquals(R.mipmap.comment_collect, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theRightButtonSharesTheArticleToWeChat() throws Exception {
        MainActivity main = TestSupport.startMain();
        ReadActivity read = open(main, 0);
        // The right button opens the share dialog, and share_wx_pyq picks WEIXIN_CIRCLE.
        read.findViewById(R.id.fl_right_more).performClick();
        TestSupport.latestDialog().findViewById(R.id.share_wx_pyq).performClick();
        // getShared records every share made; the last entry is this tap's, with a1's share URL
        // and title.
        List<ShareAction> shared = ShareAction.getShared();
        ShareAction last = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, last.getPlatform());
        assertEquals("https://news.example/app/share/a1", last.getMedia().toUrl());
        assertEquals("示例大学举行2025级新生开学典礼", last.getMedia().getTitle());
        assertEquals("分享成功", toast());
    }

    /** A reply longer than three lines opens on a tap and closes on the next one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lines break at the real glyph widths
    public void aLongReplyOpensAndClosesOnATap() throws Exception {
        MainActivity main = TestSupport.startMain();
        ReadActivity read = open(main, 0);
        RecyclerView list = read.findViewById(R.id.rv_discuss);
        // The search assumes some comment has a reply; without one, get would throw past the
        // list's end.
        List<CommentItem.Data> comments = ((DiscussAdapter) list.getAdapter()).getDatas();
        int row = 0;
        while (comments.get(row).getChildren().isEmpty()) {
            row++;
        }
        CommentItem.Data reply = comments.get(row).getChildren().get(0);
        // Forty copies make 200 characters, well over three lines at 360 dp, and notifyItemChanged
        // rebinds the row with the new text.
        reply.setContent("谢谢老师！".repeat(40));
        list.getAdapter().notifyItemChanged(row);
        TestSupport.advance(100);
        ViewGroup replies = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.consLayout_other_reply);
        View expandable = replies.getChildAt(0);
        TextView content = expandable.findViewById(R.id.tv_content);
        TextView more = expandable.findViewById(R.id.tv_expand);
        // The first tap expands: the label turns to collapse, the expand flag to 1, and the height
        // fits every line, line height times line count.
        expandable.performClick();
        TestSupport.advance(300);
        assertEquals(read.getString(R.string.collapse), more.getText().toString());
        assertEquals(1, reply.getExpand());
        assertEquals(content.getLineHeight() * content.getLineCount(), content.getHeight());
        // The second tap folds the reply again and sets the flag back to 0.
        expandable.performClick();
        assertEquals(read.getString(R.string.expand), more.getText().toString());
        assertEquals(0, reply.getExpand());
    }

    /** Posts a comment as the logged-in user, as the reader does. */
    private static void post(String articleId, String content) {
        // The body nests the article id and the text under "param", as HttpClient expects for
        // ArticleComment.
        Map<String, Object> comment = new HashMap<>();
        comment.put("articleId", articleId);
        comment.put("content", content);
        HashMap<String, Object> params = new HashMap<>();
        params.put("param", comment);
        // The callback fills the one-element array, and waitFor polls until taskFinished has run.
        Object[] done = new Object[1];
        HttpClient.getInstance().startTask(HttpHelper.TaskType.ArticleComment, new TaskListenerAdapter() {
            @Override
            public void taskFinished(HttpHelper.TaskType type, HttpItem item) {
                done[0] = item;
            }
        }, params, CommentReply.class);
        TestSupport.waitFor(() -> done[0] != null);
    }

    /** Opens the news at this index of the home feed. */
    private static ReadActivity open(MainActivity main, int index) throws Exception {
        pause();
        RecyclerView feed = ((SwipeRecyclerView) main.findViewById(R.id.sr_refresh)).getRecyclerView();
        // Feed position index + 1 skips the header row; scrolling there first makes sure that
        // row's view holder exists.
        feed.scrollToPosition(index + 1);
        TestSupport.advance(100);
        feed.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        ReadActivity read = TestSupport.next(main);
        TestSupport.settle();
        return read;
    }

    /** The app drops a tap that comes less than 600 ms (wall clock) after the one before. */
    private static void pause() throws InterruptedException {
        // 700 ms leaves a margin over the 600 ms the app needs between taps.
        Thread.sleep(700);
    }

    private static String toast() {
        // The app's toast uses its own layout, so the text is read from its title_tv.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv)).getText().toString();
    }

    private static PopupWindow popup() {
        // Moving the clock 100 ms lets the popup show before the latest one is looked up.
        TestSupport.advance(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
