/*
 * Opens the affair screen by id and checks its title, description and action button. It then
 * follows the button into the detail screen, submits the form there and checks that the
 * application's state shows on both screens. The session rule, submit and confirmDialog all come
 * from UniOfficesActivityTest, so forms here are driven the same way as there.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.phaset.unioffices.UniOfficesActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The newer affair screen: the affair from the stand-in, its form on the detail screen, its state on the button. */
@RunWith(AppTestRunner.class)
public class OnlineOfficeActivityTest {
    @Rule
    public final UniOfficesActivityTest.Session session = new UniOfficesActivityTest.Session();

    private static OnlineOfficeActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineOfficeActivity.class).putExtra("id", id);
        OnlineOfficeActivity screen = Robolectric.buildActivity(OnlineOfficeActivity.class, intent).setup().get();
        // open waits for a non-empty title, so callers read a loaded screen rather than its empty
        // layout.
        TestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_office_title)).length() > 0);
        return screen;
    }

    @Test
    public void affairOpensItsFormAndItsButtonFollowsTheApplication() throws Exception {
        OnlineOfficeActivity screen = open("2");
        assertEquals("在读证明开具", ((TextView) screen.findViewById(R.id.tv_office_title)).getText().toString());
        assertEquals("为在校学生开具在读证明", ((TextView) screen.findViewById(R.id.tv_office_content)).getText().toString());
        Button button = screen.findViewById(R.id.btn_submit_status);
        // 去办理 is the button of an affair the user has not yet applied for.
        assertEquals("去办理", button.getText().toString());

        TestSupport.tap(button);
        OnlineOfficeDetailActivity detail = TestSupport.next(screen);
        View form = detail.findViewById(R.id.fl_container);
        TestSupport.waitFor(() -> TestSupport.find(form, "提交申请") != null);
        // After submitting, the detail screen's bottom group shows the pending state and a cancel
        // action.
        UniOfficesActivityTest.submit(form);
        assertEquals("提交成功\n", UniOfficesActivityTest.confirmDialog());
        assertEquals("审核中\n取消申请\n", TestSupport.texts(detail.findViewById(R.id.group_content_bottom)));
        // Opening affair 2 again builds a fresh screen, whose button now reflects the application
        // just made instead of 去办理.
        assertEquals("查看我的办理", ((Button) open("2").findViewById(R.id.btn_submit_status)).getText().toString());

        // Affair 4 has ended: its button reads 已结束 and is disabled, so it cannot start an
        // application.
        Button ended = open("4").findViewById(R.id.btn_submit_status);
        assertEquals("已结束", ended.getText().toString());
        assertFalse(ended.isEnabled());
    }
}
