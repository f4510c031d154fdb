/*
 * Hosts CampusFragment in a plain FragmentActivity, or inside MainFrameActivity, against the test
 * server, and checks the texts the campus list shows and the intent each tap starts. open() logs
 * in, waits for user info, adds the fragment and waits until the 热门课程 heading appears, so each
 * test that uses it starts from a loaded list. Taps go through TestSupport.tap, and the started
 * screen is read from the host's shadow, one intent per tap.
 */
package com.module.campus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.model.DataLoader;
import com.model.EventManager;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset_unlinkage.MainFrameActivity;
import com.pribebex.hsej.SecondHandandLostActivity;
import com.pribebex.hsej.StudyClassifyActivity;
import com.pribebex.hsej.phaset.deals.GroupBuyListActivity;
import com.pribebex.hsej.qualitycredit.QualityCreditHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The campus tab: my common services (CAMPUSCOMMON_LIST) head the list, then the home page's hot
 * services, work and courses (CampusGetHomePage); "add" edits my services, a service opens.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CampusFragmentTest {

    /** The tab, logged in. */
    private static View open() {
        TestSupport.server();
        // Logging out first makes loginAs start a new session whatever earlier tests left.
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        // User info is awaited before the fragment is added, so it is already loaded when the
        // fragment starts.
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so rv_campus can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CampusFragment()).commitNow();
        View list = host.findViewById(R.id.rv_campus);
        // Moves the scheduler on 300 ms, then polls until the 热门课程 heading near the end of the
        // list is present.
        TestSupport.advance(300);
        TestSupport.waitFor(() -> TestSupport.find(list, "热门课程") != null);
        return list;
    }

    @Test
    public void campusTabListsMyServicesThenTheHotOnesAndOpensThem() throws Exception {
        View list = open();
        // texts joins every visible text with newlines; 离校办理 and 一卡通 appear twice, once among my
        // services and once among the hot ones, and each section after mine ends its heading with
        // its own 更多.
        assertEquals("我的常用\n离校办理\n一卡通\n添加服务\n热门服务\n更多\n离校办理\n一卡通\n资产管理\n课程表\n"
                + "素质学分\n二手市场\n失物招领\n招聘服务\n团购\n"
                + "精品作业\n更多\n图书馆\n办事指南\n统一办事\n新生报到\n迎新入学\n热门课程\n更多\n精品课程\n", TestSupport.texts(list));
        FragmentActivity host = (FragmentActivity) list.getContext();

        TestSupport.tap(list, "添加服务");
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), edit.getComponent().getClassName());
        // The add entry opens the service list in edit mode.
        assertEquals(true, edit.getBooleanExtra("editable", false));

        TestSupport.tap(list, "图书馆");
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // 图书馆 opens WebViewActivity at the oldserv page of service 105.
        assertEquals(TestSupport.server().baseUrl() + "h5/oldserv/105", page.getStringExtra(WebViewActivity.kUrl));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tab is drawn
    public void theMainFramesCampusTabShowsItsBannerAtFullHeight() throws Exception {
        TestSupport.server();
        HttpClient.getInstance().logout();
        // Starts the whole main frame instead of the bare fragment, so the banner is measured
        // inside the real tab layout; this test does not log in.
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class)).setup().get();
        try {
            // Taps child 1 of the tab bar, the second tab, which the test name identifies as the
            // campus tab.
            TestSupport.tap(((ViewGroup) frame.findViewById(R.id.view_channel_tabbar)).getChildAt(1));
            TestSupport.advance(300);
            TestSupport.waitFor(() -> frame.findViewById(R.id.rv_campus) != null && TestSupport.find(frame.findViewById(R.id.rv_campus), "热门课程") != null);
            TestSupport.advance(100);
            TestSupport.screenshot(frame.getWindow().getDecorView(), "mainframe-campus");
            View banner = frame.findViewById(R.id.banner_campus);
            // The height is 150 dp converted to pixels and rounded, so at density 2.0 the banner
            // must be 300 px tall.
            assertEquals(Math.round(150 * banner.getResources().getDisplayMetrics().density), banner.getHeight());
        } finally {
            // The frame's handler is removed from the shared EventManager in finally, so it
            // receives no events in later tests even when an assertion fails.
            EventManager.getInstance().removeHandlerListenner(ReflectionHelpers.getField(frame, "mHandler"));
        }
    }

    @Test
    public void servicesWithABuiltScreenOpenIt() throws Exception {
        View list = open();
        FragmentActivity host = (FragmentActivity) list.getContext();
        // Each row holds the text to tap, the activity it must start and the nativeCode extra it
        // must carry, read with 0 as the default when the extra is absent.
        Object[][] opens = {{"素质学分", QualityCreditHomepageActivity.class, 0}, {"二手市场", SecondHandandLostActivity.class, 1},
                {"失物招领", SecondHandandLostActivity.class, 2}, {"招聘服务", SecondHandandLostActivity.class, 3},
                {"团购", GroupBuyListActivity.class, 0}, {"统一办事", StudyClassifyActivity.class, 0},
                {"新生报到", com.pribebex.hsej.NewEnrolActivity.class, 0},
                {"迎新入学", com.pribebex.hsej.phaset.enrollment.activity.NewEnrolActivity.class, 0}};
        // The intents for 招聘服务 and 统一办事 are kept so those screens can be started after the loop.
        Intent jobsIntent = null, affairsIntent = null;
        for (Object[] open : opens) {
            // Each tap is followed at once by taking its started intent, so the next row reads
            // only its own.
            TestSupport.tap(list, (String) open[0]);
            Intent screen = shadowOf(host).getNextStartedActivity();
            // The service name is the assertion message, so a failing row says which service it
            // was.
            assertEquals(open[0].toString(), ((Class<?>) open[1]).getName(), screen.getComponent().getClassName());
            assertEquals(open[0].toString(), open[2], screen.getIntExtra("nativeCode", 0));
            jobsIntent = "招聘服务".equals(open[0]) ? screen : jobsIntent;
            affairsIntent = "统一办事".equals(open[0]) ? screen : affairsIntent;
        }
        // the affairs of 统一办事 by classification, and the job posts
        StudyClassifyActivity affairs = Robolectric.buildActivity(StudyClassifyActivity.class, affairsIntent).setup().get();
        // The affairs screen, started with the captured intent, must load and list 毕业离校手续.
        TestSupport.waitFor(() -> TestSupport.find(affairs.findViewById(R.id.puulto_listview), "毕业离校手续") != null);
        SecondHandandLostActivity jobs = Robolectric.buildActivity(SecondHandandLostActivity.class, jobsIntent).setup().get();
        // 招聘服务 opens SecondHandandLostActivity with nativeCode 3; that screen titles itself 招聘服务
        // and lists job posts.
        assertEquals("招聘服务", ((TextView) jobs.findViewById(R.id.textview_navibar_title)).getText().toString());
        TestSupport.waitFor(() -> TestSupport.find(jobs.findViewById(R.id.pullto_listview), "图书馆勤工助学") != null);
    }
}
