/*
 * Checks how the app starts. The launcher screen, GuideActivity, shows the privacy dialog.
 * Agreeing stores the "Privacy" preference, and after two seconds of looper time it hands over to
 * MainActivity with its four tab fragments in a fixed order. Refusing exits with status 0 and
 * leaves the preference unset. Each test begins with launch() or startMain(), which first clear
 * the in-memory token and the event bus.
 */
package com.hs.zhhs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import java.util.List;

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
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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
        // The preference is already written when the click returns, before any looper time has
        // passed.
        assertTrue(PreferencesUtils.getBoolean("Privacy"));

        // The hand-over is delayed, so 2000 ms of looper time must pass before the guide finishes
        // and records its next started activity.
        TestSupport.advance(2000);
        assertTrue(guide.isFinishing());
        MainActivity main = TestSupport.next(guide);
        TabbarView tabbar = main.findViewById(R.id.tabbar_view_id);
        assertEquals(4, tabbar.getChildCount());
        Class<?>[] tabs = {HomeFragment.class, ServerFragment.class, CourseListFragment.class, MineFragment.class};
        int i = 0;
        // Fragments come back in the order they were added, so tabs[i] checks each one's position
        // as well as its type; a fifth fragment would overrun tabs and throw.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertTrue(tabs[i++].isInstance(fragment));
        }
        // This catches a list that is too short, which the loop alone would let pass.
        assertEquals(4, i);
    }

    /** Recreated with its saved state (e.g. after rotation), MainActivity keeps one fragment per tab, one shown. */
    @Test
    public void recreatedMainKeepsOneSetOfTabs() throws Exception {
        // Used only to leave consent stored; the activity under test is built fresh on the next
        // line.
        TestSupport.startMain();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() passes saved state, and the FragmentManager restores its fragments from it,
        // so four rather than eight fragments means no second set was added.
        controller.recreate();
        TestSupport.settle();
        int shown = 0;
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            shown += fragment.isHidden() ? 0 : 1;
        }
        assertEquals(4, fragments.size());
        assertEquals(1, shown);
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
