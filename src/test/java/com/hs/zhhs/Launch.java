package com.hs.zhhs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.hs.zhhs.common.widget.view.TabbarView;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: README's start command. Starts the backend stand-in, launches the app from its
 * launcher activity, accepts the privacy dialog, opens each tab of MainActivity and prints what
 * each screen shows, with a PNG screenshot of each under target/.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity guide = TestSupport.launch();
        show("guide", guide.getWindow().getDecorView());
        Dialog privacy = TestSupport.latestDialog();
        show("privacy", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_pop_privacy_agree).performClick();
        TestSupport.advance(2000);
        Activity main = TestSupport.next(guide);
        TabbarView tabbar = main.findViewById(R.id.tabbar_view_id);
        String[] names = {"home", "services", "courses", "mine"};
        for (int i = 0; i < names.length; i++) {
            tabbar.getChildAt(i).performClick();
            TestSupport.settle();
            show("main-" + names[i], main.getWindow().getDecorView());
        }
        // The Mine tab asks a logged-out user to log in first.
        Activity login = TestSupport.next(main);
        TestSupport.settle();
        show("login", login.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("===== " + name + " =====");
        System.out.print(TestSupport.texts(root));
        System.out.println("[screenshot " + TestSupport.screenshot(root, name) + "]");
    }
}
