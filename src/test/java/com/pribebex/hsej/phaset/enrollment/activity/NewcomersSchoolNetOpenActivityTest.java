package com.pribebex.hsej.phaset.enrollment.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;
import com.pribebex.hsej.EnrolTestCase;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The campus network step of the newer generation: when the gateway's page comes back paid, the step
 * checks the real name (ApiCheckRealName), which the account's name and ID number must pass against
 * the new student's.
 */
@RunWith(AppTestRunner.class)
public class NewcomersSchoolNetOpenActivityTest extends EnrolTestCase {
    @Test
    public void realNameCheckRefusesAnAccountWithoutTheStudentsIdNumber() {
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000003", "654321"); // 王芳, a new student whose account has no ID number checked
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewcomersSchoolNetOpenActivity.class)
                .putExtra("id", "4").putExtra("code", "ZDY_012");
        NewcomersSchoolNetOpenActivity net = Robolectric.buildActivity(NewcomersSchoolNetOpenActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> net.findViewById(R.id.all_view).getVisibility() == View.VISIBLE);

        // the gateway's page (request code 4097) handed back paid, as the system delivers it
        ReflectionHelpers.callInstanceMethod(net, "onActivityResult", ClassParameter.from(int.class, 4097),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("实名认证未通过：账号的姓名、身份证号与新生信息不符", ShadowToast.getTextOfLatestToast());
    }
}
