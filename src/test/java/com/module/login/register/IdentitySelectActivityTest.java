/*
 * Verifies a new account's identity through the four screens reached from IdentitySelectActivity:
 * student, staff, company and parent. Each test logs in a fresh PHONE account with no identity and
 * removes it afterwards. pick opens the selection page, taps a group, and returns the started
 * screen. choose picks a row by text from the latest popup list. Results are checked in the
 * server's stored user and, where the screen refetches it, in DataLoader's local user info.
 */
package com.module.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.module.login.AccountSteps;
import com.module.login.PhotoPick;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Identity verification through CAS account/verification with the login's TGC cookie: the screen
 * picked on the selection page, the roster the stand-in checks, the departments of account/parties,
 * and the user fields that UserGetUser then brings back.
 */
@RunWith(AppTestRunner.class)
public class IdentitySelectActivityTest {
    /**
     * The fresh account each test verifies; it is created in login and deleted in cleanUp.
     */
    private static final String PHONE = "13700000091";

    @Before
    public void login() {
        // The account starts with no identity checked, so each screen's submission is its first
        // verification.
        AccountSteps.logInAsNew(PHONE, "访客");
    }

    @After
    public void cleanUp() {
        AccountSteps.logOutAndRemove(PHONE);
    }

    /**
     * The return type is inferred from the caller's variable, so a group that opens some other
     * screen fails with a ClassCastException at that assignment.
     */
    private static <T extends Activity> T pick(int group) throws Exception {
        IdentitySelectActivity select = Robolectric.buildActivity(IdentitySelectActivity.class).setup().get();
        AccountSteps.tap(select, group);
        return TestSupport.next(select);
    }

    /** Picks the row of the latest popup list that shows the text. */
    private static void choose(String text) {
        // The latest popup's content view must itself be a ListView, or the cast fails.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared with equals against the text, so the adapter's items must be
            // strings equal to the row label. The click passes a null view and uses the position
            // as the id.
            if (text.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing label fails the test and names the row that was wanted.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void studentIsVerifiedAgainstTheRoster() throws Exception {
        // Student verification: the name and ID must match the server's roster, and the screen
        // finishes on success.
        IdentifyStudentActivity screen = pick(R.id.group_student);
        AccountSteps.type(screen, R.id.edt_xm, "陈晨");
        AccountSteps.type(screen, R.id.edt_sfz, "110101200401011111");
        AccountSteps.submit(screen);
        TestSupport.waitFor(screen::isFinishing);
        JsonObject user = TestSupport.server().user(PHONE);
        assertEquals("STUDENT", user.get("identity").getAsString());
        assertEquals("VERIFIED", user.get("verifyStatus").getAsString());
        // The local user info is fetched again, and its verifyStatus reads 2 once the server marks
        // the account VERIFIED.
        assertEquals(2, DataLoader.getInstance().getUserInfoObj().optInt("verifyStatus"));
    }

    @Test
    public void staffPicksTheDepartmentOfCasParties() throws Exception {
        IdentifyTeacherActivity screen = pick(R.id.group_teacher);
        // Polls the private mDataList until the department list has loaded, so the department
        // popup has rows to choose from.
        TestSupport.waitFor(() -> ReflectionHelpers.getField(screen, "mDataList") != null);
        AccountSteps.type(screen, R.id.edt_xm, "周静");
        AccountSteps.type(screen, R.id.edt_id_num, "110101198505053333");
        AccountSteps.tap(screen, R.id.group_bumen);
        choose("数学学院");
        AccountSteps.tap(screen, R.id.group_sex);
        choose("女");
        AccountSteps.submit(screen);
        // A department that does not match the registered one is refused with this toast, and the
        // screen stays open for another try.
        AccountSteps.waitToast("所选部门与登记的不符，认证失败");
        AccountSteps.tap(screen, R.id.group_bumen);
        choose("计算机学院");
        // The chosen department is shown in tv_bumen before it is submitted again.
        assertEquals("计算机学院", ((TextView) screen.findViewById(R.id.tv_bumen)).getText().toString());
        AccountSteps.submit(screen);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals("STAFF", TestSupport.server().user(PHONE).get("identity").getAsString());
    }

    @Test
    public void companyUploadsItsThreePhotosThenIsVerified() throws Exception {
        IdentifyCompanyActivity screen = pick(R.id.group_company);
        AccountSteps.type(screen, R.id.edt_xm, "吴经理");
        AccountSteps.type(screen, R.id.edt_sfz, "110101198003034567");
        AccountSteps.type(screen, R.id.edt_company_name, "示例书店");
        AccountSteps.type(screen, R.id.edt_company_code, "91110000MA0000000X");
        AccountSteps.submit(screen);
        // Submitting with no photos is stopped at the first missing one, the front of the ID card.
        AccountSteps.waitToast("请上传身份证正面照片");
        // Fills the front-ID, back-ID and business-licence slots in turn, each with a fresh
        // picture.
        for (int slot : new int[]{R.id.group_sfz_zheng, R.id.group_sfz_fan, R.id.group_yyzz}) {
            PhotoPick.pick(screen, screen.getWindow().getDecorView(), slot);
        }
        AccountSteps.submit(screen);
        TestSupport.waitFor(screen::isFinishing);
        // With all three photos, the account becomes MERCHANT on the server.
        assertEquals("MERCHANT", TestSupport.server().user(PHONE).get("identity").getAsString());
    }

    @Test
    public void parentIsVerifiedByTheChildAndTheUserIsFetchedAgain() throws Exception {
        IdentifyParentActivity screen = pick(R.id.group_parent);
        AccountSteps.type(screen, R.id.edt_xm_parent, "张父");
        AccountSteps.type(screen, R.id.edt_idcard_parent, "110101197001011234");
        AccountSteps.tap(screen, R.id.tv_relation);
        choose("父亲");
        AccountSteps.type(screen, R.id.edt_xm_student, "张明");
        AccountSteps.type(screen, R.id.edt_sfz, "110101200301011234");
        AccountSteps.submit(screen);
        // The success dialog appears before the user data is fetched again.
        AccountSteps.waitDialog("认证成功");
        // Waits until the refetched user info's xm holds the parent's name.
        TestSupport.waitFor(() -> "张父".equals(DataLoader.getInstance().getUsetInfoKey("xm")));
        // After verification as a parent, the local user type reads 3.
        assertEquals(3, DataLoader.getInstance().getUserType());
        // Choosing 确定 in the dialog closes the screen.
        AccountSteps.choose("确定");
        assertTrue(screen.isFinishing());
    }
}
