/*
 * Drives paying a group buy order through the screens: groupBuyOrder places the order with the
 * request helper, the tests start the payment activities with that order's number, id and money,
 * and PayPage reads and submits the pay page. The server's paid flag is checked before and after
 * the submit, so the order must become paid by the submit and not by loading the page. Each test
 * logs in first and resets the server's deals afterwards.
 */
package com.pribebex.hsej.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.TaskType;
import com.pribebex.hsej.PersonalAreaTest;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.deals.BuySuccessActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * Paying an order: the method is chosen on CommodityDetails, PayWebActivity shows the stand-in's pay page
 * for the order, and only submitting that page's form makes the order paid.
 */
@RunWith(AppTestRunner.class)
public class PayWebActivityTest {

    @Before
    public void login() {
        // Runs before each test so that groupBuyOrder and the payment screens act for the same
        // logged-in number.
        TestSupport.loginOlder("13800000001");
    }

    @After
    public void resetDeals() {
        // Resets the server's deal data after each test, so an order paid here cannot make a later
        // test find its order already paid.
        TestSupport.server().resetDeals();
    }

    /** A group buy order of two units of deal 701's first combo (29.9 each), as SubmitOrderActivity makes it. */
    static JSONObject groupBuyOrder() {
        HashMap<String, Object> p = new HashMap<>();
        p.put("goodsId", 701);
        p.put("count", 2);
        // The total is the count times the combo price, 2 × 29.9 = 59.8; the screen later shows it
        // as ￥59.80 and the pay page as 59.80.
        p.put("money", 59.8);
        p.put("detailId", 7011);
        p.put("timeId", 70101);
        // A failed request comes back as an Error (the refund test reads one), so this cast throws
        // rather than returning null.
        return ((JSONObject) PersonalAreaTest.request(TaskType.TaskOrMethod_GroupBuyingSaveNewOrder, p)).optJSONObject("item");
    }

    @Test
    public void orderIsPaidOnlyWhenThePayPageIsSubmitted() throws Exception {
        JSONObject order = groupBuyOrder();
        String orderNum = order.optString("orderNum");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class)
                .putExtra("orderNum", orderNum).putExtra("id_groupbuying", order.optString("id"))
                .putExtra("name", "双人套餐").putExtra("money", order.optDouble("money"))
                .putExtra("pay_show", "1,2").putExtra("pay_type", 2);
        // setup() runs the activity through its start so its views and extras are ready before the
        // money label is read.
        CommodityDetails details = Robolectric.buildActivity(CommodityDetails.class, intent).setup().get();
        // The money extra 59.8 is shown with two decimals and the currency sign.
        assertEquals("￥59.80", ((TextView) details.findViewById(R.id.tv_pay_money)).getText().toString());
        details.findViewById(R.id.btn_sure_pay).performClick();
        PayWebActivity pay = TestSupport.next(details);
        assertTrue(PayPage.html(pay).contains("59.80"));
        // Loading and showing the pay page alone must leave the order unpaid.
        assertFalse(TestSupport.server().paid(orderNum));

        // The redirect after the POST is handed to the screen's WebViewClient; only a Location
        // starting with zc_pay: passes.
        assertTrue(PayPage.submit(pay).startsWith("zc_pay:"));
        assertTrue(TestSupport.server().paid(orderNum));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The success screen is started from the pay screen once the redirect is handled.
        BuySuccessActivity success = TestSupport.next(pay);
        RecyclerView codes = success.findViewById(R.id.rv_code);
        // The codes arrive after a request, so the test waits for the adapter before counting; two
        // codes match the order's count of 2.
        TestSupport.waitFor(() -> codes.getAdapter() != null);
        assertEquals(2, codes.getAdapter().getItemCount());
    }

    @Test
    public void payPageOfAPaidOrderIsRefused() throws Exception {
        JSONObject order = groupBuyOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebActivity.class)
                .putExtra("orderNum", order.optString("orderNum")).putExtra("id_groupbuying", order.optString("id"))
                .putExtra("money", order.optDouble("money")).putExtra("pay_type", 2);
        // The first pay screen's form is submitted, which makes the order paid on the server.
        PayPage.submit(Robolectric.buildActivity(PayWebActivity.class, intent).setup().get());
        // Clears earlier toasts so the wait below can only match a toast from the second screen.
        ShadowToast.reset();
        // The same intent opens a second pay screen for the now paid order; waitFor fails if the
        // refusal toast never appears.
        Robolectric.buildActivity(PayWebActivity.class, intent).setup();
        TestSupport.waitFor(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
