/*
 * Opens ServiceListActivity in edit mode, either from the campus tab's add entry or directly with
 * MINE preselected, ticks and unticks services, confirms and checks what the test server saved.
 * Rows are found by their name text: tick returns the iv_select view beside that text, ticked
 * reads its selected state and look draws it into a bitmap. The second test uses
 * CampusServiceListView alone to check a reused RecyclerView row.
 */
package com.module.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.module.campus.entity.CampusServiceEntity;
import com.module.campus.view.CampusServiceListView;
import com.module.home.ServiceEntity;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Editing my common services: every service by type (CAMPUSCOMMON_TOADD) with mine ticked; the
 * choice is saved with CAMPUSCOMMON_ADD.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServiceListActivityTest {
    private static final String PHONE = "13800000001";
    /**
     * My services as a JSON array: services 101 and 102, then an entry of type add, which is the
     * add button rather than a service.
     */
    private static final String MINE = "[{\"id\":101,\"name\":\"离校办理\"},{\"id\":102,\"name\":\"一卡通\"},{\"type\":\"add\",\"name\":\"添加服务\"}]";

    /**
     * Opens the editor directly with MINE preselected, without going through the campus tab.
     */
    private static ServiceListActivity edit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class)
                .putExtra("type", "1").putExtra("editable", true).putExtra("selectJson", MINE);
        return Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
    }

    private static void login() {
        TestSupport.server();
        HttpClient.getInstance().logout();
        TestSupport.loginAs(PHONE, "123456");
        // Waits for user info so the screens below start with the session loaded.
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
    }

    private static View content(Activity screen) {
        return screen.findViewById(R.id.fl_container);
    }

    private static View tick(Activity screen, String name) {
        // The tick is looked up in the parent of the name's text view, so it belongs to the same
        // row.
        return ((View) TestSupport.find(content(screen), name).getParent()).findViewById(R.id.iv_select);
    }

    private static boolean ticked(Activity screen, String name) {
        return tick(screen, name).isSelected();
    }

    /** The tick as it is drawn. */
    private static Bitmap look(View tick) {
        // createBitmap rejects a zero width or height, so the tick must already be laid out when
        // this is called.
        Bitmap bitmap = Bitmap.createBitmap(tick.getWidth(), tick.getHeight(), Bitmap.Config.ARGB_8888);
        tick.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the ticks are drawn
    public void chosenServicesAreSavedAsMine() throws Exception {
        login();
        // from the campus tab's 添加服务, with my services as it lists them
        FragmentActivity campus = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        campus.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CampusFragment()).commitNow();
        TestSupport.advance(300);
        // Waits for 添加服务 to appear in the tab before tapping it.
        TestSupport.waitFor(() -> TestSupport.find(campus.findViewById(R.id.rv_campus), "添加服务") != null);
        TestSupport.tap(campus.findViewById(R.id.rv_campus), "添加服务");
        // The editor is the next screen the tab's host started.
        ServiceListActivity screen = TestSupport.next(campus);
        TestSupport.waitFor(() -> TestSupport.find(content(screen), "图书馆") != null);
        // Services are grouped by type: each type heading is followed by its services.
        assertTrue(TestSupport.texts(content(screen)).startsWith("学习服务\n课程表\n图书馆\n精品课程\n生活服务\n"));
        // 一卡通 is one of my services, so it starts ticked; 图书馆 is not.
        assertTrue(ticked(screen, "一卡通"));
        assertFalse(ticked(screen, "图书馆"));
        TestSupport.screenshot(screen.getWindow().getDecorView(), "service-list-edit");
        // With native drawing, the ticked and unticked icons give different pixels.
        assertFalse(look(tick(screen, "一卡通")).sameAs(look(tick(screen, "图书馆"))));
        // a tap on a ticked service takes it out, on another one adds it
        TestSupport.tap(content(screen), "一卡通");
        // Tapping the ticked 一卡通 takes it out, and tapping 图书馆 adds it.
        TestSupport.tap(content(screen), "图书馆");
        // Lets the rows update before the ticks are read.
        TestSupport.advance(100);
        assertFalse(ticked(screen, "一卡通"));
        assertTrue(ticked(screen, "图书馆"));
        screen.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(screen::isFinishing);
        // Confirming closes the editor with RESULT_OK and a success toast.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("添加成功", TestSupport.texts(ShadowToast.getLatestToast().getView()).trim());
        // The saved order puts 105, the newly ticked 图书馆 (its page in the campus tab is service
        // 105), before 101, the kept 离校办理; 102 is gone.
        assertEquals(Arrays.asList("105", "101"), TestSupport.server().oldCommonServices(PHONE));
        // read back: the campus tab lists them first
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CampusFragment()).commitNow();
        TestSupport.advance(300);
        TestSupport.waitFor(() -> TestSupport.find(tab.findViewById(R.id.rv_campus), "热门服务") != null);
        // The tab, opened again, lists the saved services first, in that order.
        assertTrue(TestSupport.texts(tab.findViewById(R.id.rv_campus)).startsWith("我的常用\n图书馆\n离校办理\n添加服务\n"));

        // Opening with MINE and confirming unchanged saves 101 and 102 back, which restores the
        // my-services list the campus tab test expects.
        ServiceListActivity back = edit();
        TestSupport.waitFor(() -> TestSupport.find(content(back), "图书馆") != null);
        back.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(back::isFinishing);
        assertEquals(Arrays.asList("101", "102"), TestSupport.server().oldCommonServices(PHONE));
    }

    /** A row that showed a tick while editing shows none once it holds a service not being edited. */
    @Test
    public void aReusedRowDropsTheTickOfAnEditedService() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The list view is used on its own, with no server behind its data.
        CampusServiceListView services = new CampusServiceListView(screen);
        screen.setContentView(services);
        RecyclerView grid = services.findViewById(R.id.rv_data);
        ServiceEntity edited = new ServiceEntity();
        edited.setName("一卡通");
        // An editable entry shows a tick.
        edited.setEditable(true);
        services.setData(new CampusServiceEntity("", new ArrayList<>(Arrays.asList(edited)), "我的常用"));
        TestSupport.advance(100);
        // Keeps the holder at position 0 so the next check can show it is reused.
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_select).getVisibility());
        ServiceEntity plain = new ServiceEntity();
        plain.setName("图书馆");
        // The new data holds a service whose editable flag was never set.
        services.setData(new CampusServiceEntity("", new ArrayList<>(Arrays.asList(plain)), "热门服务"));
        TestSupport.advance(100);
        // The RecyclerView rebinds this same holder, so the tick from the earlier binding stays
        // unless binding resets it.
        assertSame(row, grid.findViewHolderForAdapterPosition(0));
        // After the rebind the tick is hidden.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_select).getVisibility());
    }
}
