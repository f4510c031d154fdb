package com.pribebex.hsej;

import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.model.TaskListener;
import com.model.TaskType;

import java.util.Map;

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

    /** Sends an older request as the app's screens do (DataLoader) and returns its result. */
    public static Object request(TaskType type, Map<String, Object> params) {
        Object[] result = new Object[1];
        DataLoader.getInstance().startTaskForResult(type, params, new TaskListener() {
            @Override
            public void taskStarted(TaskType t) {
            }

            @Override
            public void taskFinished(TaskType t, Object r, boolean success) {
                result[0] = r;
            }

            @Override
            public void taskIsCanceled(TaskType t) {
            }
        });
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }
}
