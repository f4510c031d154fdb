package com.pribebex.hsej.phaset_unlinkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.model.EventManager;
import com.model.SharedPreferenceHandler;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.FragmentHall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The older five-tab home: its tabs, a switch is reported (AppmenubarColumnOneClick), the campus tab loads itself, the last tab needs the login. */
@RunWith(AppTestRunner.class)
public class UnLinkageHomepageActivityTest {

    /**
     * The device's status bar (Robolectric's own, 24dp high; it shows none unless told, through a class
     * that is not public): this screen's status bar is translucent, its tint laid over the window's top.
     */
    private static void statusBar(String behavior) throws Exception {
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay"), "setStatusBarBehavior",
                ClassParameter.from(Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"), ReflectionHelpers.getStaticField(systemUi, behavior)));
    }

    @After
    public void noStatusBar() throws Exception {
        statusBar("NO_STATUS_BAR");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the hall's title bar is drawn
    public void fiveTabsASwitchIsReportedAndTheLastTabNeedsTheLogin() throws Exception {
        TestSupport.server();
        HttpClient.getInstance().logout();
        int clicks = TestSupport.server().columnClicks(2);
        statusBar("STANDARD_STATUS_BAR");
        ActivityController<UnLinkageHomepageActivity> screen = Robolectric.buildActivity(UnLinkageHomepageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnLinkageHomepageActivity.class)).setup();
        UnLinkageHomepageActivity home = screen.get();
        ViewGroup tabs = home.findViewById(R.id.view_channel_tabbar);
        assertEquals("首页\n校园\n生活\n同学\n我的\n", TestSupport.texts(tabs));
        assertTrue(home.currentFragment instanceof FragmentHomepage);

        TestSupport.tap(tabs.getChildAt(1));
        TestSupport.advance(100);
        assertTrue(home.currentFragment instanceof FragmentHall);
        // the title 校园 shows whole, below the status bar
        TestSupport.screenshot(home.getWindow().getDecorView(), "unlinkage-hall");
        int[] title = new int[2];
        home.findViewById(R.id.campus_title).getLocationInWindow(title);
        assertTrue(title[1] >= home.getWindow().getDecorView().getRootWindowInsets().getSystemWindowInsetTop());
        TestSupport.advance(500); // the hall loads its home page by itself
        GridView hot = home.findViewById(R.id.view_hotservice).findViewById(R.id.gridview);
        TestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        TestSupport.waitFor(() -> TestSupport.server().columnClicks(2) > clicks);

        TestSupport.tap(tabs.getChildAt(4));
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10023, login.requestCode);
        screen.pause().stop().destroy();
        EventManager.getInstance().removeHandlerListenner(home.handler); // it listens for the app's life
    }

    /** A stored setting that turns the image tabs on without giving them: the text tabs show. */
    @Test
    public void imageTabsTurnedOnWithoutImagesShowTheTextTabs() throws Exception {
        TestSupport.server();
        HttpClient.getInstance().logout();
        SharedPreferenceHandler.saveSetting(RuntimeEnvironment.getApplication(), "{\"config\":{\"bottom_image\":\"1\"}}");
        ActivityController<UnLinkageHomepageActivity> screen = Robolectric.buildActivity(UnLinkageHomepageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnLinkageHomepageActivity.class)).setup();
        UnLinkageHomepageActivity home = screen.get();
        assertEquals("首页\n校园\n生活\n同学\n我的\n", TestSupport.texts(home.findViewById(R.id.view_channel_tabbar)));
        assertTrue(home.currentFragment instanceof FragmentHomepage);
        screen.pause().stop().destroy();
    }
}
