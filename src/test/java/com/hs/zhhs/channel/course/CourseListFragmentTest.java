/*
 * Tests the course tab of the main screen. They cover the list it loads, what a pulled refresh
 * shows for an empty answer, an error code and a dead server, and how a course row opens a web
 * page that can end the login. courseList switches to the tab and waits for its first load; pull
 * starts the list's refresh directly and waits until the spinner stops. The refresh test points
 * the app at a local HttpServer through the zhhs.server system property and sets the earlier value
 * back in finally.
 */
package com.hs.zhhs.channel.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.view.TabbarView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
public class CourseListFragmentTest {

    @Test
    public void courseTabListsTheCatalogue() throws Exception {
        SwipeRecyclerView list = courseList(TestSupport.startMain());
        // The stand-in's courses of the category the app asks for.
        assertEquals("Java程序设计\n计算机\n数据结构与算法\n计算机\nAndroid应用开发\n计算机\n职业生涯规划\n就业指导\n",
                TestSupport.texts(list));
        // The first load has ended, so the spinner is off.
        assertFalse(list.getSwipeRefreshLayout().isRefreshing());
    }

    @Test
    public void refreshShowsWhatTheCatalogueAnswers() throws Exception {
        SwipeRecyclerView list = courseList(TestSupport.startMain());
        // A catalogue on 127.0.0.1 that answers with no courses, then with an error code, then not
        // at all. Each pull ends the spinner (pull waits for that).
        String[] answer = {"{\"code\":200,\"msg\":\"操作成功\",\"data\":{\"records\":[],\"total\":0}}"};
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort()
        // to build the base URL.
        HttpServer catalogue = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        catalogue.createContext("/", ex -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 body, not its char count, because
            // each Chinese character of the message takes three bytes.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        catalogue.start();
        String before = System.getProperty("zhhs.server");
        try {
            System.setProperty("zhhs.server", "http://127.0.0.1:" + catalogue.getAddress().getPort() + "/");
            pull(list);
            // With no records, only the load row is left, and it reads "没有更多了".
            assertEquals("没有更多了\n", TestSupport.texts(list));

            answer[0] = "{\"code\":500,\"msg\":\"课程服务不可用\"}";
            pull(list);
            // A code of 500 ends in a toast of the msg after the "API错误：" prefix.
            assertEquals("API错误：课程服务不可用", ShadowToast.getTextOfLatestToast());

            // Once the server is stopped the connection fails, so the toast shows the network
            // error text instead.
            catalogue.stop(0);
            pull(list);
            assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Also stops the server when an assertion above fails before the earlier stop.
            catalogue.stop(0);
            System.setProperty("zhhs.server", before);
        }
    }

    @Test
    public void courseOpensItsPageAndAnExpiredTokenAsksForLoginAgain() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs("13800000001", "123456");
        SwipeRecyclerView list = courseList(main);
        TestSupport.tap(list, "数据结构与算法");
        CourseActivity course = TestSupport.next(main);
        assertEquals("数据结构与算法", ((TextView) course.findViewById(R.id.navbar_title_tv_id)).getText().toString());
        // The web container holds one wrapper view, and its first child is the WebView.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) course.findViewById(R.id.fl_web_container)).getChildAt(0);
        android.webkit.WebView web = (android.webkit.WebView) x5.getChildAt(0);
        // The course page loads as the H5 details route, with the tapped course's id 1002 in the
        // query.
        assertEquals(TestSupport.server().baseUrl() + "h5/course/#/pages/home/details?id=1002", shadowOf(web).getLastLoadedUrl());

        // The page calls ZCClient.expiredToken() (from the WebView's JS thread).
        Object js = shadowOf(web).getJavascriptInterface("ZCClient");
        // getDeclaredMethod plus setAccessible reaches the bridge method whatever its declared
        // access.
        Method expiredToken = js.getClass().getDeclaredMethod("expiredToken");
        expiredToken.setAccessible(true);
        // The call runs on its own thread, as the WebView's JS thread would make it; join waits
        // for it, and advance then runs the work it posted to the main thread.
        Thread page = new Thread(() -> {
            try {
                expiredToken.invoke(js);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        page.start();
        page.join();
        TestSupport.advance(1000);
        assertFalse(HttpClient.getInstance().isLogin());
        assertTrue(course.isFinishing());
        assertTrue(TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView()).contains("您的登陆状态已失效，需重新登陆"));
    }

    private static SwipeRecyclerView courseList(MainActivity main) throws Exception {
        ((TabbarView) main.findViewById(R.id.tabbar_view_id)).setCurrentItem(2);
        // The fragment's view exists only once it has been created, so the wait comes before
        // findViewById.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().get(2).getView() != null);
        SwipeRecyclerView list = main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.sr_refresh);
        // Waits for the first load to clear the spinner, then gives the rows 500 ms to lay out.
        TestSupport.waitFor(() -> !list.getSwipeRefreshLayout().isRefreshing());
        TestSupport.advance(500);
        return list;
    }

    /** A pull on the list, as SwipeRefreshLayout reports it. */
    private static void pull(SwipeRecyclerView list) {
        list.getSwipeRefreshLayout().setRefreshing(true);
        // Calling onRefresh directly skips the gesture; setting the spinner first matches what a
        // real pull shows, and the wait ends when the app clears it.
        list.onRefresh();
        TestSupport.waitFor(() -> !list.getSwipeRefreshLayout().isRefreshing());
        TestSupport.advance(500);
    }
}
