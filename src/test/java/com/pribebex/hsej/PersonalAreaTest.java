package com.pribebex.hsej;

import com.hs.zhhs.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/**
 * The older personal area's tests: each logs in as the student PHONE (the older screens see the
 * current login) and puts the stand-in's personal area back afterwards.
 */
public abstract class PersonalAreaTest {
    protected static final String PHONE = "13800000001";

    @Before
    public void login() {
        TestSupport.loginOlder(PHONE, "123456");
        ShadowToast.reset();
    }

    @After
    public void resetPersonalArea() {
        TestSupport.server().resetPersonal();
    }
}
