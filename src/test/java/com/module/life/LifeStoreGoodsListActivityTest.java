/*
 * Checks the mall's goods lists against the server's seed: a list of one top type re-sorted by the
 * price and sales tabs, the list a home banner opens together with its type picker, and the
 * recommended list for one show type. Each test logs in, builds the screen and then polls the
 * screen's text with TestSupport.waitFor, because every list arrives asynchronously. Order is
 * judged from where names fall in the concatenated text of the window, so the position on screen
 * stands for the sort order.
 */
package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.home.HomeFragmentTest;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A goods list (GoodsListGoods) of one top type, sorted as the tabs ask; the list a mall banner opens for a
 * goods type (GoodsTypeListGoodsType), whose type picker lists all goods or a type's; the recommended goods
 * (CustomgoodsGoodsList) of one show type.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LifeStoreGoodsListActivityTest {

    /**
     * Checks each adjacent pair: for names a, b, c it asserts a before b and b before c. A missing
     * earlier name fails the >= 0 check, and a missing later name fails because its -1 is never
     * greater.
     */
    private static void inOrder(String shown, String... names) {
        for (int i = 1; i < names.length; i++) {
            assertTrue(shown, shown.indexOf(names[i - 1]) >= 0 && shown.indexOf(names[i - 1]) < shown.indexOf(names[i]));
        }
    }

    @Test
    public void listsATypesGoodsSortedByPrice() {
        TestSupport.loginOlder("13800000001");
        // parentType 1, with Data listing types 1 and 2, asks for type 1 (美食) only, which is why
        // 珍珠奶茶 must stay absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeStoreGoodsListActivity.class)
                .putExtra("storeGoods", 1).putExtra("parentType", "1").putExtra("sort", "all")
                .putExtra("Data", "[{\"id\":\"1\",\"name\":\"美食\"},{\"id\":\"2\",\"name\":\"饮品\"}]");
        LifeStoreGoodsListActivity list = Robolectric.buildActivity(LifeStoreGoodsListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("牛肉拉面"));
        assertFalse(TestSupport.texts(root).contains("珍珠奶茶"));

        // The first tap on the price tab sorts ascending, giving 番茄炒蛋饭, 红烧肉盖饭, 牛肉拉面; the second
        // tap reverses it and brings 牛肉拉面 to the front.
        TestSupport.tap(list.findViewById(R.id.cl_price));
        TestSupport.waitFor(() -> TestSupport.texts(root).indexOf("番茄炒蛋饭") < TestSupport.texts(root).indexOf("红烧肉盖饭"));
        inOrder(TestSupport.texts(root), "番茄炒蛋饭", "红烧肉盖饭", "牛肉拉面");
        TestSupport.tap(list.findViewById(R.id.cl_price));
        TestSupport.waitFor(() -> TestSupport.texts(root).indexOf("牛肉拉面") < TestSupport.texts(root).indexOf("番茄炒蛋饭"));
        // The sales tab gives a third order, 红烧肉盖饭 then 番茄炒蛋饭 then 牛肉拉面, which neither price order
        // matches.
        TestSupport.tap(list.findViewById(R.id.tv_sales));
        TestSupport.waitFor(() -> TestSupport.texts(root).indexOf("番茄炒蛋饭") < TestSupport.texts(root).indexOf("牛肉拉面"));
        inOrder(TestSupport.texts(root), "红烧肉盖饭", "番茄炒蛋饭", "牛肉拉面");
    }

    @Test
    public void bannerOpensItsTypesGoodsAndThePickerChoosesAllOrAType() throws Exception {
        TestSupport.loginOlder("13800000001");
        HomeFragmentTest.Host host = Robolectric.buildActivity(HomeFragmentTest.Host.class).setup().get();
        RecyclerView pages = LifeFragmentTest.open(host).getView().findViewById(R.id.cbLoopViewPager);
        // The looping banner alternates between its two pages by adapter position, and an even
        // position at the first child is the other page, so the clock is moved on before clicking.
        if (pages.getChildAdapterPosition(pages.getChildAt(0)) % 2 == 0) {
            TestSupport.advance(3000); // the banner turns to its second page, banner 502 (美食)
        }
        pages.getChildAt(0).performClick();
        // TestSupport.next takes the activity the host started, here the type list the banner
        // opened.
        LifeStoreGoodsListActivity list = TestSupport.next(host);
        View root = list.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("牛肉拉面"));
        assertEquals("美食", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // 校徽书签 stays out while the list is filtered to 美食; it appears once 全部 is chosen below.
        assertFalse(TestSupport.texts(root).contains("校徽书签"));

        TestSupport.tap(list.findViewById(R.id.ll_title));
        // The picker is a PopupWindow, so its rows are reached through the application's latest
        // popup and not through the activity's views.
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The types load after the popup opens, so the 全部 row is waited for before the tap.
        TestSupport.waitFor(() -> TestSupport.find(types, "全部") != null);
        TestSupport.tap(types, "全部");
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("校徽书签") && TestSupport.texts(root).contains("珍珠奶茶"));
        TestSupport.tap(list.findViewById(R.id.ll_title));
        TestSupport.advance(100); // the picker lays its rows out anew
        TestSupport.tap(types, "美食");
        TestSupport.advance(100);
        // Choosing 美食 fills rv_children_type, and the 全部 inside it narrows to every 美食 goods,
        // unlike the top-level 全部 that brought in drinks and 校徽书签.
        TestSupport.tap(types.findViewById(R.id.rv_children_type), "全部");
        TestSupport.waitFor(() -> !TestSupport.texts(root).contains("珍珠奶茶") && TestSupport.texts(root).contains("牛肉拉面"));
        assertFalse(TestSupport.texts(root).contains("校徽书签"));
    }

    @Test
    public void listsTheGoodsRecommendedUnderAShowType() {
        TestSupport.loginOlder("13800000001");
        // showType 2 picks a different recommendation set than the home's showType 1, so the drink
        // shows and the rice dish does not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRecommendMoreActivity.class)
                .putExtra("title", "饮品推荐").putExtra("showType", 2);
        GoodsRecommendMoreActivity more = Robolectric.buildActivity(GoodsRecommendMoreActivity.class, intent).setup().get();
        View root = more.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("珍珠奶茶"));
        assertTrue(TestSupport.texts(root).contains("饮品推荐"));
        assertFalse(TestSupport.texts(root).contains("红烧肉盖饭"));
    }
}
