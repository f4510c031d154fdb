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
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.ImageTextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older home tab (HomepageGethomelist): banners, the campus services (nine and "全部"), today's
 * courses whose tap opens the timetable, the news whose tap opens the item, the search entry and the
 * scan menu (ScanMenu_List) whose web entry opens its page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeFragmentTest {

    /** A screen of the current app's kind, which the older home tab expects as its host. */
    public static class Host extends BaseActivity {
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

    private Host host;
    private HomeFragment home;

    @Before
    public void openHome() {
        TestSupport.loginOlder("13800000001");
        host = Robolectric.buildActivity(Host.class).setup().get();
        home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TestSupport.waitFor(() -> TestSupport.texts(home.getView()).contains("校园摄影大赛获奖作品展"));
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void headerNewsAndTheirTaps() {
        RecyclerView services = home.getView().findViewById(R.id.rv_service);
        assertEquals(10, services.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(services).endsWith("全部\n"));
        RecyclerView courses = home.getView().findViewById(R.id.rv_course);
        assertTrue(courses.getAdapter().getItemCount() > 0);

        courses.getChildAt(0).performClick();
        assertEquals(CourseListActivity.class.getName(), next().getComponent().getClassName());

        RecyclerView news = home.swipeRecyclerView.getRecyclerView();
        row(news, "校园摄影大赛获奖作品展").performClick();
        Intent opened = next();
        assertEquals(ImageTextActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("103", opened.getStringExtra("id"));

        TestSupport.tap(home.getView().findViewById(R.id.ll_home_search));
        assertEquals(NewSearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void scanMenuOpensItsWebEntry() {
        TestSupport.tap(home.getView().findViewById(R.id.ll_home_menu));
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.rv_type);
        assertEquals("扫一扫\n校园卡\n校园地图\n", TestSupport.texts(items));

        View map = row(items, "校园地图");
        long now = SystemClock.uptimeMillis();
        float x = map.getLeft() + map.getWidth() / 2f, y = map.getTop() + map.getHeight() / 2f;
        items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent page = next();
        assertNotNull(page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("h5/map"));
    }
}
