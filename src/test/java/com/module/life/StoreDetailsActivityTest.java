/*
 * Exercises the shop screen against the server's seeded shops 1, 2 and 3 and the unknown id 999.
 * open only builds the activity, so each test then waits on screen text or a toast, because the
 * shop's data arrives later. The favourite state is read as the resource id that the icon's
 * background was inflated from, through Robolectric's drawable shadow, which tells the two icons
 * apart without comparing pixels. The rebinding test reaches the goods adapter's data directly and
 * fetches a real goods item of another shop through StoreOrderAdapterTest.ask.
 */
package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.model.TaskType;
import com.module.life.bean.ListShopGoodsBean;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * A shop (ShopShopData): its header and goods types; favouriting it (FavoriteApply "16") is kept by
 * the server and shown again when the shop opens anew; an unknown shop shows the server's message.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StoreDetailsActivityTest {

    private static StoreDetailsActivity open(String shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("shopId", shopId);
        return Robolectric.buildActivity(StoreDetailsActivity.class, intent).setup().get();
    }

    private static String favourite(StoreDetailsActivity shop) {
        // Returned as a string so waitFor can compare it with String.valueOf of a drawable id.
        return String.valueOf(shadowDrawable(shop.findViewById(R.id.iv_collection)));
    }

    private static int shadowDrawable(View v) {
        // getCreatedFromResId gives the drawable resource the background came from; the icon
        // switches between life_selector_collection and life_ic_collection_select.
        return org.robolectric.Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsAShopAndKeepsItsFavourite() {
        TestSupport.loginOlder("13800000001");
        StoreDetailsActivity shop = open("2");
        View root = shop.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("南门奶茶"));
        String shown = TestSupport.texts(root);
        assertTrue(shown, shown.contains("0571-88000002") && shown.contains("奶茶"));
        // The shop starts out not favourited.
        assertEquals(String.valueOf(R.drawable.life_selector_collection), favourite(shop));

        TestSupport.tap(shop.findViewById(R.id.iv_collection));
        TestSupport.waitFor(() -> favourite(shop).equals(String.valueOf(R.drawable.life_ic_collection_select)));
        // A fresh screen for the same shop has to show the favourite, so the state is known to
        // come back from the server and not from the first screen.
        StoreDetailsActivity again = open("2");
        TestSupport.waitFor(() -> favourite(again).equals(String.valueOf(R.drawable.life_ic_collection_select)));

        // and taken out again
        TestSupport.tap(again.findViewById(R.id.iv_collection));
        TestSupport.waitFor(() -> favourite(again).equals(String.valueOf(R.drawable.life_selector_collection)));
    }

    @Test
    public void aOneListShopListsItsGoodsAndOpensOne() {
        TestSupport.loginOlder("13800000001");
        StoreDetailsActivity shop = open("1");
        View root = shop.getWindow().getDecorView();
        // style 1: one list, the first type's name over its goods (GoodsListShopGoods)
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("番茄炒蛋饭"));
        // The trailing newline matches 快餐 as a text of its own, the type header, and not inside a
        // longer text such as 一食堂快餐.
        assertTrue(TestSupport.texts(root).contains("快餐\n"));
        TestSupport.tap(root, "番茄炒蛋饭");
        Intent next = org.robolectric.Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(LifeGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The goods id travels as a string extra.
        assertEquals("102", next.getStringExtra("goodsId"));
    }

    /** A goods row of the list that binds goods without a discount hides the original price it showed before. */
    @Test
    public void aGoodsRowReboundToGoodsWithoutADiscountHidesTheOriginalPrice() {
        TestSupport.loginOlder("13800000001");
        StoreDetailsActivity shop = open("1");
        View root = shop.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("红烧肉盖饭"));
        RecyclerView goods = shop.findViewById(R.id.rv_goods);
        // The row at position 1 holds discounted goods, showing an original price of ¥18.00 before
        // the rebind.
        RecyclerView.ViewHolder row = goods.findViewHolderForAdapterPosition(1);
        TextView original = row.itemView.findViewById(R.id.tv_goods_money);
        // isShown folds visibility into the check: a hidden view yields an empty string, which
        // fails the ¥18.00 match.
        assertEquals("¥18.00", original.isShown() ? original.getText().toString() : "");
        // the row rebound to 牛肉拉面 (16.00, originally 16.00) of shop 3's goods
        HashMap<String, Object> asked = new HashMap<>();
        // Asks the server for shop 3's goods with an empty subType and takes the first item as a
        // bean of the type the adapter holds.
        asked.put("shopId", 3);
        asked.put("subType", "");
        Object noDiscount = JsonUtil.GsonToBean(StoreOrderAdapterTest.ask(TaskType.TaskOrMethod_GoodsListShopGoods, asked).toString(),
                ListShopGoodsBean.class).getItems().get(0);
        ((MultiItemTypeAdapter<Object>) goods.getAdapter()).getDatas().set(1, noDiscount);
        // The same holder is rebound to new data, as a recycled row would be; if the original
        // price were not hidden, the ¥18.00 shown before would stay visible.
        goods.getAdapter().bindViewHolder(row, 1);
        assertEquals("牛肉拉面", ((TextView) row.itemView.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals(View.GONE, original.getVisibility());
    }

    @Test
    public void anUnknownShopShowsTheServersMessage() {
        TestSupport.loginOlder("13800000001");
        open("999");
        // The toast text comes from the server's reply and shows only after the request answers,
        // hence the poll.
        TestSupport.waitFor(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
