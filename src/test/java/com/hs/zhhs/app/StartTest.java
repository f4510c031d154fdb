package com.hs.zhhs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.campus.ServerFragment;
import com.hs.zhhs.channel.course.CourseListFragment;
import com.hs.zhhs.channel.home.HomeFragment;
import com.hs.zhhs.channel.mine.MineFragment;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.widget.view.TabbarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.hs.zhhs.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void consentOpensMainWithFourTabs() throws Exception {
        Activity guide = TestSupport.launch();
        assertTrue(guide instanceof GuideActivity);
        Dialog privacy = TestSupport.latestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_pop_privacy_agree).performClick();
        assertTrue(PreferencesUtils.getBoolean("Privacy"));

        TestSupport.advance(2000);
        assertTrue(guide.isFinishing());
        MainActivity main = TestSupport.next(guide);
        TabbarView tabbar = main.findViewById(R.id.tabbar_view_id);
        assertEquals(4, tabbar.getChildCount());
        Class<?>[] tabs = {HomeFragment.class, ServerFragment.class, CourseListFragment.class, MineFragment.class};
        int i = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertTrue(tabs[i++].isInstance(fragment));
        }
        assertEquals(4, i);
    }

    @Test
    public void refusalExitsTheApp() throws Exception {
        Activity guide = TestSupport.launch();
        // BaseApplication.exit() ends the process.
        assertEquals(0, TestSupport.expectExit(
                () -> TestSupport.latestDialog().findViewById(R.id.tv_pop_privacy_disagree).performClick()));
        assertTrue(guide.isFinishing());
        assertTrue(!PreferencesUtils.getBoolean("Privacy"));
    }
}
