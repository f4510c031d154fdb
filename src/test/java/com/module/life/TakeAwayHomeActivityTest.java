/*
 * Opens the takeaway home as a logged-in user, waits for its goods, and checks that type labels
 * and a shop name are shown. Tapping a type starts StoreHotListActivity with that type's id. The
 * test builds that activity from the intent and checks that each tab lists only its own type's
 * shops.
 */
package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The takeaway home (MallHomeFoodArea): its shop types, hot shops and goods; a type opens the hot
 * shops (GetHotShopTypeList) on that type's tab, and another tab shows that type's shops.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TakeAwayHomeActivityTest {

    @Test
    public void takeawayHomeThenTheHotShopsOfAType() throws Exception {
        // The home screen's requests are made for this logged-in account.
        TestSupport.loginOlder("13800000001");
        TakeAwayHomeActivity home = Robolectric.buildActivity(TakeAwayHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // The home data arrives asynchronously, so the test waits for a goods name before checking
        // the other texts.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("番茄炒蛋饭"));
        String shown = TestSupport.texts(root);
        assertTrue(shown, shown.contains("外卖") && shown.contains("饮品") && shown.contains("一食堂快餐"));

        // Tapping the 饮品 label starts an intent whose "id" extra is that type's id, "2".
        TestSupport.tap(root, "饮品");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("id"));
        // Built from the captured intent, so the hot list opens on the tapped type's tab.
        StoreHotListActivity hot = Robolectric.buildActivity(StoreHotListActivity.class, intent).setup().get();
        View list = hot.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("南门奶茶"));
        // the drinks tab: its shops only
        assertFalse(TestSupport.texts(list).contains("北苑面馆"));

        // Switching to the 美食 tab replaces the list, so the drinks shop disappears and the noodle
        // shop appears.
        TestSupport.tap(list, "美食");
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("北苑面馆"));
        assertFalse(TestSupport.texts(list).contains("南门奶茶"));
    }
}
