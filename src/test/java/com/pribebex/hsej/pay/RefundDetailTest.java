package com.pribebex.hsej.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.ParamHelper;
import com.module.life.LifeCarAcitvity;
import com.module.life.LifeCarAcitvityTest;
import com.module.life.LifeCheckOrderActivity;
import com.pribebex.hsej.PersonalAreaTest;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Refunding a paid mall order: the stand-in says how much comes back (with the delivery fee) and takes only that amount. */
@RunWith(AppTestRunner.class)
public class RefundDetailTest {
    private static final String PHONE = "13800000001";

    @After
    public void restore() {
        TestSupport.server().resetShop();
    }

    /** 2 × 11.5 from shop 102's goods, 10% off, delivery 2: 22.70, ordered in the cart and paid on the pay page. */
    private static JsonObject paidOrder() throws Exception {
        TestSupport.loginOlder(PHONE);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressSaveUserAddress,
                ParamHelper.setSaveUserAddressTypeParams("张三", "13800000001", "305室", "1", "2号楼"), null);
        TestSupport.waitFor(() -> TestSupport.server().shopState(PHONE, "addresses").size() == 1);
        LifeCarAcitvityTest.addToCart("102", 2);
        LifeCarAcitvity cart = LifeCarAcitvityTest.open();
        TestSupport.tap(cart.findViewById(R.id.select_all_ll));
        TestSupport.tap(cart.findViewById(R.id.but_pay));
        LifeCheckOrderActivity checkout = TestSupport.next(cart);
        TestSupport.waitFor(() -> TestSupport.find(checkout.getWindow().getDecorView(), "张三  13800000001") != null);
        TestSupport.tap(checkout.findViewById(R.id.tv_check_order_sure));
        TestSupport.waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        PayPage.submit(TestSupport.next(checkout));
        return TestSupport.server().shopState(PHONE, "orders").get(0).getAsJsonObject();
    }

    @Test
    public void paidOrderIsRefundedInFullWithItsDeliveryFee() throws Exception {
        JsonObject order = paidOrder();
        HashMap<String, Object> wrong = new HashMap<>();
        wrong.put("orderNum", order.get("orderNum").getAsString());
        wrong.put("reason", "买错了");
        wrong.put("money", 20.7);
        wrong.put("isRefundDeliverFee", "0");
        assertEquals("退款金额有误", ((Error) PersonalAreaTest.request(TaskType.TaskOrMethod_UpdateOrdersStatus, wrong)).getMessage());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetail.class).putExtra("DataObj", order.toString());
        RefundDetail refund = Robolectric.buildActivity(RefundDetail.class, intent).setup().get();
        TextView money = refund.findViewById(R.id.et_refund_money);
        TestSupport.waitFor(() -> money.isShown());
        assertEquals("22.70", money.getText().toString());
        assertTrue(((TextView) refund.findViewById(R.id.tv_refund_info)).getText().toString().contains("含配送费2.00元"));
        ((EditText) refund.findViewById(R.id.et_refund_reason)).setText("买错了");
        refund.findViewById(R.id.btn_refund_submit).performClick();
        TestSupport.waitFor(refund::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertEquals(8, TestSupport.server().shopState(PHONE, "orders").get(0).getAsJsonObject().get("status").getAsInt());
    }
}
