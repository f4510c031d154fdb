/*
 * Each test starts from openHome: an older-style login, then a HomeFragment added to Host, a
 * BaseActivity subclass whose hooks do nothing. openHome waits until a news headline is shown, so
 * the header and lists have loaded. Tests pick a list row by its text with row(), click it, and
 * read the started screen with next(). The scan menu is a PopupWindow whose rows get a synthetic
 * down and up touch; menuEntry returns the page that touch started. The tall h1600dp screen lets
 * the lists lay out enough rows to find them.
 */
package com.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.module.campus.NewSearchActivity;
import com.pribebex.hsej.CourseListActivity;
import com.pribebex.hsej.InformationDetailsActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.ImageTextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older home tab (HomepageGethomelist): banners whose tap opens the news, the campus services (nine
 * and "全部") whose tap opens the service, today's courses whose tap opens the timetable, the news whose
 * tap opens the item, the search entry and the scan menu (ScanMenu_List) whose web entry opens its page
 * and whose campus card opens the card page with the user's codes.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeFragmentTest {

    /** A screen of the current app's kind, which the older home tab expects as its host. */
    public static class Host extends BaseActivity {
        /**
         * Host supplies no binding and no layout id; its only content is the fragment each test
         * adds.
         */
        @Override
        protected ViewBinding getViewBinding() {
            return null;
        }

        @Override
        protected int getContentViewId() {
            return 0;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        protected void initData() {
        }
    }

    /**
     * Both fields are rebuilt in openHome before every test.
     */
    private Host host;
    private HomeFragment home;

    @Before
    public void openHome() {
        TestSupport.loginOlder("13800000001");
        host = Robolectric.buildActivity(Host.class).setup().get();
        home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Polls until the news list shows a known headline, so every test sees a loaded home tab.
        TestSupport.waitFor(() -> TestSupport.texts(home.getView()).contains("校园摄影大赛获奖作品展"));
    }

    /**
     * Looks only at the list's attached children, which are the rows a RecyclerView has laid out,
     * and returns the first whose text contains the given text. If none matches, it throws
     * AssertionError naming the text, which fails the test.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private Intent next() {
        // Consumes the host's next started intent; it is null when nothing was started.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void headerNewsAndTheirTaps() {
        RecyclerView services = home.getView().findViewById(R.id.rv_service);
        // Nine services plus "全部", which the next line requires to be the last tile.
        assertEquals(10, services.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(services).endsWith("全部\n"));
        RecyclerView courses = home.getView().findViewById(R.id.rv_course);
        assertTrue(courses.getAdapter().getItemCount() > 0);
        // (?s) lets . cross line breaks. The pattern asks for a period label such as "第1-2节" with
        // no second "节" right after it, so "第1-2节节" fails. The message prints the course texts on
        // failure.
        assertTrue(TestSupport.texts(courses), TestSupport.texts(courses).matches("(?s).*第\\d+-\\d+节(?!节).*"));

        courses.getChildAt(0).performClick();
        assertEquals(CourseListActivity.class.getName(), next().getComponent().getClassName());

        // The news rows sit inside the fragment's swipeRecyclerView, reached through its
        // getRecyclerView.
        RecyclerView news = home.swipeRecyclerView.getRecyclerView();
        row(news, "校园摄影大赛获奖作品展").performClick();
        Intent opened = next();
        assertEquals(ImageTextActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("103", opened.getStringExtra("id"));

        TestSupport.tap(home.getView().findViewById(R.id.ll_home_search));
        assertEquals(NewSearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void bannerAndServiceTileOpenWhatTheyName() {
        RecyclerView pages = home.getView().findViewById(R.id.cbLoopViewPager);
        // The parity of the first child's adapter position decides which banner page is showing;
        // only an even position is clicked straight away.
        if (pages.getChildAdapterPosition(pages.getChildAt(0)) % 2 != 0) {
            TestSupport.advance(3000); // the banner turns to its first page, the news
        }
        pages.getChildAt(0).performClick();
        Intent news = next();
        assertEquals(InformationDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("101", news.getStringExtra("id"));

        RecyclerView services = home.getView().findViewById(R.id.rv_service);
        row(services, "成绩查询").performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page address sits somewhere in the extras, so the bundle's string form is searched;
        // on failure the message shows the extras.
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("h5/score"));
    }

    /** Opens the scan menu and taps its entry; the screen it started. */
    private Intent menuEntry(String name) {
        TestSupport.tap(home.getView().findViewById(R.id.ll_home_menu));
        // The menu appears as a popup window, so the test waits for one and then takes the latest.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.rv_type);
        // The exact text pins all three entries and their order.
        assertEquals("扫一扫\n校园卡\n校园地图\n", TestSupport.texts(items));

        View entry = row(items, name);
        long now = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the list, the same coordinates its dispatchTouchEvent
        // receives, so this is the row's centre inside the list.
        float x = entry.getLeft() + entry.getWidth() / 2f, y = entry.getTop() + entry.getHeight() / 2f;
        items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so the list's touch handling
        // sees a tap on that row.
        items.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent page = next();
        // Fails here if the touch started no screen.
        assertNotNull(page);
        return page;
    }

    @Test
    public void scanMenuOpensItsWebEntry() {
        Intent page = menuEntry("校园地图");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("h5/map"));
    }

    @Test
    public void campusCardPageGetsTheUsersCodes() {
        // The card page's url carries image addresses built from the server's base url plus
        // "img/", kept in img as the common prefix.
        String url = menuEntry("校园卡").getStringExtra("url"), img = TestSupport.server().baseUrl() + "img/";
        // The qrcode and barcodeByXh images are tied to the user's numbers, for example
        // barcode-2021000001.png. The first barcode is checked only up to "barcode-".
        assertTrue(url, url.contains("?qrcode=" + img + "qrcode-P2021000001.png&barcode=" + img + "barcode-")
                && url.contains("&barcodeByXh=" + img + "barcode-2021000001.png&"));
    }
}
