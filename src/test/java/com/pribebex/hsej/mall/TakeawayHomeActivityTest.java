/*
 * Opens TakeawayHomeActivity after an older-style login, waits until a goods item from the server
 * is shown, then checks that the shop types, the hot shop section and a shop name all appear.
 */
package com.pribebex.hsej.mall;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The older takeaway home (MallHomeFoodArea, its older keys): shop types, hot shops and goods. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TakeawayHomeActivityTest {

    @Test
    public void showsTheTypesShopsAndGoods() {
        TestSupport.loginOlder("13800000001");
        TakeawayHomeActivity home = Robolectric.buildActivity(TakeawayHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // The page fills from server answers after setup, so the text is polled before the other
        // checks.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("番茄炒蛋饭"));
        String shown = TestSupport.texts(root);
        assertTrue(shown, shown.contains("饮品") && shown.contains("热门店铺") && shown.contains("南门奶茶"));
    }
}
