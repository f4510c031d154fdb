/*
 * Tests the home feed on a 360 by 640 dp screen. They cover paging of the news list, reloads on
 * pull, tab retap and login, and a retry after a failed page. They also cover taps on the banner
 * and service tiles, a notification prompt that stays hidden for a day, and push content opened
 * only once after start. Tests that need a second page add five articles to the test server first
 * and remove them in finally, so later tests see the seed data again. Item counts follow from a
 * header row, pages of 10 news and a load row: 12 rows for one page, and 14 once the second page
 * brings the last two of the 12 news.
 */
package com.hs.zhhs.channel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.GuideActivity;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.view.TabbarView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.hs.zhhs.common.widget.web.WebViewActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeFragmentTest {

    @Test
    public void feedPagesAndRetapOfTheTabReloadsTheFirstPage() throws Exception {
        List<String> added = addNews();
        try {
            MainActivity main = TestSupport.startMain();
            // The adapter of the inner RecyclerView counts the header, the news and the load row.
            RecyclerView feed = ((SwipeRecyclerView) main.findViewById(R.id.sr_refresh)).getRecyclerView();
            String header = TestSupport.texts(main.findViewById(R.id.rv_service));
            // Without a login the header shows the guest tiles, among them 课表查询 and 校历.
            assertTrue(header, header.contains("课表查询") && header.contains("校历"));
            // The header row, the first page of 10 news and the load row.
            assertEquals(12, feed.getAdapter().getItemCount());

            // Scrolling far past the end brings the load row into view, which asks for page two;
            // settle waits for it to arrive.
            feed.scrollBy(0, 100000);
            TestSupport.settle();
            assertEquals(14, feed.getAdapter().getItemCount());
            feed.scrollBy(0, 100000);
            // A further scroll with nothing left to load shows the end text on the load row.
            assertTrue(TestSupport.texts(feed).contains("没有更多了"));

            // A pull starts at the top of the list.
            feed.scrollBy(0, -100000);
            // The pull drops the second page, back to 12 rows, and the next scroll loads page two
            // again, so paging restarts from the first page after a refresh.
            pull((SwipeRecyclerView) main.findViewById(R.id.sr_refresh));
            TestSupport.settle();
            assertEquals(12, feed.getAdapter().getItemCount());
            feed.scrollBy(0, 100000);
            TestSupport.settle();
            assertEquals(14, feed.getAdapter().getItemCount());

            TabbarView tabbar = main.findViewById(R.id.tabbar_view_id);
            // Tapping the home tab while it is already shown reloads page one and scrolls to the
            // top, position 0.
            tabbar.getChildAt(0).performClick();
            TestSupport.settle();
            assertEquals(12, feed.getAdapter().getItemCount());
            assertEquals(0, ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition());
            // The reloaded first page pages on again.
            feed.scrollBy(0, 100000);
            TestSupport.settle();
            assertEquals(14, feed.getAdapter().getItemCount());
        } finally {
            added.forEach(TestSupport.server()::removeArticle);
        }
    }

    @Test
    public void aFailedLoadMoreLoadsThatPageOnTheNextTry() throws Exception {
        List<String> added = addNews();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the finally block can give the app its network back even if an assertion fails.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        try {
            MainActivity main = TestSupport.startMain();
            RecyclerView feed = ((SwipeRecyclerView) main.findViewById(R.id.sr_refresh)).getRecyclerView();
            assertEquals(12, feed.getAdapter().getItemCount());

            // The second page fails at once: no network.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            feed.scrollBy(0, 100000);
            // The network is back. A small scroll up and a scroll down again bring the load row
            // back into view for a second try.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            feed.scrollBy(0, -100);
            feed.scrollBy(0, 100000);
            TestSupport.settle();
            // 14 rows show that the retry fetched the same second page that failed, not the page
            // after it.
            assertEquals(14, feed.getAdapter().getItemCount());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
            added.forEach(TestSupport.server()::removeArticle);
        }
    }

    @Test
    public void aLoginReloadsTheFirstPageWithTheUsersServices() throws Exception {
        List<String> added = addNews();
        try {
            MainActivity main = TestSupport.startMain();
            RecyclerView feed = ((SwipeRecyclerView) main.findViewById(R.id.sr_refresh)).getRecyclerView();
            feed.scrollBy(0, 100000);
            TestSupport.settle();
            // Two pages are in, so the reload below can be seen as a drop back to 12 rows.
            assertEquals(14, feed.getAdapter().getItemCount());

            TestSupport.loginAs("13800000001", "123456");
            // As the login screen announces a login.
            ZCRxBus.getDefault().post(new NoticeEvent(10001, null));
            TestSupport.settle();
            // The login event reloads page one, so the count falls from 14 to 12.
            assertEquals(12, feed.getAdapter().getItemCount());
            feed.scrollBy(0, -100000);
            // After login the header holds only the tiles returned for this user, two of them.
            assertEquals("课表查询\n校园卡\n", TestSupport.texts(main.findViewById(R.id.rv_service)));
        } finally {
            added.forEach(TestSupport.server()::removeArticle);
        }
    }

    @Test
    public void bannerAndServiceTapsOpenTheirTargets() throws Exception {
        MainActivity main = TestSupport.startMain();
        // The banner's pages live in a looping RecyclerView, so adapter positions keep rising as
        // it turns.
        RecyclerView pages = main.findViewById(R.id.cbLoopViewPager);
        // The banner turns every 3 s over its two pages: an article, then a web page.
        for (int turn = 0; turn < 2; turn++) {
            View page = pages.getChildAt(0);
            // The test takes even positions as the article page and odd ones as the web page;
            // child 0 is whichever page shows now.
            boolean article = pages.getChildAdapterPosition(page) % 2 == 0;
            page.performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (article) {
                assertEquals(ReadActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals("a1", opened.getStringExtra("articleIdKey"));
            } else {
                assertEquals(TestSupport.server().baseUrl() + "h5/banner/b2", opened.getStringExtra(WebViewActivity.kUrl));
            }
            // Moving the clock by 3000 ms turns the banner, so the second pass taps the other
            // page.
            TestSupport.advance(3000);
        }

        RecyclerView services = main.findViewById(R.id.rv_service);
        // 课表查询 needs a login, 校历 does not.
        services.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        services.getChildAt(5).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "h5/serv/s8", web.getStringExtra(WebViewActivity.kUrl));
    }

    @Test
    public void aClosedNotificationPromptStaysHiddenForADay() throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With notifications off, the prompt to turn them on shows at start.
        shadowOf(manager).setNotificationsEnabled(false);
        MainActivity main = TestSupport.startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.open_push).getVisibility());
        main.findViewById(R.id.close_push).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.open_push).getVisibility());

        // A fresh start keeps the prompt hidden, because the close time stored under
        // openPushTimeKey is less than a day old.
        main = TestSupport.startMain();
        assertEquals(View.GONE, main.findViewById(R.id.open_push).getVisibility());
        // Moving the stored close time back 25 hours, 90,000,000 ms, puts it past the one-day
        // window, so the next start shows the prompt again.
        PreferencesUtils.putLong("openPushTimeKey", System.currentTimeMillis() - 25 * 3600 * 1000L);
        main = TestSupport.startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.open_push).getVisibility());
    }

    @Test
    public void pushContentOpensOnceAfterTheFirstPage() throws Exception {
        // The app at its splash screen; the push opens the splash screen again with its content.
        Activity first = TestSupport.launch();
        String content = "{\"servUrl\":\"" + TestSupport.server().baseUrl() + "h5/serv/s8\",\"servType\":\"H5\","
                + "\"loginType\":\"NONE\",\"name\":\"校历\",\"servId\":\"s8\"}";
        // Builds the push intent for GuideActivity with the content, and the test then starts that
        // activity from the recorded intent.
        GuideActivity.startPushGuidActivity(first, content);
        Intent push = shadowOf(first).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, push).setup().get();
        // The splash screen first asks for privacy consent; agreeing and moving the clock 2000 ms
        // lets it go on to the main screen.
        TestSupport.latestDialog().findViewById(R.id.tv_pop_privacy_agree).performClick();
        TestSupport.advance(2000);
        MainActivity main = TestSupport.next(guide);
        TestSupport.settle();
        // Once the first page is in, the main screen opens the pushed service page.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "h5/serv/s8", opened.getStringExtra(WebViewActivity.kUrl));

        ((TabbarView) main.findViewById(R.id.tabbar_view_id)).getChildAt(0).performClick();
        TestSupport.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Five more news than the seven of the seed data, so the feed has a second page. */
    private static List<String> addNews() {
        // The returned ids let the caller remove exactly these articles afterwards.
        List<String> added = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            added.add(TestSupport.server().addArticle("新增资讯" + i, null));
        }
        return added;
    }

    /** A pull on the list, as SwipeRefreshLayout reports it when the finger lets go. */
    private static void pull(SwipeRecyclerView view) throws Exception {
        // The listener the app registered sits in the private mListener field, which has no
        // getter, so reflection reads it; setRefreshing(true) first gives the spinner state a real
        // pull would have.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        view.getSwipeRefreshLayout().setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view.getSwipeRefreshLayout())).onRefresh();
    }
}
