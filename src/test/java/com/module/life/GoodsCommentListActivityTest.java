/*
 * Logs in with the goods-detail tests' account and opens the review list for goods "101". It waits
 * for the older review's text, so both reviews are bound before the title count, the order and a
 * star score are checked.
 */
package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A goods' reviews (Goods_GoodsEvaluate): newest first, with their stars; the title counts them. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GoodsCommentListActivityTest {

    @Before
    public void login() {
        TestSupport.loginOlder(LifeGoodsDetailsActivityTest.PHONE);
    }

    @Test
    public void listsTheGoodsReviews() {
        // The goodsId extra selects which goods' reviews the screen requests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentListActivity.class).putExtra("goodsId", "101");
        GoodsCommentListActivity screen = Robolectric.buildActivity(GoodsCommentListActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.find(screen.getWindow().getDecorView(), "稍微有点咸。") != null);
        assertEquals("商品评价(2)", ((TextView) screen.findViewById(R.id.textview_navibar_title)).getText().toString());
        String texts = TestSupport.texts(screen.getWindow().getDecorView());
        // Comparing positions in the joined window text checks that the newer review is shown
        // above the older one.
        assertTrue(texts, texts.indexOf("肉很香，分量足。") < texts.indexOf("稍微有点咸。"));
        assertTrue(texts.contains("5.0"));
    }
}
