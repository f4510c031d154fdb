/*
 * Checks the timetable screen for the older-API user after the settings have been fetched. The
 * title shows the current week, which the test works out with CourseListActivity.getDays from the
 * settings' start_time to today. Each weekday column holds that week's courses. Picking a row of
 * the week list loads that week instead. A request refused because both tokens expired shows the
 * message and leaves the days empty.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.model.TaskType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The timetable: this term week's courses by weekday from CourseListCourse (the week counted from
 * the term start in SettingsGet), another week picked from the week list, and a refused request.
 */
@RunWith(AppTestRunner.class)
public class CourseListActivityTest {

    @Before
    public void loginAndSettings() {
        TestSupport.loginOlder("13800000001");
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SettingsGet, null, null);
        // The settings load only after this request, so waiting for a non-empty xqsum makes
        // start_time readable before any screen opens.
        TestSupport.waitFor(() -> !DataLoader.getInstance().getSettingConfigKey("xqsum").isEmpty());
    }

    private static CourseListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
        return Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
    }

    private static String day(CourseListActivity screen, int id) {
        return TestSupport.texts(screen.findViewById(id));
    }

    @Test
    public void weekCoursesByWeekdayAndAnotherWeek() {
        CourseListActivity screen = open();
        // The expected week comes from getDays with start_time and today's date as yyyy-MM-dd, so
        // the expected title follows the calendar rather than a fixed number.
        int week = CourseListActivity.getDays(DataLoader.getInstance().getSettingConfigKey("start_time"),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertEquals("第" + week + "周", ((TextView) screen.findViewById(R.id.textview_kcbweektop)).getText().toString());
        assertEquals("2024-2025学年 第一学期", ((TextView) screen.findViewById(R.id.textview_xnxq)).getText().toString());
        // Courses arrive after the screen opens, so the first day is awaited before any column is
        // checked.
        TestSupport.waitFor(() -> day(screen, R.id.day_1).contains("高等数学"));
        assertTrue(day(screen, R.id.day_1).contains("大学英语"));
        assertTrue(day(screen, R.id.day_3).contains("数据结构"));
        // 数据结构 and 操作系统 both fall in the day_3 column, but only the first is in the current week.
        assertFalse(day(screen, R.id.day_3).contains("操作系统"));

        screen.onKcbWeekClick(screen.findViewById(R.id.group_kcbweek));
        // The week list offers 20 weeks.
        assertEquals(20, screen.mListView.getAdapter().getCount());
        // Row 9, counted from 0, is week 10.
        screen.mListView.performItemClick(null, 9, 9);
        assertEquals("第10周", ((TextView) screen.findViewById(R.id.textview_kcbweektop)).getText().toString());
        TestSupport.waitFor(() -> day(screen, R.id.day_3).contains("操作系统"));
        assertFalse(day(screen, R.id.day_3).contains("数据结构"));
        assertTrue(day(screen, R.id.day_5).contains("形势与政策"));
    }

    @Test
    public void refusedRequestClearsTheDaysAndShowsTheMessage() {
        CourseListActivity screen = open();
        TestSupport.waitFor(() -> day(screen, R.id.day_1).contains("高等数学"));
        TestSupport.server().expireAccessToken("13800000001");
        TestSupport.server().expireRefreshToken("13800000001"); // the login has run out: no renewal
        // Opening the week list and picking row 1, week 2, sends the request that is refused.
        screen.onKcbWeekClick(screen.findViewById(R.id.group_kcbweek));
        screen.mListView.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request empties day_1, which held 高等数学 before.
        assertEquals("", day(screen, R.id.day_1));
    }
}
