package com.pribebex.hsej.store;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A shop's own goods (CustomGoodsList), best sellers first. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StoreCustomGoodsDetailActivityTest {

    @Test
    public void listsTheShopsGoods() {
        TestSupport.loginOlder("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCustomGoodsDetailActivity.class).putExtra("shopId", 1L);
        StoreCustomGoodsDetailActivity shop = Robolectric.buildActivity(StoreCustomGoodsDetailActivity.class, intent).setup().get();
        View root = shop.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("番茄炒蛋饭"));
        String shown = TestSupport.texts(root);
        assertTrue(shown, shown.indexOf("红烧肉盖饭") < shown.indexOf("番茄炒蛋饭") && !shown.contains("珍珠奶茶"));
    }
}
