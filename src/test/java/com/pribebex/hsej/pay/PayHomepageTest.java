/*
 * Follows one order from creation to payment. PayWebActivityTest.groupBuyOrder places the order,
 * and PayHomepage counts it as waiting. The list opened from there leads to PayWebActivity, whose
 * submission pays the order. The count view hides once the home screen resumes. Each test logs in
 * first and resets the server's deal state after.
 */
package com.pribebex.hsej.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The pay centre: the count of my orders waiting to be paid, the list of them, one paid from there. */
@RunWith(AppTestRunner.class)
public class PayHomepageTest {

    @Before
    public void login() {
        TestSupport.loginOlder("13800000001");
    }

    @After
    public void resetDeals() {
        TestSupport.server().resetDeals();
    }

    @Test
    public void waitingOrderIsCountedListedAndPaid() throws Exception {
        // Keeps the order number so the server can be asked afterwards whether that order was
        // paid.
        String orderNum = PayWebActivityTest.groupBuyOrder().optString("orderNum");
        ActivityController<PayHomepage> home = Robolectric.buildActivity(PayHomepage.class).setup();
        TextView count = home.get().findViewById(R.id.tv_pay_count);
        // The count view shows only once the waiting count has loaded.
        TestSupport.waitFor(count::isShown);
        assertEquals("1", count.getText().toString());

        home.get().findViewById(R.id.framelayout_my_pay).performClick();
        WaitPayCenterList centre = TestSupport.next(home.get());
        ListView rows = centre.findViewById(R.id.lv);
        TestSupport.waitFor(() -> TestSupport.find(rows, "双人套餐  ￥59.80") != null);
        // The row text joins the goods name and the price, with two spaces between them.
        TestSupport.tapRow(rows, "双人套餐  ￥59.80");
        PayWebActivity pay = TestSupport.next(centre);
        PayPage.submit(pay);
        // Payment is checked on the server by order number.
        assertTrue(TestSupport.server().paid(orderNum));

        // Pausing and resuming makes the home screen load the count again. With nothing left to
        // pay, the count view is hidden.
        home.pause().resume();
        TestSupport.waitFor(() -> count.getVisibility() == View.GONE);
    }
}
