/*
 * Each test logs in and saves one address for PHONE directly through DataLoader, then waits until
 * the server holds it, so checkout can show it. checkout() opens the cart through
 * LifeCarAcitvityTest, selects everything and pays, then waits for the address line. Totals are
 * checked on screen and against the order the server saved; the same shop state shows the cart
 * emptied and the payment recorded. restore resets that state.
 */
package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.ParamHelper;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.PayPage;
import com.pribebex.hsej.pay.PayWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checkout from the cart: the default address, the shop's discount and delivery fee in the total; the order
 * (OrdersSaveNewOrders) is paid on the pay page. The stand-in prices the order itself and refuses an order
 * under the shop's sending fee.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LifeCheckOrderActivityTest {
    private static final String PHONE = LifeGoodsDetailsActivityTest.PHONE;

    @Before
    public void login() {
        TestSupport.loginOlder(PHONE);
        // The address saved here is the one checkout shows as "张三  13800000001".
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressSaveUserAddress,
                ParamHelper.setSaveUserAddressTypeParams("张三", "13800000001", "305室", "1", "2号楼"), null);
        TestSupport.waitFor(() -> TestSupport.server().shopState(PHONE, "addresses").size() == 1);
    }

    @After
    public void restore() {
        TestSupport.server().resetShop();
    }

    private static LifeCheckOrderActivity checkout() throws Exception {
        LifeCarAcitvity cart = LifeCarAcitvityTest.open();
        TestSupport.tap(cart.findViewById(R.id.select_all_ll));
        TestSupport.tap(cart.findViewById(R.id.but_pay));
        LifeCheckOrderActivity screen = TestSupport.next(cart);
        // The checkout address line joins the name and phone with two spaces.
        TestSupport.waitFor(() -> TestSupport.find(screen.getWindow().getDecorView(), "张三  13800000001") != null);
        return screen;
    }

    @Test
    public void ordersWithTheShopsDiscountAndFeeAndPaysOnThePayPage() throws Exception {
        LifeCarAcitvityTest.addToCart("102", 2); // 2 × 11.5 = 23: 10% off (2.3), delivery 2 (under 30)
        LifeCheckOrderActivity screen = checkout();
        // 23 - 2.3 + 2 = 22.70, shown with two decimals.
        assertEquals("¥22.70", ((TextView) screen.findViewById(R.id.tv_check_order_price)).getText().toString());
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("折扣优惠"));

        TestSupport.tap(screen.findViewById(R.id.tv_check_order_sure));
        // The pay page starts only after the order reply, so the test waits for it.
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).peekNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = TestSupport.server().shopState(PHONE, "orders").get(0).getAsJsonObject();
        assertEquals(22.7, order.get("money").getAsDouble(), 0.001);
        assertEquals(2.0, order.get("deliverFee").getAsDouble(), 0.001);
        assertEquals(1, order.get("status").getAsInt());
        // The server priced the order the same as the screen, left it at status 1 until payment,
        // and emptied the cart.
        assertEquals(0, TestSupport.server().shopState(PHONE, "carts").size());

        // The deal number ties the pay page to the server's payment record.
        String deal = pay.getStringExtra("dealNumber");
        assertFalse(TestSupport.server().paid(deal));
        // PayPage.submit drives the pay screen just started; payment moves the order to status 2.
        PayPage.submit(TestSupport.next(screen));
        assertTrue(TestSupport.server().paid(deal));
        assertEquals(2, TestSupport.server().shopState(PHONE, "orders").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void anOrderUnderTheSendingFeeIsRefused() throws Exception {
        LifeCarAcitvityTest.addToCart("102", 1); // 11.5 < the shop's 15
        LifeCarAcitvity cart = LifeCarAcitvityTest.open();
        TestSupport.tap(cart.findViewById(R.id.select_all_ll));
        // Clears earlier toasts, so the list below holds only what this tap shows.
        ShadowToast.reset();
        TestSupport.tap(cart.findViewById(R.id.but_pay));
        // the sending-fee toast, then the cart's own "nothing to pay" one
        List<String> toasts = new ArrayList<>();
        // Each toast's text is read from its view, trimmed.
        for (Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) toasts.add(TestSupport.texts(t.getView()).trim());
        // The shortfall in the message is 15.0 - 11.5 = 3.5.
        assertEquals(Arrays.asList("一食堂快餐需要15.0起送，还差3.5元", "请选择您要结算的商品"), toasts);
        // Neither toast leads anywhere, so no screen was started.
        assertEquals(null, shadowOf(cart).peekNextStartedActivity());
    }

    @Test
    public void aBuyNowQuantityChangeRecountsTheShopsDiscount() throws Exception {
        // The detail screen is opened with storage write permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LifeGoodsDetailsActivity detail = LifeGoodsDetailsActivityTest.open("101");
        TestSupport.tap(detail.findViewById(R.id.tv_buy_now));
        // The attribute popup is a private field of the detail screen, read by reflection.
        PopupWindow pop = ReflectionHelpers.getField(detail, "mGoodsAttributesSelectPopView");
        TestSupport.tap(pop.getContentView().findViewById(R.id.tv_select));
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        LifeCheckOrderActivity screen = TestSupport.next(detail);
        TextView price = screen.findViewById(R.id.tv_check_order_price);
        assertEquals("¥15.50", price.getText().toString()); // 15: 10% off (1.5), delivery 2

        TestSupport.tap(screen.findViewById(R.id.iv_add)); // 2 × 15 = 30: 10% off (3.0), delivery 2
        // The discount is recounted on the new quantity: had the first 1.5 off been kept, the
        // total would read ¥30.50.
        assertEquals("¥29.00", price.getText().toString());
        // the stepper also saves the quantity to the cart; it lands before the stand-in is reset
        TestSupport.waitFor(() -> TestSupport.server().shopState(PHONE, "carts").toString().contains("\"number\":2"));
    }
}
