/*
 * Tests the older campus home and the hall. host() logs in afresh and attaches the fragment to a
 * bare FragmentActivity; grid() joins the texts of every cell a section's GridView adapter builds.
 * The first test reads the hot types, hot services and work sections, then follows a banner, the
 * "more" link and a service type down to a web page; the second pulls FragmentHall to refresh and
 * reads its hot services and banner.
 */
package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.model.DataLoader;
import com.module.campus.ServiceListActivity;
import com.pribebex.hsej.ESLeaveSchoolActivity;
import com.pribebex.hsej.R;
import com.priledor.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The older campus home (CampusGetHomePage): hot service types, hot services, work and courses; a type
 * lists its services (CampusListServers), "more" lists the hot ones by type.
 */
@RunWith(AppTestRunner.class)
public class FragmentCampusTest {

    private static FragmentActivity host(Fragment fragment) {
        // Touched first so the server exists before the logout and login requests go out.
        TestSupport.server();
        // Logging out first keeps a user from an earlier test from carrying over.
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        // The fragment is attached only once user info is loaded, so its first requests run as a
        // logged-in user.
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static String grid(View section) {
        GridView grid = section.findViewById(R.id.gridview);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell's texts end with a newline, which is why the expected strings end with
            // one.
            sb.append(TestSupport.texts(grid.getAdapter().getView(i, null, grid)));
        }
        return sb.toString();
    }

    @Test
    public void homePageShowsTheHotSectionsAndATypeListsItsServices() throws Exception {
        FragmentActivity host = host(new FragmentCampus());
        View types = host.findViewById(R.id.view_hotservicetype);
        // The sections fill after a request; waiting for the three types means the home page has
        // loaded.
        TestSupport.waitFor(() -> ((GridView) types.findViewById(R.id.gridview)).getAdapter().getCount() == 3);
        assertEquals("学习服务\n生活服务\n办事服务\n", grid(types));
        // The whole section is read, so its header 热门服务 and 更多 come before the nine services.
        assertEquals("热门服务\n更多\n离校办理\n一卡通\n资产管理\n课程表\n素质学分\n二手市场\n失物招领\n招聘服务\n团购\n",
                TestSupport.texts(host.findViewById(R.id.view_hotservice)));
        assertEquals("图书馆\n办事指南\n统一办事\n新生报到\n迎新入学\n", grid(host.findViewById(R.id.view_hotwork)));

        // a banner is a campus service (ownerResource 5): the second one opens 离校办理 natively
        ((AdapterView<?>) host.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
        assertEquals(ESLeaveSchoolActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        host.findViewById(R.id.view_hotservice).findViewById(R.id.group_service_more).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), more.getComponent().getClassName());
        // The "more" link asks ServiceListActivity for type "2".
        assertEquals("2", more.getStringExtra("type"));

        GridView typeGrid = types.findViewById(R.id.gridview);
        // Position 1 is the second type, 生活服务, which the list screen then shows as its title.
        typeGrid.performItemClick(null, 1, 1);
        ServiceTypeListActivity life = TestSupport.next(host);
        ListView list = life.findViewById(R.id.pullto_listview);
        // The type's services arrive after a request; 生活服务 has eight.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 8);
        assertEquals("生活服务", ((TextView) life.findViewById(R.id.textview_navibar_title)).getText().toString());
        // Row 2 shows the service's name and its subtitle.
        assertEquals("校园网\n校园网账号与缴费\n", TestSupport.texts(list.getAdapter().getView(2, null, list)));
        list.performItemClick(null, 2, 2);
        Intent page = shadowOf(life).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web page's address is the server's base URL joined with the service's h5 path.
        assertEquals(TestSupport.server().baseUrl() + "h5/oldserv/108", page.getStringExtra(WebViewActivity.kUrl));
    }

    @Test
    public void hallShowsTheHomePageOnAPull() {
        FragmentHall hall = new FragmentHall();
        FragmentActivity host = host(hall);
        ((PullToRefreshListView) host.findViewById(R.id.pullto_listview)).startRefresh();
        View hot = host.findViewById(R.id.view_hotservice);
        // The hall's hot services are the same nine the campus home lists.
        TestSupport.waitFor(() -> ((GridView) hot.findViewById(R.id.gridview)).getAdapter().getCount() == 9);
        assertEquals("离校办理\n一卡通\n资产管理\n课程表\n素质学分\n二手市场\n失物招领\n招聘服务\n团购\n", grid(hot));
        assertEquals(View.VISIBLE, host.findViewById(R.id.group_banner).getVisibility());
    }
}
