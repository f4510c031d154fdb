package com.module.life;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A goods list (GoodsListGoods) of one top type, sorted as the tabs ask; the recommended goods
 * (CustomgoodsGoodsList) of one show type.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LifeStoreGoodsListActivityTest {

    private static void inOrder(String shown, String... names) {
        for (int i = 1; i < names.length; i++) {
            assertTrue(shown, shown.indexOf(names[i - 1]) >= 0 && shown.indexOf(names[i - 1]) < shown.indexOf(names[i]));
        }
    }

    @Test
    public void listsATypesGoodsSortedByPrice() {
        TestSupport.loginOlder("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeStoreGoodsListActivity.class)
                .putExtra("storeGoods", 1).putExtra("parentType", "1").putExtra("sort", "all")
                .putExtra("Data", "[{\"id\":\"1\",\"name\":\"美食\"},{\"id\":\"2\",\"name\":\"饮品\"}]");
        LifeStoreGoodsListActivity list = Robolectric.buildActivity(LifeStoreGoodsListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("牛肉拉面"));
        assertFalse(TestSupport.texts(root).contains("珍珠奶茶"));

        TestSupport.tap(list.findViewById(R.id.cl_price));
        TestSupport.waitFor(() -> TestSupport.texts(root).indexOf("番茄炒蛋饭") < TestSupport.texts(root).indexOf("红烧肉盖饭"));
        inOrder(TestSupport.texts(root), "番茄炒蛋饭", "红烧肉盖饭", "牛肉拉面");
        TestSupport.tap(list.findViewById(R.id.cl_price));
        TestSupport.waitFor(() -> TestSupport.texts(root).indexOf("牛肉拉面") < TestSupport.texts(root).indexOf("番茄炒蛋饭"));
        TestSupport.tap(list.findViewById(R.id.tv_sales));
        TestSupport.waitFor(() -> TestSupport.texts(root).indexOf("番茄炒蛋饭") < TestSupport.texts(root).indexOf("牛肉拉面"));
        inOrder(TestSupport.texts(root), "红烧肉盖饭", "番茄炒蛋饭", "牛肉拉面");
    }

    @Test
    public void listsTheGoodsRecommendedUnderAShowType() {
        TestSupport.loginOlder("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRecommendMoreActivity.class)
                .putExtra("title", "饮品推荐").putExtra("showType", 2);
        GoodsRecommendMoreActivity more = Robolectric.buildActivity(GoodsRecommendMoreActivity.class, intent).setup().get();
        View root = more.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("珍珠奶茶"));
        assertTrue(TestSupport.texts(root).contains("饮品推荐"));
        assertFalse(TestSupport.texts(root).contains("红烧肉盖饭"));
    }
}
