/*
 * Tests refunding a mall order: paidOrder places and pays a real order through the cart, checkout
 * and pay page, then returns the server's stored copy of it. The test first shows the server
 * refuses a refund of the wrong amount, then walks from the order's detail to the refund page,
 * submits the full amount and checks the stored status and the pay centre's count and list. The
 * shop data is reset after each test so the order lookup by index 0 finds only the order this test
 * made.
 */
package com.pribebex.hsej.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.utils.JsonUtil;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.ParamHelper;
import com.module.life.LifeCarAcitvity;
import com.module.life.LifeCarAcitvityTest;
import com.module.life.LifeCheckOrderActivity;
import com.module.life.OrderDetailsActivity;
import com.module.life.bean.ListOrderBean;
import com.pribebex.hsej.PersonalAreaTest;
import com.pribebex.hsej.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * Refunding a paid mall order from its detail: the stand-in says how much comes back (with the delivery fee) and
 * takes only that amount; the pay centre then counts and lists the refunded order.
 */
@RunWith(AppTestRunner.class)
public class RefundDetailTest {
    /**
     * The same number logs in and keys the server's per-user shop state, so both must stay equal.
     */
    private static final String PHONE = "13800000001";

    @After
    public void restore() {
        TestSupport.server().resetShop();
    }

    /** 2 × 11.5 from shop 102's goods, 10% off, delivery 2: 22.70, ordered in the cart and paid on the pay page. */
    private static JsonObject paidOrder() throws Exception {
        TestSupport.loginOlder(PHONE);
        // The address is saved with no callback, so the next line waits until the server holds it;
        // checkout needs it to show the address.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressSaveUserAddress,
                ParamHelper.setSaveUserAddressTypeParams("张三", "13800000001", "305室", "1", "2号楼"), null);
        TestSupport.waitFor(() -> TestSupport.server().shopState(PHONE, "addresses").size() == 1);
        // Two units of shop 102's goods, priced 11.5 each as the helper's comment gives.
        LifeCarAcitvityTest.addToCart("102", 2);
        LifeCarAcitvity cart = LifeCarAcitvityTest.open();
        // Selecting all before paying makes the checkout include the cart's goods.
        TestSupport.tap(cart.findViewById(R.id.select_all_ll));
        TestSupport.tap(cart.findViewById(R.id.but_pay));
        LifeCheckOrderActivity checkout = TestSupport.next(cart);
        // Checkout shows the saved address as name, two spaces and phone; confirming before it
        // appears would start without an address.
        TestSupport.waitFor(() -> TestSupport.find(checkout.getWindow().getDecorView(), "张三  13800000001") != null);
        TestSupport.tap(checkout.findViewById(R.id.tv_check_order_sure));
        // Waits until checkout has started the pay screen, so TestSupport.next can return it.
        TestSupport.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        PayPage.submit(TestSupport.next(checkout));
        // After the reset the user's first stored order is the one just paid.
        return TestSupport.server().shopState(PHONE, "orders").get(0).getAsJsonObject();
    }

    @Test
    public void paidOrderIsRefundedInFullWithItsDeliveryFee() throws Exception {
        JsonObject order = paidOrder();
        HashMap<String, Object> wrong = new HashMap<>();
        wrong.put("orderNum", order.get("orderNum").getAsString());
        wrong.put("reason", "买错了");
        // 20.7 is the goods' 20.70 without the 2.00 delivery fee; with isRefundDeliverFee "0" the
        // server still refuses it, since only the full 22.70 is accepted.
        wrong.put("money", 20.7);
        wrong.put("isRefundDeliverFee", "0");
        // On a refused request the helper returns an Error carrying the server's message.
        assertEquals("退款金额有误", ((Error) PersonalAreaTest.request(TaskType.TaskOrMethod_UpdateOrdersStatus, wrong)).getMessage());

        // the order's detail, as my orders open it, offers the refund (is_show), which opens the refund page
        HashMap<String, Object> asked = new HashMap<>();
        asked.put("orderNum", order.get("orderNum").getAsString());
        // Listing with the order number returns the order as my orders sees it, plus the reason
        // list and pay tools the detail screen needs.
        JSONObject mine = (JSONObject) PersonalAreaTest.request(TaskType.TaskOrMethod_OrdersListOrders, asked);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the pay finish
        // A bare activity serves as the starter for startAct, so TestSupport.next can pick up the
        // detail it opens.
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailsActivity.startAct(orders, JsonUtil.GsonToBean(mine.getJSONArray("items").get(0).toString(), ListOrderBean.Items.class),
                mine.optString("reasonList"), mine.optString("payTools"));
        OrderDetailsActivity detail = TestSupport.next(orders);
        assertEquals("申请退款", ((TextView) detail.findViewById(R.id.refund_all)).getText().toString());
        TestSupport.tap(detail.findViewById(R.id.refund_all));
        RefundDetail refund = TestSupport.next(detail);
        TextView money = refund.findViewById(R.id.et_refund_money);
        // The refund amount is filled after a request, so the test waits until the field is shown.
        TestSupport.waitFor(() -> money.isShown());
        // 2 × 11.5 = 23.00, 10% off gives 20.70, plus delivery 2.00 gives 22.70.
        assertEquals("22.70", money.getText().toString());
        assertTrue(((TextView) refund.findViewById(R.id.tv_refund_info)).getText().toString().contains("含配送费2.00元"));
        ((EditText) refund.findViewById(R.id.et_refund_reason)).setText("买错了");
        refund.findViewById(R.id.btn_refund_submit).performClick();
        TestSupport.waitFor(refund::isFinishing);
        // The refund page finishes with RESULT_OK after a successful submit.
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        // Read from the server's stored order, so the refund must have reached the server and not
        // just the screen.
        assertEquals(8, TestSupport.server().shopState(PHONE, "orders").get(0).getAsJsonObject().get("status").getAsInt());

        // the pay centre counts the refunded order and its refund centre lists it
        PayHomepage home = Robolectric.buildActivity(PayHomepage.class).setup().get();
        TextView count = home.findViewById(R.id.tv_refund_count);
        TestSupport.waitFor(count::isShown);
        // The refund count shows the one refunded order.
        assertEquals("1", count.getText().toString());
        home.findViewById(R.id.framelayout_my_refund).performClick();
        WaitPayCenterList centre = TestSupport.next(home);
        // The refund centre's row carries the goods' name and the full refunded amount.
        TestSupport.waitFor(() -> TestSupport.find(centre.findViewById(R.id.lv), "番茄炒蛋饭  ￥22.70") != null);
    }
}
