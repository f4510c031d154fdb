package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.home.HomeFragmentTest;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The life tab (MallHomeNewHome): its sections from the mall's seed — hot shops, recommended goods
 * (a closed shop's shaded), art goods, group buys — and a hot shop's tap opening that shop.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LifeFragmentTest {

    /** The shade over the picture of the goods row that shows this name. */
    private static int shade(View root, String name) {
        View row = TestSupport.find(root, name);
        while (row.findViewById(R.id.goods_img_shadow) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.goods_img_shadow).getVisibility();
    }

    /** The mall tab in a host screen, once its home has come. */
    static LifeFragment open(HomeFragmentTest.Host host) {
        LifeFragment life = new LifeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, life).commitNow();
        TestSupport.advance(300);
        TestSupport.waitFor(() -> TestSupport.texts(life.getView()).contains("红烧肉盖饭"));
        return life;
    }

    @Test
    public void showsTheMallHomeAndOpensAHotShop() {
        TestSupport.loginOlder("13800000001");
        HomeFragmentTest.Host host = Robolectric.buildActivity(HomeFragmentTest.Host.class).setup().get();
        LifeFragment life = open(host);

        String shown = TestSupport.texts(life.getView());
        // hot shops (the seed's two), the goods recommended under showType 1, best sellers first
        assertTrue(shown, shown.contains("店铺推荐\n") && shown.contains("一食堂快餐") && shown.contains("南门奶茶"));
        assertTrue(shown, shown.indexOf("红烧肉盖饭") < shown.indexOf("番茄炒蛋饭"));
        assertTrue(shown, shown.contains("校徽书签") && shown.contains("双人套餐"));
        assertTrue(shown, shown.contains("外卖") && shown.contains("全部商家"));

        // a closed shop's goods (北苑面馆, "9") are shaded; an open shop's are not
        assertEquals(View.VISIBLE, shade(life.getView(), "牛肉拉面"));
        assertEquals(View.GONE, shade(life.getView(), "红烧肉盖饭"));

        TestSupport.tap(life.getView(), "南门奶茶");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("shopId"));
    }
}
