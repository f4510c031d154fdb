/*
 * Checks the popup menu behind the home screen's menu button. Its rows come from the configuration
 * data held by HttpClient, and "帮助中心" opens a web page. When that data is set to null, only the
 * scan entry remains. openMenu waits past the app's tap guard, clicks the button and returns the
 * popup's content view.
 */
package com.hs.zhhs.channel.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NavbarViewTest {

    @Test
    public void homeMenuListsTheConfiguredEntriesAndOpensThem() throws Exception {
        MainActivity main = TestSupport.startMain();
        ViewGroup menu = openMenu(main);
        // The rows' texts, each followed by a newline, in menu order.
        assertEquals("扫一扫\n帮助中心\n", TestSupport.texts(menu));

        // 2 rows with a divider between them
        menu.getChildAt(2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("帮助中心", web.getStringExtra(WebViewActivity.kTitle));
        // The help URL is the server's base URL followed by h5/help.
        assertEquals(TestSupport.server().baseUrl() + "h5/help", web.getStringExtra(WebViewActivity.kUrl));
        assertEquals("NONE", web.getStringExtra(WebViewActivity.kLogin));
    }

    @Test
    public void withoutAConfiguredMenuOnlyScanIsOffered() throws Exception {
        MainActivity main = TestSupport.startMain();
        // as when the app/profile request has failed
        HttpClient.getInstance().setConfigurationData(null);
        // The scan entry does not depend on configuration data.
        assertEquals("扫一扫\n", TestSupport.texts(openMenu(main)));
    }

    private static ViewGroup openMenu(MainActivity main) throws InterruptedException {
        Thread.sleep(650); // the app drops a tap that follows another within 600 ms
        main.findViewById(R.id.ll_home_menu).performClick();
        // The latest popup is taken from the application's shadow, because the menu is a
        // PopupWindow and not a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The content view holds the rows and the dividers between them, which is why a row's
        // index counts the dividers.
        return (ViewGroup) popup.getContentView();
    }
}
