/*
 * Logs in as a leave-school user and opens the leave-school screen in two ways: through
 * ServicesDetailsDefinds with service id 101 from a bare host activity, and directly by intent.
 * The first test checks the header, the two procedure rows, the details screen a row opens, and
 * the status screen behind the status icon. The second checks that a user with no procedures gets
 * a dialog, and that confirming it closes the screen.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.model.ServicesDetailsDefinds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Leave school, a service that opens natively: the service (CampusGetServer) opens the screen, which
 * shows the user's faculty and entry year (UserGetUser) and lists the user's procedures
 * (LeaveSchoolActivity), their details and the overall status.
 */
@RunWith(AppTestRunner.class)
public class ESLeaveSchoolActivityTest {

    /**
     * Logs out first so loginAs signs in again as the given phone, then waits until DataLoader
     * holds user info, which the header's name and grade are checked against.
     */
    private static void login(String phone) {
        TestSupport.server();
        HttpClient.getInstance().logout();
        TestSupport.loginAs(phone, "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void leaveSchoolServiceShowsTheProceduresTheirDetailsAndStatus() throws Exception {
        login("13800000001");
        // A plain activity is the starting point, so the intent the service starts can be read
        // from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesDetailsDefinds.getInstance().startGetServices(host, "101");
        // The service answer comes later, so the test waits until an activity has been started
        // before taking it.
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ESLeaveSchoolActivity screen = TestSupport.next(host);
        ListView list = screen.findViewById(R.id.listView);
        // This user has two procedures.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("张明", text(screen, R.id.tv_username));
        assertEquals("计算机学院 2021级", text(screen, R.id.tv_grade));
        assertEquals("离校日期：2025-07-01", text(screen, R.id.tv_date));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.full_layout).getVisibility());
        // Row 1 is 宿舍管理 marked 未完成, and row 0 is 图书馆 marked 已完成.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("宿舍管理\n未完成\n", TestSupport.texts(row));
        assertEquals("图书馆\n已完成\n", TestSupport.texts(list.getAdapter().getView(0, null, list)));

        // Tapping row 1 opens its details screen, titled with the procedure name and listing two
        // child items.
        list.performItemClick(row, 1, 1);
        ESLeaveSchoolDetailsActivity details = TestSupport.next(screen);
        assertEquals("宿舍管理", text(details, R.id.textview_navibar_title));
        assertEquals("学生公寓管理中心", text(details, R.id.tv_address_value));
        ListView children = details.findViewById(R.id.listView);
        assertEquals("物品清点", TestSupport.texts(children.getAdapter().getView(0, null, children)).trim());
        assertEquals(2, children.getAdapter().getCount());

        // The status icon opens the overall status screen, which here shows 未完成 with the student
        // number.
        screen.findViewById(R.id.iv_status).performClick();
        ESLeaveSchoolStatusActivity status = TestSupport.next(screen);
        assertEquals("未完成", text(status, R.id.textview_navibar_title));
        assertEquals("还有离校手续未办理，请尽快办理", text(status, R.id.tvStatusInfo));
        assertEquals("学号：2021000001", text(status, R.id.tv_profession));
    }

    @Test
    public void userWithoutProceduresIsToldSoAndTheScreenCloses() {
        login("13800000002");
        ESLeaveSchoolActivity screen = Robolectric.buildActivity(ESLeaveSchoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ESLeaveSchoolActivity.class)).setup().get();
        // The wait checks the dialog's text as well as its presence, so it passes only once the
        // no-procedures message is shown.
        TestSupport.waitFor(() -> TestSupport.latestDialog() != null
                && TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView()).contains("暂无需要办理的离校事项"));
        View dialog = TestSupport.latestDialog().getWindow().getDecorView();
        // The screen stays open until the dialog is confirmed.
        assertFalse(screen.isFinishing());
        TestSupport.tap(dialog, "确定");
        assertTrue(screen.isFinishing());
    }
}
