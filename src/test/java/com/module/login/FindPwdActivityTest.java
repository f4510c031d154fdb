/*
 * Walks the phone-number recovery form on the second tab of FindPwdActivity. A known account is
 * added before the test and removed after it, with no login. The test finds
 * ForgetPhoneNumFragment's view, waits for the captcha, and fills in name, ID number, new phone
 * and codes. It picks both ID photos through PhotoPick, submits, confirms the dialog, and checks
 * the filed retrieval on the server.
 */
package com.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.ForgetPhoneNumFragment;
import com.pribebex.hsej.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Phone-number recovery, the second tab of the recovery screen: the new phone's SMS code behind CAS's
 * image captcha, both sides of the ID card uploaded (images/upload/base64), then account/pm/retrieval
 * files the request for review.
 */
@RunWith(AppTestRunner.class)
public class FindPwdActivityTest {
    /**
     * PHONE is the existing account; NEW_PHONE receives the SMS code and is the phone the
     * retrieval must carry.
     */
    private static final String PHONE = "13700000121", NEW_PHONE = "13700000122";

    @Before
    public void addAccount() {
        // Clears CasHttpUtil's static client and cookies, so CAS calls do not reuse another test's
        // session.
        AccountSteps.freshCas();
        // The name and ID number match the values typed into the form below.
        TestSupport.server().addUser(PHONE, "abcd1234", "孙丽", "110101199202023456");
    }

    @After
    public void cleanUp() {
        TestSupport.server().removeUser(PHONE);
    }

    @Test
    public void retrievalRequestIsFiledWithBothPhotos() throws Exception {
        FindPwdActivity screen = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Selects the second tab, which holds the phone-number recovery form.
        tabs.getTabAt(1).select();
        View page = null;
        // Finds the recovery fragment among the attached fragments. If none is found, page stays
        // null and the later findViewById calls throw.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ForgetPhoneNumFragment) {
                page = f.getView();
            }
        }
        // Copied into an effectively final local so that the lambdas below can use it.
        View form = page;
        // Runs pending work so that the newly shown page can request its captcha.
        TestSupport.settle();
        // Waits for both the drawn image and the server's recorded code, so the code typed next
        // belongs to this image.
        TestSupport.waitFor(() -> ((ImageView) form.findViewById(R.id.iv_auth_code)).getDrawable() != null
                && TestSupport.server().lastKaptcha() != null);
        AccountSteps.type(form, R.id.et_name, "孙丽");
        AccountSteps.type(form, R.id.et_student_num, "110101199202023456");
        AccountSteps.type(form, R.id.et_new_phone_num, NEW_PHONE);
        AccountSteps.type(form, R.id.et_img_auth_code, TestSupport.server().lastKaptcha());
        // Sends the SMS code to NEW_PHONE; the toast confirms it before the code is read from the
        // server.
        AccountSteps.tap(form, R.id.tv_seconds);
        AccountSteps.waitToast("验证码已发送");
        AccountSteps.type(form, R.id.et_auth_code, TestSupport.server().lastSmsCode(NEW_PHONE));
        // Each pick taps the slot and answers the picker with a fresh PNG, one for the front and
        // one for the back.
        PhotoPick.pick(screen, form, R.id.rl_front_img);
        PhotoPick.pick(screen, form, R.id.rl_back_img);
        AccountSteps.tap(form, R.id.btn_submit);
        // The success dialog must be showing before its 确定 option is chosen, which finishes the
        // screen.
        AccountSteps.waitDialog("提交成功，请等待审核");
        AccountSteps.choose("确定");
        assertTrue(screen.isFinishing());
        // The screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Exactly one retrieval is filed under the name, with the new phone and two attachments,
        // one per photo.
        List<JsonObject> filed = TestSupport.server().retrievals("孙丽");
        assertEquals(1, filed.size());
        assertEquals(NEW_PHONE, filed.get(0).get("phone").getAsString());
        assertEquals(2, filed.get(0).getAsJsonArray("attrs").size());
    }
}
