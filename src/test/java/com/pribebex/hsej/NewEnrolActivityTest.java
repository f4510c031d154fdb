/*
 * Robolectric tests of NewEnrolActivity and the newcomer step screens, built on EnrolTestCase for
 * openService, login and PHONE. The main test goes from the enrolment home to the step list and
 * into the information report. It submits the report first with required fields empty and then
 * filled, checks the server's enrolment record, and passes RESULT_OK back to the step list so that
 * it reloads and shows the step done. Other tests cover the report day, a login that is no new
 * student and is refused, and a ZDY_008 step added to the seed data. TestSupport.next gives the
 * activity the previous screen started.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.SharedPreferenceHandler;
import com.pribebex.hsej.phaset.newcomers.NewcomersCheckInBeforeActivity;
import com.pribebex.hsej.phaset.newcomers.NewcomersCheckInLiveActivity;
import com.pribebex.hsej.phaset.newcomers.NewcomersFinancePayActivity;
import com.pribebex.hsej.phaset.newcomers.NewcomersInformationReportActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The older generation of new-student enrolment: the enrolment service opens its home natively; the
 * home (NewcomersEnrollist) shows the student and the next step, its step list (phaset/newcomers)
 * opens the information report, the report is saved with EnrolSaveStudentInfo (not while a required
 * field is empty) and the step shows done when the list is read again; on the report day the home
 * opens the live check-in instead; someone who is no new student sees so, and the steps refuse them.
 */
@RunWith(AppTestRunner.class)
public class NewEnrolActivityTest extends EnrolTestCase {
    /**
     * A fresh folder for each test holds the changed enrol.json that withStep writes.
     */
    @Rule
    public TemporaryFolder seedDir = new TemporaryFolder();

    @Test
    public void homeToStepListToInformationReportDone() throws Exception {
        // the enrolment service opens natively
        NewEnrolActivity home = Robolectric.buildActivity(NewEnrolActivity.class,
                openService("service_rxbl")).setup().get();
        // The next-step label appears once the student's data has loaded, so the header texts read
        // below are complete.
        TestSupport.waitFor(() -> TestSupport.find(home.getWindow().getDecorView(), "下一环节：信息上报") != null);
        String header = TestSupport.texts(home.getWindow().getDecorView());
        assertTrue(header, header.contains("张明") && header.contains("录取号：2026100001") && header.contains("专业：软件工程"));

        home.findViewById(R.id.group_transact).performClick();
        // Before the report day, tapping the transact group starts the step list; on the report
        // day it starts the live check-in, as the second test shows.
        NewcomersCheckInBeforeActivity steps = TestSupport.next(home);
        View list = steps.getWindow().getDecorView();
        // all_view turns visible once the steps have loaded; each step name is then followed by
        // its done or not-done label on the next line.
        TestSupport.waitFor(() -> steps.findViewById(R.id.all_view).getVisibility() == View.VISIBLE);
        String shown = TestSupport.texts(list);
        assertTrue(shown, shown.contains("张明") && shown.contains("学费缴纳\n已完成") && shown.contains("信息上报\n未完成"));

        TestSupport.tap(list, "信息上报");
        // The started intent is kept so the same request can be answered with receiveResult later.
        Intent sent = shadowOf(steps).peekNextStartedActivityForResult().intent;
        NewcomersInformationReportActivity report = TestSupport.next(steps);
        TestSupport.waitFor(() -> report.findViewById(R.id.all_view).getVisibility() == View.VISIBLE);
        // The report arrives prefilled with the student's name from the server.
        assertEquals("张明", ((EditText) report.findViewById(R.id.et_personal_xm)).getText().toString());
        report.findViewById(R.id.btn_submit).performClick();
        // Submitting with required fields empty gives the incomplete-information toast right away
        // and saves nothing.
        assertEquals("请填写完整的个人信息", ShadowToast.getTextOfLatestToast());
        // Together with the prefilled values, these six fields complete the form.
        fill(report, R.id.et_personal_qq, "12345678");
        fill(report, R.id.et_personal_email, "zm@example.com");
        fill(report, R.id.et_personal_address, "北京市东城区");
        fill(report, R.id.et_personal_num, "100010");
        fill(report, R.id.et_personal_jg, "北京");
        fill(report, R.id.et_father_xm, "张强");
        report.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> "信息已提交".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject record = TestSupport.server().enrolRecord(PHONE);
        // The save marks key "1" of the record's done map as 1 and stores the email in the student
        // object and the father's name in the family object.
        assertEquals(1, record.getAsJsonObject("done").get("1").getAsInt());
        assertEquals("zm@example.com", record.getAsJsonObject("student").get("email").getAsString());
        assertEquals("张强", record.getAsJsonObject("family").get("fName").getAsString());
        // The report closes with RESULT_OK, and that result is what the step list reloads on
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());

        // Robolectric does not pass the result back on its own, so it is handed to the step list
        // with the intent it started; the list then reads the steps again and the next-step label
        // moves on.
        shadowOf(steps).receiveResult(sent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("信息上报\n已完成"));
        assertTrue(TestSupport.texts(list).contains("下一环节：宿舍选择"));
    }

    @Test
    public void onTheReportDayTheHomeOpensTheLiveCheckIn() throws Exception {
        // Opening check-in on the server makes the home's transact tap start the live check-in
        // screen instead of the step list.
        TestSupport.server().openCheckIn();
        NewEnrolActivity home = Robolectric.buildActivity(NewEnrolActivity.class,
                openService("service_rxbl")).setup().get();
        TestSupport.waitFor(() -> TestSupport.find(home.getWindow().getDecorView(), "下一环节：信息上报") != null);
        home.findViewById(R.id.group_transact).performClick();
        assertEquals(NewcomersCheckInLiveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staffIsNoNewStudentAndStepsAreRefused() throws Exception {
        // The second phone number logs in as a user who is not a new student.
        login("13800000002");
        NewEnrolActivity home = Robolectric.buildActivity(NewEnrolActivity.class,
                openService("service_rxbl")).setup().get();
        // For this user the home shows the old-student group.
        TestSupport.waitFor(() -> home.findViewById(R.id.group_old_student).getVisibility() == View.VISIBLE);

        // A step screen opened directly with id 3 refuses this user with a toast and keeps its
        // content hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewcomersFinancePayActivity.class).putExtra("id", "3");
        NewcomersFinancePayActivity pay = Robolectric.buildActivity(NewcomersFinancePayActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "您不是新生，无需办理新生报到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, pay.findViewById(R.id.all_view).getVisibility());
    }

    /** The step list shows a ZDY_008 step while no user info is stored, and tapping it opens nothing. */
    @Test
    public void aZdy008StepIsListedWithoutStoredUserInfo() throws Exception {
        // The step is added to the enrolment seed before the home loads, so the step list includes
        // it.
        withStep("{\"id\":\"8\",\"code\":\"ZDY_008\",\"name\":\"报到缴费\",\"transactType\":1}");
        NewEnrolActivity home = Robolectric.buildActivity(NewEnrolActivity.class,
                openService("service_rxbl")).setup().get();
        TestSupport.waitFor(() -> TestSupport.find(home.getWindow().getDecorView(), "下一环节：信息上报") != null);
        // Stored user info is cleared after the home has loaded; the step list still shows the
        // ZDY_008 step as not done.
        SharedPreferenceHandler.saveUserInfo(home, null);
        home.findViewById(R.id.group_transact).performClick();
        NewcomersCheckInBeforeActivity steps = TestSupport.next(home);
        View list = steps.getWindow().getDecorView();
        TestSupport.waitFor(() -> steps.findViewById(R.id.all_view).getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.texts(list), TestSupport.texts(list).contains("报到缴费\n未完成"));
        TestSupport.tap(list, "报到缴费");
        // Tapping that step starts no activity.
        assertNull(shadowOf(steps).getNextStartedActivity());
    }

    /** The stand-in's enrolment as seeded plus this step, read from a seed directory of its own (-Dstub.data). */
    private void withStep(String step) throws Exception {
        // The current seed directory is kept so it can be put back once the server has reloaded.
        String seeds = System.getProperty("stub.data");
        // The seeded enrol.json is read and the step is appended to its steps array; the rest of
        // the data stays as seeded.
        JsonObject enrol = StubServer.read("enrol.json").getAsJsonObject();
        enrol.getAsJsonArray("steps").add(JsonParser.parseString(step));
        Path dir = seedDir.newFolder().toPath();
        Files.writeString(dir.resolve("enrol.json"), enrol.toString());
        // The property points at the new folder only for the resetEnrol call, and the finally
        // block puts it back even if the reset throws.
        System.setProperty("stub.data", dir.toString());
        try {
            TestSupport.server().resetEnrol();
        } finally {
            // A property that was unset before is cleared rather than set, because
            // System.setProperty rejects a null value.
            if (seeds == null) System.clearProperty("stub.data");
            else System.setProperty("stub.data", seeds);
        }
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
