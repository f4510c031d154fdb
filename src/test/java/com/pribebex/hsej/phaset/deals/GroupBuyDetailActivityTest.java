/*
 * Opens the deal screen for deal 701 as a long extra, waits for the reply to fill it, then checks
 * the price, the shop and the combo that buying passes to the order screen.
 */
package com.pribebex.hsej.phaset.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older deal screen (the reply read as JSON): a deal shown from the stand-in, bought with its first combo. */
@RunWith(AppTestRunner.class)
public class GroupBuyDetailActivityTest {

    @Test
    public void dealIsShownAndBuyingOpensTheOrder() throws Exception {
        // The deal screen needs a logged-in user; loginOlder signs in the account used across
        // these tests.
        TestSupport.loginOlder("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyDetailActivity.class).putExtra("id", 701L);
        GroupBuyDetailActivity detail = Robolectric.buildActivity(GroupBuyDetailActivity.class, intent).setup().get();
        // The title is set only once the reply arrives, so the wait marks the screen as loaded.
        TestSupport.waitFor(() -> "双人套餐".equals(((TextView) detail.findViewById(R.id.shopName)).getText().toString()));
        assertEquals("29.90", ((TextView) detail.findViewById(R.id.goodPrice)).getText().toString());
        assertEquals("校园美食坊", ((TextView) detail.findViewById(R.id.shopNameInfo)).getText().toString());

        // Buying hands the order screen the chosen combo (7011, the first) and the deal (701),
        // each as a JSON string extra.
        detail.findViewById(R.id.nowGoShopping).performClick();
        SubmitOrderActivity submit = TestSupport.next(detail);
        assertEquals(7011, new JSONObject(submit.getIntent().getStringExtra("detaillObj")).optInt("id"));
        assertEquals(701, new JSONObject(submit.getIntent().getStringExtra("itemObject")).optInt("id"));
    }

    @Test
    public void theChosenComboStaysCheckedWhenTheListIsDrawnAgain() {
        TestSupport.loginOlder("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyDetailActivity.class).putExtra("id", 701L);
        GroupBuyDetailActivity detail = Robolectric.buildActivity(GroupBuyDetailActivity.class, intent).setup().get();
        ListView combos = detail.findViewById(R.id.listviewCombo);
        TestSupport.waitFor(() -> TestSupport.find(combos, "双人餐B") != null);
        // Tapping the second combo makes it the chosen one, so the price shown changes to its
        // 39.90.
        TestSupport.tapRow(combos, "双人餐B");
        assertEquals("39.90", ((TextView) detail.findViewById(R.id.goodPrice)).getText().toString());
        // Each row is built anew from the adapter, so the checkbox states show that the choice is
        // kept in the adapter's data, not only in a view that was drawn once.
        assertTrue(((CheckBox) combos.getAdapter().getView(1, null, combos).findViewById(R.id.selectCcheckBox)).isChecked());
        assertFalse(((CheckBox) combos.getAdapter().getView(0, null, combos).findViewById(R.id.selectCcheckBox)).isChecked());
    }
}
