package com.pribebex.hsej.phaset.enrollment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.EnrolTestCase;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.PayPage;
import com.pribebex.hsej.pay.PayWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The newer generation of new-student enrolment: the enrolment service opens its home natively, which
 * checks the new student (ApiCheckNewStu) and lists the steps (ApiEnrollist) and the config
 * (EnrolConfig); the step list opens the dormitory choice, where a bed is chosen level by level
 * (ApiDormTypes, EnrolDormList) and saved (EnrolDormSave) and the step shows done when the list is
 * read again; a bed that someone else took first is refused, and a bed with a fee asks for its order
 * (SaveNewOrders) before the pay page, and once that page is submitted the step shows paid.
 */
@RunWith(AppTestRunner.class)
public class NewEnrolActivityTest extends EnrolTestCase {
    @Test
    public void homeToStepListToBedChosen() throws Exception {
        NewEnrolActivity home = Robolectric.buildActivity(NewEnrolActivity.class,
                openService("service_xrxbl")).setup().get();
        View homeView = home.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(homeView).contains("张明"));
        String header = TestSupport.texts(homeView);
        assertTrue(header, header.contains("下一环节：信息上报") && header.contains("录取号：2026100001")
                && header.matches("(?s).*报到时间：\\d{4}年\\d{1,2}月\\d{1,2}日.*"));

        home.findViewById(R.id.group_transact).performClick();
        Intent toSteps = shadowOf(home).getNextStartedActivity();
        ActivityController<EnrolStepActivity> stepsController = Robolectric.buildActivity(EnrolStepActivity.class, toSteps).setup();
        EnrolStepActivity steps = stepsController.get();
        View list = steps.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("宿舍选择\n未完成"));
        assertTrue(TestSupport.texts(list).contains("学费缴纳\n已完成"));

        TestSupport.tap(list, "宿舍选择");
        NewcomersDormitorySelectActivity dorm = TestSupport.next(steps);
        chooseBed(dorm, 1, "d10101");
        confirmSave(dorm);
        TestSupport.waitFor(() -> "宿舍选择成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> ((TextView) dorm.findViewById(R.id.tv_info)).getText().toString().contains("5-101-1床"));
        assertEquals("d10101", TestSupport.server().enrolRecord(PHONE).get("bed").getAsString());

        stepsController.pause().resume();
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("宿舍选择\n已完成"));
    }

    /** A step reads the config (EnrolConfig) in its own reply (ApiGetEnrol): the replies come in the order they were asked for. */
    @Test
    public void stepReplyWaitsForTheConfigAskedForFirst() {
        TestSupport.server().delay("app/EnrolConfig");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseProfessionActivity.class)
                    .putExtra("id", "5").putExtra("code", "ZDY_028").putExtra("title", "专业方向");
            ChooseProfessionActivity step = Robolectric.buildActivity(ChooseProfessionActivity.class, intent).setup().get();
            TextView profession = step.findViewById(R.id.tv_profession);
            TestSupport.waitFor(() -> profession.getText().length() > 0);
            assertEquals("您的专业：软件工程", profession.getText().toString());
        } finally {
            TestSupport.server().delay(null);
        }
    }

    @Test
    public void bedTakenMeanwhileIsRefusedAndAFeeIsOrderedAndPaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewcomersDormitorySelectActivity.class)
                .putExtra("id", "2").putExtra("code", "GD_002");
        ActivityController<NewcomersDormitorySelectActivity> dormController = Robolectric.buildActivity(NewcomersDormitorySelectActivity.class, intent).setup();
        NewcomersDormitorySelectActivity dorm = dormController.get();
        chooseBed(dorm, 0, "d30102");
        TestSupport.server().occupyBed("d30102");
        confirmSave(dorm);
        TestSupport.waitFor(() -> "该床位已被他人选择，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestSupport.server().enrolRecord(PHONE).has("bed"));

        // another bed of the room: its fee is due, and paying starts with the fee's order (SaveNewOrders)
        dorm.findViewById(R.id.ll_dorm_checkin_bed).performClick();
        pick(dorm, 0);
        confirmSave(dorm);
        Button save = dorm.findViewById(R.id.btn_dorm_checkin_save);
        TestSupport.waitFor(() -> "在线支付".contentEquals(save.getText()) && save.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) dorm.findViewById(R.id.tv_info1)).getText().toString().contains("1200.0元"));
        save.performClick();
        TestSupport.waitFor(() -> shadowOf(dorm).peekNextStartedActivity() != null);
        PayWebActivity pay = TestSupport.next(dorm);
        assertEquals(1200.0, pay.getIntent().getDoubleExtra("money", 0), 0);
        assertEquals(13, pay.getIntent().getIntExtra("pay_type", 0));
        assertEquals("d30103", TestSupport.server().enrolRecord(PHONE).get("bed").getAsString());

        // the pay page submitted: the fee is paid, and the step read again on coming back shows it done
        PayPage.submit(pay);
        assertTrue(TestSupport.server().enrolRecord(PHONE).get("dormPaid").getAsBoolean());
        TestSupport.waitFor(() -> dorm.paySuccess);
        dormController.pause().resume();
        TestSupport.waitFor(() -> save.getVisibility() == View.GONE);
        assertEquals(View.GONE, dorm.findViewById(R.id.tv_info1).getVisibility());
    }

    @Test
    public void aBedIsNotSavedOnceItsBuildingIsChosenAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewcomersDormitorySelectActivity.class)
                .putExtra("id", "2").putExtra("code", "GD_002");
        NewcomersDormitorySelectActivity dorm = Robolectric.buildActivity(NewcomersDormitorySelectActivity.class, intent).setup().get();
        chooseBed(dorm, 0, "d30102");
        dorm.findViewById(R.id.ll_dorm_checkin_dorm).performClick();
        pick(dorm, 0);
        dorm.findViewById(R.id.btn_dorm_checkin_save).performClick();
        assertEquals("请完成选择", ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.server().enrolRecord(PHONE).has("bed"));
    }

    /** Picks the check-in type, then the first building, floor, room and free bed, which must be bedId. */
    private static void chooseBed(NewcomersDormitorySelectActivity dorm, int type, String bedId) {
        TestSupport.waitFor(() -> ReflectionHelpers.getField(dorm, "dormOriginArray") != null);
        dorm.findViewById(R.id.ll_dorm_checkin_type).performClick();
        pick(dorm, type);
        pick(dorm, 0);
        for (int row : new int[]{R.id.ll_dorm_checkin_floor, R.id.ll_dorm_checkin_room, R.id.ll_dorm_checkin_bed}) {
            dorm.findViewById(row).performClick();
            pick(dorm, 0);
        }
        assertEquals(bedId, ReflectionHelpers.getField(dorm, "bedId"));
    }

    /** Chooses the row in the picker once it shows, and confirms it. */
    private static void pick(Activity screen, int index) {
        TestSupport.waitFor(() -> {
            OptionsPopupWindow popup = ReflectionHelpers.getField(screen, "mOptionsPopup");
            return popup != null && popup.isShowing();
        });
        OptionsPopupWindow popup = ReflectionHelpers.getField(screen, "mOptionsPopup");
        picker(popup.getContentView()).setValue(index);
        TestSupport.find(popup.getContentView(), "确定").performClick();
    }

    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void confirmSave(NewcomersDormitorySelectActivity dorm) {
        dorm.findViewById(R.id.btn_dorm_checkin_save).performClick();
        TestSupport.latestDialog().findViewById(R.id.btn_confirm).performClick();
    }
}
