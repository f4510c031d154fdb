package com.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Registration's first step: the roster person found by name and student number (UserRegister sign 1) goes on to the second step with its id. */
@RunWith(AppTestRunner.class)
public class LoginRegisterFirstActivityTest {
    @Test
    public void findsTheRosterPersonAndOpensTheSecondStep() {
        LoginRegisterFirstActivity screen = Robolectric.buildActivity(LoginRegisterFirstActivity.class).setup().get();
        AccountSteps.type(screen, R.id.editview_name, "陈晨");
        AccountSteps.type(screen, R.id.editview_card, "2022000011");
        AccountSteps.tap(screen, R.id.textview_loginwelcome_next);
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent second = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginRegisterSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("r3", second.getStringExtra("id"));
    }
}
