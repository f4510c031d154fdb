/*
 * Drives the goods detail screen in Robolectric against the test server reached through
 * TestSupport.server(). Each test logs in the same phone and grants storage write first, and
 * afterwards resets the server's shop state so a cart filled here does not carry into another
 * test. open builds the screen for a goods id and waits until the name view has text, which is the
 * sign that the detail reply has been bound. The first test adds goods with attributes through the
 * attribute popup and checks the server's cart and the badge; the second checks that an unknown id
 * closes the screen.
 */
package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.login.AccountSteps;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The goods detail (GoodsGoodsData): the goods as the stand-in holds them; adding goods with attributes to the
 * cart asks for them first (the attribute picker), and the cart's count follows; the cart icon opens the cart.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LifeGoodsDetailsActivityTest {
    /**
     * Shared with StoreOrderAdapterTest, so both classes log in as, and read server state for, the
     * same account.
     */
    static final String PHONE = "13800000001";

    @Before
    public void login() {
        TestSupport.loginOlder(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void restore() {
        // Puts the server's shop data back to its seed, so the one-line cart asserted below holds
        // whichever test ran before.
        TestSupport.server().resetShop();
    }

    static LifeGoodsDetailsActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeGoodsDetailsActivity.class).putExtra("goodsId", goodsId);
        LifeGoodsDetailsActivity screen = Robolectric.buildActivity(LifeGoodsDetailsActivity.class, intent).setup().get();
        // setup() returns before the detail request answers; while the name is empty nothing has
        // been bound yet.
        TestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_goods_info_goodsName)).getText().length() > 0);
        return screen;
    }

    static String text(LifeGoodsDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoodsAndAddsThemToTheCartWithTheirAttributes() throws Exception {
        LifeGoodsDetailsActivity screen = open("101");
        assertEquals("红烧肉盖饭", text(screen, R.id.tv_goods_info_goodsName));
        assertEquals("¥15.0", text(screen, R.id.tv_goods_info_price));
        assertEquals("一食堂快餐", text(screen, R.id.tv_goods_info_store_name));
        assertEquals("2条", text(screen, R.id.tv_goods_info_evaluationCount));
        // The visible select row shows that goods 101 carries attributes, which is why adding to
        // the cart opens the picker instead of adding at once.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_goods_info_select).getVisibility());

        TestSupport.tap(screen.findViewById(R.id.tv_goods_info_add_shopping_car));
        // The popup is held in a private field, so it is read by reflection rather than found in
        // the view tree.
        PopupWindow pop = ReflectionHelpers.getField(screen, "mGoodsAttributesSelectPopView");
        assertTrue(pop.isShowing());
        // The picker starts with 不辣 chosen, so confirming without further taps adds that choice.
        assertEquals("已选: 不辣", ((TextView) pop.getContentView().findViewById(R.id.tv_select_attributes)).getText().toString());
        TestSupport.tap(pop.getContentView().findViewById(R.id.tv_select));
        AccountSteps.waitToast("商品已添加成功");
        // The cart is checked on the server rather than on screen: one line, the attribute stored
        // as 辣度:不辣, quantity 1.
        JsonArray cart = TestSupport.server().shopState(PHONE, "carts");
        assertEquals(1, cart.size());
        JsonObject line = cart.get(0).getAsJsonObject();
        assertEquals("辣度:不辣", line.get("newClasses").getAsString());
        assertEquals(1, line.get("number").getAsInt());
        // The badge changes only after the add is answered, so it is polled rather than read once.
        TestSupport.waitFor(() -> "1".equals(text(screen, R.id.tv_shopping_car_count)));

        TestSupport.tap(screen.findViewById(R.id.rl_shopping_car));
        assertEquals(LifeCarAcitvity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsTheStandInDoesNotHaveCloseTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeGoodsDetailsActivity.class).putExtra("goodsId", "999");
        LifeGoodsDetailsActivity screen = Robolectric.buildActivity(LifeGoodsDetailsActivity.class, intent).setup().get();
        // Goods id 999 makes the screen finish itself once the lookup answers, hence the wait on
        // isFinishing.
        TestSupport.waitFor(screen::isFinishing);
        AccountSteps.waitToast("商品不存在");
    }
}
