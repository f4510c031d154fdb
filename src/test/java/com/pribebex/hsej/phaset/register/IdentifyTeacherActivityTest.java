/*
 * Checks staff verification on an account created before each test and removed after. The screen
 * first shows a department from its loaded organisations. Querying by name and phone then replaces
 * that with the staff record's department and fills the one-card number. Then a sex is chosen from
 * a popup and the form is submitted. Confirming the success dialog must leave the user type at 2,
 * the server identity at STAFF and the verified name in the user info.
 */
package com.pribebex.hsej.phaset.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.module.login.AccountSteps;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Staff verification of the TaskType generation: organisations from UserGetOrganization, the staff
 * record that UserGetStaff finds by name and phone fills the one-card number and department, then
 * UserVerifyUserType, after which the user bears the verified name.
 */
@RunWith(AppTestRunner.class)
public class IdentifyTeacherActivityTest {
    private static final String PHONE = "13700000131";

    @Before
    public void login() {
        // The account is logged in as new for each test, so each run starts unverified.
        AccountSteps.logInAsNew(PHONE, "访客");
    }

    @After
    public void cleanUp() {
        AccountSteps.logOutAndRemove(PHONE);
    }

    @Test
    public void staffRecordFillsTheFormAndVerifies() {
        IdentifyTeacherActivity screen = Robolectric.buildActivity(IdentifyTeacherActivity.class).setup().get();
        TextView department = screen.findViewById(R.id.tv_bumen);
        // Seeing the first department confirms the organisations have loaded before the query; the
        // later change to another department confirms the staff record was applied.
        TestSupport.waitFor(() -> "计算机学院".equals(department.getText().toString()));
        AccountSteps.type(screen, R.id.edt_xm, "李华");
        AccountSteps.type(screen, R.id.edt_phone, "13800000002");
        TestSupport.tap(TestSupport.find(screen.getWindow().getDecorView(), "查询一卡通"));
        TestSupport.waitFor(() -> "数学学院".equals(department.getText().toString()));
        assertEquals("E2010000002", ((TextView) screen.findViewById(R.id.edt_onecard)).getText().toString());
        AccountSteps.tap(screen, R.id.group_sex);
        // The sex choices open in a popup window whose content view is a ListView; clicking
        // position 0 picks its first entry.
        ListView sexes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sexes.performItemClick(null, 0, 0);
        AccountSteps.submit(screen);
        AccountSteps.waitDialog("认证成功");
        AccountSteps.choose("确定");
        // The user type is refreshed asynchronously after confirming, so this polls for 2 before
        // reading the server and the local user info.
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserType() == 2);
        assertEquals("STAFF", TestSupport.server().user(PHONE).get("identity").getAsString());
        assertEquals("李华", DataLoader.getInstance().getUsetInfoKey("xm")); // the verified name
    }
}
