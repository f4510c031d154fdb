/*
 * Opens FairHomeActivity after an older-style login, waits until a goods item from the server is
 * shown, then checks the shop section and a shop name. The h2000dp qualifier gives a tall screen,
 * so more of the page is laid out at once and its text can be read.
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

/** The cultural fair (MallHomeCulture): the shops selling art goods and the art goods. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FairHomeActivityTest {

    @Test
    public void showsTheFairsShopsAndGoods() {
        TestSupport.loginOlder("13800000001");
        FairHomeActivity fair = Robolectric.buildActivity(FairHomeActivity.class).setup().get();
        View root = fair.getWindow().getDecorView();
        // Goods load from the server after setup, so the text is polled before the other sections
        // are checked.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("校徽书签"));
        String shown = TestSupport.texts(root);
        assertTrue(shown, shown.contains("精品店铺") && shown.contains("校园文创店"));
    }
}
