/*
 * Drives the services tab (ServerFragment) and the screens it opens against the shared test
 * server. Its sections are favourites (我的服务, shown only when logged in), topics (专题服务), categories
 * (服务分类) and hot services (热门服务). Tests read a section with section() and TestSupport.texts, tap
 * by visible text and follow the started intents with TestSupport.next. startLoggedIn writes
 * favourites through the CollectCampus task and then posts event 10001. saveBack passes the edit
 * screen's result back to MainActivity. The 2000dp-high screen gives the lists room to lay out
 * their rows, since texts() reads only views that exist.
 */
package com.hs.zhhs.channel.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.campus.adapter.CampusServiceListView;
import com.hs.zhhs.channel.campus.adapter.ItemTouchCallBack;
import com.hs.zhhs.channel.campus.info.InfoTabberActivity;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.http.TaskListenerAdapter;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.hs.zhhs.common.widget.view.TabbarView;
import com.hs.zhhs.common.widget.web.WebViewActivity;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServerFragmentTest {

    @Test
    public void servicesHomeShowsFavouritesTopicsCategoriesAndHots() throws Exception {
        // The favourites s1 and s4 show, in that order, as 课表查询 and 校园卡.
        MainActivity main = startLoggedIn("13800000001", "123456", "s1", "s4");
        View tab = servicesTab(main);
        assertEquals("我的服务\n编辑\n课表查询\n校园卡\n", TestSupport.texts(section(tab, "我的服务")));
        assertEquals(2, list(section(tab, "专题服务")).getChildCount());
        assertEquals("服务分类\n查看全部\n学习服务\n生活服务\n办事大厅\n", TestSupport.texts(section(tab, "服务分类")));
        // The stand-in ranks hots by visits; the tag is the identity the services page returned.
        assertTrue(TestSupport.texts(section(tab, "热门服务")).startsWith("热门服务\n学生\n"));
    }

    @Test
    public void topicsAndFavouritesNeedLogin() throws Exception {
        // Logged out, so find() returns null for the favourites title.
        MainActivity main = TestSupport.startMain();
        View tab = servicesTab(main);
        assertNull(TestSupport.find(tab, "我的服务"));
        assertTrue(TestSupport.texts(section(tab, "热门服务")).startsWith("热门服务\n游客\n"));
        // A topic tapped while logged out records LoginActivity as the next started activity, and
        // nothing opens.
        list(section(tab, "专题服务")).getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // loginAs only stores the tokens and posts no event; the second tap sees the stored login.
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.advance(1000);
        list(section(tab, "专题服务")).getChildAt(0).performClick();
        WebViewActivity page = TestSupport.next(main);
        // The page URL is the server's base URL, the topic id t1 and the access token stored at
        // that moment.
        assertEquals(TestSupport.server().baseUrl() + "h5/topicinfo/#/?id=t1&token="
                + HttpClient.getInstance().getAccessToken(), loadedUrl(page));
    }

    @Test
    public void hotServiceOpensItsPageAndCountsTheVisit() throws Exception {
        MainActivity main = startLoggedIn("13800000001", "123456", "s1", "s4");
        // The server is shared across tests, so the count is read first and only the increment is
        // checked.
        int hits = TestSupport.server().serviceHits("s4");
        // Searching only the hot section keeps the tap off the 校园卡 tile that the favourites
        // section also shows.
        tapAndWait(section(servicesTab(main), "热门服务"), "校园卡");
        WebViewActivity page = TestSupport.next(main);
        // This gives the visit-count request time to reach the server.
        TestSupport.settle();
        assertEquals(TestSupport.server().baseUrl() + "h5/serv/s4?token="
                + HttpClient.getInstance().getAccessToken(), loadedUrl(page));
        assertEquals(hits + 1, TestSupport.server().serviceHits("s4"));
    }

    @Test
    public void servicesOpenByLoginTypeAndServType() throws Exception {
        MainActivity main = TestSupport.startMain();
        View tab = servicesTab(main);
        // TOKEN needs the login first.
        tapAndWait(section(tab, "热门服务"), "校园卡");
        // 校园卡 needs a token, so while logged out only the login screen is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // ARTICLE (login NONE) opens, without login, the news column named by servUrl.
        tapAndWait(tab, "生活服务");
        ServerListActivity list = TestSupport.next(main);
        TestSupport.settle();
        // srRefresh holds the 生活服务 category's rows, and 校园资讯 is one of them.
        tapAndWait(list.mBinding.srRefresh, "校园资讯");
        Intent news = shadowOf(list).getNextStartedActivity();
        assertEquals(InfoTabberActivity.class.getName(), news.getComponent().getClassName());
        // The news column id "news" comes from that service's servUrl.
        assertEquals("news", news.getStringExtra("id"));
    }

    @Test
    public void categoryTileListsThatCategory() throws Exception {
        MainActivity main = TestSupport.startMain();
        tapAndWait(servicesTab(main), "办事大厅");
        ServerListActivity list = TestSupport.next(main);
        TestSupport.settle();
        // The list screen takes the tapped category's name as its title and lists only that
        // category's services.
        assertEquals("办事大厅", ((TextView) list.findViewById(R.id.navbar_title_tv_id)).getText().toString());
        assertEquals("请假申请\n校历\n", TestSupport.texts(list.mBinding.srRefresh));
    }

    @Test
    public void allServicesListsEveryCategoryUnderTheBanner() throws Exception {
        MainActivity main = TestSupport.startMain();
        tapAndWait(servicesTab(main), "查看全部");
        ServerListActivity list = TestSupport.next(main);
        TestSupport.settle();
        RecyclerView rows = list.mBinding.srRefresh.getRecyclerView();
        // The first row wraps the banner, and the category rows follow it.
        assertTrue(((ViewGroup) rows.getChildAt(0)).getChildAt(0) instanceof CommonBanner);
        assertEquals("学习服务\n课表查询\n成绩查询\n图书借阅\n生活服务\n校园卡\n宿舍报修\n校园资讯\n办事大厅\n请假申请\n校历\n",
                TestSupport.texts(rows));
    }

    @Test
    public void savedFavouritesComeBackToTheServicesHome() throws Exception {
        MainActivity main = startLoggedIn("13800000002", "123456", "s2");
        View tab = servicesTab(main);
        EditCampusActivity edit = openEdit(main, tab);
        // find() returns the first match in tree order, and 我的服务 comes before the category lists,
        // so this tap removes the favourite s2 rather than adding it again.
        tapAndWait(edit.findViewById(R.id.sr_refresh), "成绩查询");   // in 我的服务, which comes first: removed
        tapAndWait(edit.findViewById(R.id.sr_refresh), "校历");       // added
        saveBack(main, edit);
        // The saved list replaces the old one, so only 校历 (s8) remains.
        assertEquals(Arrays.asList("s8"), TestSupport.server().serviceFavourites("13800000002"));
        assertEquals("我的服务\n编辑\n校历\n", TestSupport.texts(section(tab, "我的服务")));
    }

    @Test
    public void draggedOrderIsSavedAndNoFavouritesDropTheSection() throws Exception {
        MainActivity main = startLoggedIn("13800000001", "123456", "s1", "s4");
        View tab = servicesTab(main);
        EditCampusActivity edit = openEdit(main, tab);
        // A drag of 校园卡 onto 课表查询, as ItemTouchHelper reports it.
        CampusServiceListView mine = ((ViewGroup) edit.findViewById(R.id.sr_refresh)).getChildAt(0).findViewById(R.id.campus_service);
        java.lang.reflect.Field callBack = CampusServiceListView.class.getDeclaredField("mTouchCallBack");
        callBack.setAccessible(true);
        RecyclerView grid = mine.findViewById(R.id.rv_data);
        ((ItemTouchCallBack) callBack.get(mine)).onMove(grid, grid.findViewHolderForAdapterPosition(1), grid.findViewHolderForAdapterPosition(0));
        saveBack(main, edit);
        assertEquals(Arrays.asList("s4", "s1"), TestSupport.server().serviceFavourites("13800000001"));
        assertEquals("我的服务\n编辑\n校园卡\n课表查询\n", TestSupport.texts(section(tab, "我的服务")));

        // Removing both favourites saves an empty list, and the favourites section is then left
        // out entirely.
        edit = openEdit(main, tab);
        tapAndWait(edit.findViewById(R.id.sr_refresh), "校园卡");
        tapAndWait(edit.findViewById(R.id.sr_refresh), "课表查询");
        saveBack(main, edit);
        assertTrue(TestSupport.server().serviceFavourites("13800000001").isEmpty());
        assertNull(TestSupport.find(tab, "我的服务"));
    }

    @Test
    public void olderCampusTabListsGroupsAndTakesTheEditResult() throws Exception {
        // Account 13800000002 has the single favourite s2, shown as 成绩查询.
        MainActivity main = startLoggedIn("13800000002", "123456", "s2");
        // No tab holds CampusFragment: it is shown in MainActivity's content frame.
        CampusFragment campus = new CampusFragment();
        // Nothing else shows CampusFragment, so it is committed directly into layout_content.
        main.getSupportFragmentManager().beginTransaction().add(R.id.layout_content, campus).commitNow();
        TestSupport.settle();
        RecyclerView rows = ((com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView) campus.getView()
                .findViewById(R.id.sr_refresh)).getRecyclerView();
        assertTrue(((ViewGroup) rows.getChildAt(0)).getChildAt(0) instanceof CommonBanner);
        // Its list starts with 常用服务 holding the favourite 成绩查询, followed by the categories.
        assertTrue(TestSupport.texts(rows).startsWith("常用服务\n编辑\n成绩查询\n学习服务\n课表查询\n成绩查询\n图书借阅\n生活服务\n"));

        tapAndWait(rows, "编辑");
        EditCampusActivity edit = TestSupport.next(main);
        TestSupport.settle();
        // The favourites section holds only 成绩查询, so the first 课表查询 found is in a category and the
        // tap adds it after 成绩查询.
        tapAndWait(edit.findViewById(R.id.sr_refresh), "课表查询");
        saveBack(main, edit);
        assertTrue(TestSupport.texts(rows).startsWith("常用服务\n编辑\n成绩查询\n课表查询\n学习服务\n"));
    }

    @Test
    public void olderCampusTabClosedBeforeItsListArrives() throws Exception {
        MainActivity main = TestSupport.startMain();
        CampusFragment campus = new CampusFragment();
        // The list request starts as the page is added; the page goes before the reply comes.
        main.getSupportFragmentManager().beginTransaction().add(R.id.layout_content, campus).commitNow();
        // Adding and then removing at once leaves the list request running for a fragment that has
        // no view.
        main.getSupportFragmentManager().beginTransaction().remove(campus).commitNow();
        Throwable[] crash = new Throwable[1];
        // An error RxJava cannot deliver goes to this handler instead of being thrown; resetting
        // it to null in finally keeps later tests on the default handler.
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e);
        try {
            TestSupport.settle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertNull(crash[0]);
    }

    // ---- helpers ----

    /** MainActivity, logged in as the login screen leaves it (tokens stored, event 10001), with these favourites. */
    private static MainActivity startLoggedIn(String phone, String password, String... favourites) throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs(phone, password);
        HashMap<String, Object> params = new HashMap<>();
        // The "param" list replaces the user's favourites on the server, so an empty call leaves
        // none.
        params.put("param", Arrays.asList(favourites));
        boolean[] done = new boolean[1];
        HttpClient.getInstance().startTask(HttpHelper.TaskType.CollectCampus, new TaskListenerAdapter() {
            @Override
            public void taskFinished(HttpHelper.TaskType type, HttpItem item) {
                done[0] = true;
            }
        }, params, com.hs.zhhs.channel.campus.emtity.CampusEntity.class);
        TestSupport.waitFor(() -> done[0]);
        // Event 10001 is what the login screen posts, and the fragments reload their
        // login-dependent data on it.
        ZCRxBus.getDefault().post(new NoticeEvent(10001, null));
        TestSupport.settle();
        return main;
    }

    private static EditCampusActivity openEdit(MainActivity main, View tab) throws Exception {
        tapAndWait(tab, "编辑");
        EditCampusActivity edit = TestSupport.next(main);
        TestSupport.settle();
        return edit;
    }

    /** Saves, and hands the edit screen's result to MainActivity as the system would. */
    private static void saveBack(MainActivity main, EditCampusActivity edit) throws Exception {
        tapAndWait(edit.findViewById(R.id.nav_bar), "保存");
        TestSupport.settle();
        // The edit screen reports a save with result code 700001 and then finishes.
        assertEquals(700001, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        // The request intent names EditCampusActivity, so MainActivity matches the result as if
        // the system had delivered it.
        shadowOf(main).receiveResult(new Intent(main, EditCampusActivity.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestSupport.advance(1000);
    }

    private static View servicesTab(MainActivity main) throws Exception {
        // The tab's page was loaded with MainActivity; showing it only needs a layout pass.
        ((TabbarView) main.findViewById(R.id.tabbar_view_id)).setCurrentItem(1);
        TestSupport.advance(500);
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /** The section (item_server) whose title is the given text. */
    private static View section(View root, String title) {
        View v = TestSupport.find(root, title);
        // The section root is the grandparent of its tv_title view, so the search goes on until
        // the match is that view and not another text equal to the title.
        while (v.getId() != R.id.tv_title) {
            v = TestSupport.find((View) v.getParent(), title);
        }
        return (View) v.getParent().getParent();
    }

    private static ViewGroup list(View section) {
        return section.findViewById(R.id.recycler_view);
    }

    /** Taps the text (TestSupport.tap), then lets a second of app time pass. */
    private static void tapAndWait(View root, String text) {
        TestSupport.tap(root, text);
        // One second of looper time lets the tap's posted work and any started-activity request
        // run.
        TestSupport.advance(1000);
    }

    /** The address the page's system WebView (inside the X5 stand-in) was asked to load. */
    private static String loadedUrl(Activity page) {
        ViewGroup container = page.findViewById(R.id.fl_container);
        // The container's first child wraps the system WebView, whose shadow records the last URL
        // it was asked to load.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }
}
