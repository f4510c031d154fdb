package com.module.campus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.model.DataLoader;
import com.model.EventManager;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset_unlinkage.MainFrameActivity;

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

    private static View open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CampusFragment()).commitNow();
        View list = host.findViewById(R.id.rv_campus);
        TestSupport.advance(300);
        TestSupport.waitFor(() -> TestSupport.find(list, "热门课程") != null);
        return list;
    }

    @Test
    public void campusTabListsMyServicesThenTheHotOnesAndOpensThem() throws Exception {
        TestSupport.server();
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        View list = open();
        assertEquals("我的常用\n离校办理\n一卡通\n添加服务\n热门服务\n更多\n离校办理\n一卡通\n资产管理\n课程表\n"
                + "精品作业\n更多\n图书馆\n办事指南\n热门课程\n更多\n精品课程\n", TestSupport.texts(list));
        FragmentActivity host = (FragmentActivity) list.getContext();

        TestSupport.tap(list, "添加服务");
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(true, edit.getBooleanExtra("editable", false));

        TestSupport.tap(list, "图书馆");
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "h5/oldserv/105", page.getStringExtra(WebViewActivity.kUrl));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tab is drawn
    public void theMainFramesCampusTabShowsItsBannerAtFullHeight() throws Exception {
        TestSupport.server();
        HttpClient.getInstance().logout();
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class)).setup().get();
        try {
            TestSupport.tap(((ViewGroup) frame.findViewById(R.id.view_channel_tabbar)).getChildAt(1));
            TestSupport.advance(300);
            TestSupport.waitFor(() -> frame.findViewById(R.id.rv_campus) != null && TestSupport.find(frame.findViewById(R.id.rv_campus), "热门课程") != null);
            TestSupport.advance(100);
            TestSupport.screenshot(frame.getWindow().getDecorView(), "mainframe-campus");
            View banner = frame.findViewById(R.id.banner_campus);
            assertEquals(Math.round(150 * banner.getResources().getDisplayMetrics().density), banner.getHeight());
        } finally {
            EventManager.getInstance().removeHandlerListenner(ReflectionHelpers.getField(frame, "mHandler"));
        }
    }
}
