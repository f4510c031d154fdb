/*
 * Checks the second-hand list screen in two forms. Opened without extras, it is titled 二手市场, shows
 * the market's items but none of the lost ones, and a row tap starts the details screen with the
 * item's id as goodsid. Opened with nativeCode 2, it shows lost items and no market ones.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.priledor.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The second-hand list (the life street's "更多"): the market's items from the stand-in, a tap opens one; nativeCode 2 lists the lost ones. */
@RunWith(AppTestRunner.class)
public class SecondHandandLostActivityTest {

    @Test
    public void listsTheMarketsItemsAndATapOpensOne() {
        TestSupport.loginOlder("13800000001");
        SecondHandandLostActivity market = Robolectric.buildActivity(SecondHandandLostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondHandandLostActivity.class)).setup().get();
        PullToRefreshListView list = market.findViewById(R.id.pullto_listview);
        // The list loads asynchronously. Waiting for one title ensures the rows are shown before
        // the whole window's text is read.
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("九成新自行车"));
        String texts = TestSupport.texts(market.getWindow().getDecorView());
        assertTrue(texts, texts.contains("二手市场") && texts.contains("考研数学全套资料"));
        // The lost item's title must be absent, so without extras the screen lists market items
        // only.
        assertFalse(texts, texts.contains("捡到校园卡一张"));

        TestSupport.tapRow(list, "考研数学全套资料");
        Intent details = shadowOf(market).getNextStartedActivity();
        assertEquals(SecondHandandLostDetailsActivity.class.getName(), details.getComponent().getClassName());
        // goodsid carries the tapped item's id as a string.
        assertEquals("2", details.getStringExtra("goodsid"));

        SecondHandandLostActivity lost = Robolectric.buildActivity(SecondHandandLostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondHandandLostActivity.class).putExtra("nativeCode", 2)).setup().get();
        PullToRefreshListView lostList = lost.findViewById(R.id.pullto_listview);
        TestSupport.waitFor(() -> TestSupport.texts(lostList).contains("捡到校园卡一张"));
        // The market's title is absent here, so nativeCode 2 switches the list rather than adding
        // to it.
        assertFalse(TestSupport.texts(lostList).contains("九成新自行车"));
    }
}
