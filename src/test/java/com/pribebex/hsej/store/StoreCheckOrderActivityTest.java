package com.pribebex.hsej.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.ParamHelper;
import com.pribebex.hsej.PersonalAreaTest;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.PayWebActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * The older checkout, started with the cart's shops (extra ShoppingCar, each shop's money = goods + delivery
 * fee, totality = its count and the cart's payType, as the older cart sent them): it shows the total after the shop's discount,
 * and submitting saves the order on the stand-in (OrdersSaveNewOrders) and opens the pay page.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StoreCheckOrderActivityTest {
    private static final String PHONE = "13800000001";

    @After
    public void restore() {
        TestSupport.server().resetShop();
    }

    /** The older checkout over a cart of these goods (id, count, ...), started as the older cart starts it. */
    private static StoreCheckOrderActivity checkout(Object... goodsAndCounts) throws Exception {
        TestSupport.loginOlder(PHONE);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserAddressSaveUserAddress,
                ParamHelper.setSaveUserAddressTypeParams("张三", "13800000001", "305室", "1", "2号楼"), null);
        for (int i = 0; i < goodsAndCounts.length; i += 2) {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShoppingCarSaveShoppingCar,
                    ParamHelper.saveShoppingCarTypeParams((Integer) goodsAndCounts[i + 1], "", "", "0", (String) goodsAndCounts[i], false, ""), null);
        }
        TestSupport.waitFor(() -> TestSupport.server().shopState(PHONE, "carts").size() == goodsAndCounts.length / 2);
        JSONObject cart = (JSONObject) PersonalAreaTest.request(TaskType.TaskOrMethod_ShoppingCarListShoppingCar, null);
        JSONArray shops = cart.getJSONArray("items");
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            double goods = 0;
            int count = 0;
            for (int j = 0; j < shop.getJSONArray("goods").length(); j++) {
                JSONObject line = shop.getJSONArray("goods").getJSONObject(j);
                goods += line.getDouble("price") * line.getInt("number");
                count += line.getInt("number");
            }
            shop.put("money", goods + shop.getDouble("deliverFee")).put("totality", count).put("payType", cart.getString("payType"));
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCheckOrderActivity.class).putExtra("ShoppingCar", shops.toString());
        StoreCheckOrderActivity screen = Robolectric.buildActivity(StoreCheckOrderActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.find(screen.getWindow().getDecorView(), "13800000001") != null);
        return screen;
    }

    @Test
    public void showsTheTotalAndSubmitsAnOrderToPay() throws Exception {
        StoreCheckOrderActivity screen = checkout("102", 2); // 2 × 11.5 = 23, delivery 2 (under 30)
        // the shop's 9 折 is the first offer listed: 2.30 off
        assertEquals("¥22.70", ((TextView) screen.findViewById(R.id.total_price)).getText().toString());

        TestSupport.tap(screen.findViewById(R.id.pay_finish));
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pay = shadowOf(screen).peekNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = TestSupport.server().shopState(PHONE, "orders").get(0).getAsJsonObject();
        assertEquals(22.7, order.get("money").getAsDouble(), 0.001);
        assertEquals(pay.getStringExtra("dealNumber"), order.get("dealNumber").getAsString());
        assertEquals("305室(2号楼)", order.getAsJsonObject("orderDeliver").get("address").getAsString());
        assertTrue(TestSupport.server().shopState(PHONE, "carts").size() == 0);
    }

    /**
     * The older checkout's own delivery rule: 一食堂's fee is waived from its full-reduction amount on (2 × 15 = 30,
     * less its 9 折: 27), 南门奶茶's (full reduction 0) is charged (2 × 9 + 3 = 21); the stand-in takes that total.
     */
    @Test
    public void deliveryFeeFollowsTheOlderCheckoutsRule() throws Exception {
        StoreCheckOrderActivity screen = checkout("101", 2, "201", 2);
        assertEquals("¥48.00", ((TextView) screen.findViewById(R.id.total_price)).getText().toString());

        TestSupport.tap(screen.findViewById(R.id.pay_finish));
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PayWebActivity.class.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
        Set<Double> moneys = new HashSet<>();
        TestSupport.server().shopState(PHONE, "orders").forEach(o -> moneys.add(o.getAsJsonObject().get("money").getAsDouble()));
        assertEquals(Set.of(27.0, 21.0), moneys);
    }
}
