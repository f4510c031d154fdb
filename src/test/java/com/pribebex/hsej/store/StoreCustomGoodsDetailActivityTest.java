package com.pribebex.hsej.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.life.LifeGoodsDetailsActivity;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A shop's own goods (started as the life street's "更多" starts it: the shop id as a long, the title): a search
 * typed into its bar lists the stand-in's matching goods (GoodsListGoods), whose rows open the goods.
 */
@RunWith(AppTestRunner.class)
public class StoreCustomGoodsDetailActivityTest {

    @Test
    public void searchListsTheMatchingGoods() {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCustomGoodsDetailActivity.class)
                .putExtra("shopId", 1L).putExtra("title", "一食堂快餐");
        StoreCustomGoodsDetailActivity screen = Robolectric.buildActivity(StoreCustomGoodsDetailActivity.class, intent).setup().get();
        View list = screen.findViewById(R.id.app_list);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("红烧肉盖饭"));

        TextView search = screen.findViewById(R.id.search_result);
        search.setText("番茄");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> !TestSupport.texts(list).contains("红烧肉盖饭"));
        assertTrue(TestSupport.texts(list).contains("番茄炒蛋饭"));

        TestSupport.tap(list, "番茄炒蛋饭");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LifeGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("goodsId"));
    }
}
