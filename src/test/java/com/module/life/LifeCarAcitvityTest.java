package com.module.life;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.ParamHelper;
import com.module.login.AccountSteps;
import com.pribebex.hsej.PersonalAreaTest;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cart (ShoppingCarListShoppingCar): the goods by shop, the total of what is selected, a quantity changed
 * with the stepper is saved back (up to the stock), and the selected goods are deleted.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LifeCarAcitvityTest {
    private static final String PHONE = LifeGoodsDetailsActivityTest.PHONE;

    @Before
    public void login() {
        TestSupport.loginOlder(PHONE);
    }

    @After
    public void restore() {
        TestSupport.server().resetShop();
    }

    /** Puts goods in the cart as the detail's button does. */
    public static void addToCart(String goodsId, int number) {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShoppingCarSaveShoppingCar,
                ParamHelper.saveShoppingCarTypeParams(number, "", "", "0", goodsId, false, ""), null);
        TestSupport.waitFor(() -> TestSupport.server().shopState(PHONE, "carts").toString().contains("\"goodsId\":" + goodsId));
    }

    public static LifeCarAcitvity open() {
        LifeCarAcitvity screen = Robolectric.buildActivity(LifeCarAcitvity.class,
                new Intent(RuntimeEnvironment.getApplication(), LifeCarAcitvity.class)).setup().get();
        // The screen loads the cart three times as it opens (loadData, its refresh, onResume). DataLoader hands
        // replies back in the order asked, so once a request asked now is answered, all three have landed.
        PersonalAreaTest.request(TaskType.TaskOrMethod_ShoppingCarListShoppingCar, null);
        TestSupport.waitFor(() -> TestSupport.find(screen.getWindow().getDecorView(), "番茄炒蛋饭") != null);
        return screen;
    }

    private static String total(LifeCarAcitvity screen) {
        return ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString();
    }

    @Test
    public void listsTheCartSavesAQuantityAndDeletes() {
        addToCart("102", 1);
        LifeCarAcitvity screen = open();
        assertEquals("¥0.0", total(screen));
        TestSupport.tap(screen.findViewById(R.id.select_all_ll));
        assertEquals("¥11.5", total(screen));

        TestSupport.tap(screen.findViewById(R.id.iv_add));
        TestSupport.waitFor(() -> TestSupport.server().shopState(PHONE, "carts").get(0).getAsJsonObject().get("number").getAsInt() == 2);
        assertEquals("¥23.0", total(screen));
        TestSupport.tap(screen.findViewById(R.id.iv_add)); // 3: all the stock there is
        TestSupport.waitFor(() -> TestSupport.server().shopState(PHONE, "carts").get(0).getAsJsonObject().get("number").getAsInt() == 3);
        TestSupport.tap(screen.findViewById(R.id.iv_add));
        AccountSteps.waitToast("已达到最大购买数量");
        assertEquals(3, TestSupport.server().shopState(PHONE, "carts").get(0).getAsJsonObject().get("number").getAsInt());

        TestSupport.tap(screen.findViewById(R.id.store_shopping_edit));
        TestSupport.tap(screen.findViewById(R.id.store_shopping_delete));
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        AccountSteps.waitToast("删除成功");
        assertEquals(0, TestSupport.server().shopState(PHONE, "carts").size());
    }

    @Test
    public void deletingTheSelectedGoodsTakesThemOutOfTheTotal() {
        addToCart("102", 1);
        LifeCarAcitvity screen = open();
        TestSupport.tap(screen.findViewById(R.id.select_all_ll));
        assertEquals("¥11.5", total(screen));

        TestSupport.tap(screen.findViewById(R.id.store_shopping_edit));
        TestSupport.tap(screen.findViewById(R.id.store_shopping_delete));
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        AccountSteps.waitToast("删除成功");
        assertEquals("¥0.0", total(screen));
    }
}
