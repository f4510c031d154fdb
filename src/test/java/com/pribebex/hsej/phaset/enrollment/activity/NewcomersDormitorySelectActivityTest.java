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
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The newer generation's dormitory choice: a bed chosen level by level (ApiDormTypes, EnrolDormList)
 * that someone else took in the meantime is refused on saving (EnrolDormSave); a bed with a fee asks
 * for its order (SaveNewOrders) before the pay page.
 */
@RunWith(AppTestRunner.class)
public class NewcomersDormitorySelectActivityTest {
    private static final String PHONE = "13800000001";

    @Before
    public void login() {
        TestSupport.server().resetEnrol();
        HttpClient.getInstance().logout();
        TestSupport.loginAs(PHONE, "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
    }

    @After
    public void reset() {
        TestSupport.server().resetEnrol();
    }

    @Test
    public void bedTakenMeanwhileIsRefusedAndAFeeIsOrdered() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewcomersDormitorySelectActivity.class)
                .putExtra("id", "2").putExtra("code", "GD_002");
        NewcomersDormitorySelectActivity dorm = Robolectric.buildActivity(NewcomersDormitorySelectActivity.class, intent).setup().get();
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
        Intent pay = shadowOf(dorm).getNextStartedActivity();
        assertEquals("com.pribebex.hsej.pay.PayWebActivity", pay.getComponent().getClassName());
        assertEquals(1200.0, pay.getDoubleExtra("money", 0), 0);
        assertEquals(13, pay.getIntExtra("pay_type", 0));
        assertEquals("d30103", TestSupport.server().enrolRecord(PHONE).get("bed").getAsString());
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
