/*
 * Opens GoodsRecommendMoreActivity for one show type after an older-style login. It checks that
 * only that type's goods are listed and that tapping one opens LifeGoodsDetailsActivity with that
 * item's id.
 */
package com.pribebex.hsej.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.life.LifeGoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older recommended goods (CustomgoodsGoodsList of one show type); a goods item opens its detail. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GoodsRecommendMoreActivityTest {

    @Test
    public void listsAShowTypesGoodsAndOpensOne() {
        TestSupport.loginOlder("13800000001");
        // The title and showType extras drive the screen. showType 1 selects which recommended
        // goods the server returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRecommendMoreActivity.class)
                .putExtra("title", "单品推荐").putExtra("showType", 1);
        GoodsRecommendMoreActivity more = Robolectric.buildActivity(GoodsRecommendMoreActivity.class, intent).setup().get();
        View root = more.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("番茄炒蛋饭"));
        // A goods item the server holds under another show type must not appear, so the list is
        // filtered by type.
        assertFalse(TestSupport.texts(root).contains("珍珠奶茶"));

        // Taps the row whose text matches this goods item.
        TestSupport.tap(root, "红烧肉盖饭");
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(LifeGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The goods id is passed as a string extra, here "101" for the tapped item.
        assertEquals("101", next.getStringExtra("goodsId"));
    }
}
