/*
 * Robolectric test of the tab shell MainActivity after an older-API login. It checks the five tab
 * labels in order and that the home fragment is shown first, then checks that tapping tabs 3 and 4
 * swaps currentFragment to the classmates and mine fragments.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.mine.MineFragment;
import com.pribebex.hsej.phaset_unlinkage.FragmentHomepage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older tab shell com.pribebex.hsej.MainActivity: its five channels, each tab its fragment. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheFiveChannelsAndSwitchesTabs() {
        TestSupport.loginOlder("13800000001");
        // setup runs create, start and resume, so the tab bar and the first fragment exist when
        // the test reads them.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = screen.get();
        ViewGroup tabs = main.findViewById(R.id.layout_tabbar);
        // texts joins the texts with a newline after each one, so the expected string lists the
        // five labels in tab order.
        assertEquals("校园\n生活\n服务\n同学\n我的\n", TestSupport.texts(tabs));
        assertTrue(main.currentFragment instanceof FragmentHomepage);
        TestSupport.tap(tabs.getChildAt(3));
        // Advancing the clock 100 ms lets the fragment switch run before currentFragment is read.
        TestSupport.advance(100);
        assertTrue(main.currentFragment instanceof MyClassmateFragment);
        TestSupport.tap(tabs.getChildAt(4));
        TestSupport.advance(100);
        assertTrue(main.currentFragment instanceof MineFragment);
        screen.pause().stop().destroy(); // its EventManager handler goes
    }
}
