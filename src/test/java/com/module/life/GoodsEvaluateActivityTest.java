/*
 * Walks one order through the shop. The order is placed via StoreOrderAdapterTest, delivered by
 * the server, and received on the order list. It then shows as awaiting a review, is reviewed from
 * its goods list, and the review is found in the goods' review list. Each step polls the server's
 * shop state through order(), which reads the first order of PHONE. restore resets that state
 * after the test, so orders and reviews don't reach other tests.
 */
package com.module.life;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.base.recyclerviewAdapter.BaseViewPagerAdapter;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A delivered order received from my orders (confirm receipt, OrdersUpdateOrderStatus), then its goods reviewed
 * with stars and text (OrdersEvaluateOrders): the review is listed in the goods' review list.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GoodsEvaluateActivityTest {
    /**
     * The goods-detail tests' account, whose cart and orders the server keeps in its shop state.
     */
    private static final String PHONE = LifeGoodsDetailsActivityTest.PHONE;

    @Before
    public void login() {
        TestSupport.loginOlder(PHONE);
    }

    @After
    public void restore() {
        TestSupport.server().resetShop();
    }

    private static JsonObject order() {
        // Reads only the first order of PHONE, which in this test is the one just placed.
        return TestSupport.server().shopState(PHONE, "orders").get(0).getAsJsonObject();
    }

    @Test
    public void receivesADeliveredOrderAndReviewsItsGoods() throws Exception {
        StoreOrderAdapterTest.order("2"); // cash: waits for the shop
        // The order number links the server's deliver call and the review list to this order.
        String num = order().get("orderNum").getAsString();
        // The server marks the order delivered, after which the order list offers "确认收货" for it.
        TestSupport.server().shopDeliver(PHONE, num);

        StoreOrderListActivity screen = Robolectric.buildActivity(StoreOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreOrderListActivity.class).putExtra("statue", "2,3,4,5")).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_order_container);
        // getItem(3) returns that page's fragment; its view is what the test searches and taps.
        View tab = ((BaseViewPagerAdapter) pager.getAdapter()).getItem(3).getView();
        TestSupport.waitFor(() -> TestSupport.texts(tab).contains("确认收货"));
        TestSupport.tap(TestSupport.find(tab, "确认收货"));
        // Receipt asks for confirmation first; "确定" sends the status update that the next line
        // polls for.
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        TestSupport.waitFor(() -> order().get("status").getAsInt() == 6);
        // The row disappears only when the tab reloads, so the test waits for that before moving
        // on.
        TestSupport.waitFor(() -> !TestSupport.texts(tab).contains("确认收货")); // the tab reloaded

        // waiting for a review (OrderStatueActivity, status 6): its row offers 去评价
        OrderStatueActivity toReview = Robolectric.buildActivity(OrderStatueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderStatueActivity.class).putExtra("statue", "6")).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(toReview.getWindow().getDecorView()).contains("去评价"));
        assertTrue(TestSupport.texts(toReview.getWindow().getDecorView()).contains("待评价"));

        GoodsListEvaluateActivity list = Robolectric.buildActivity(GoodsListEvaluateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListEvaluateActivity.class).putExtra("orderNum", num)).setup().get();
        // The goods row appears once the order's goods load, so the test waits for its evaluate
        // button.
        TestSupport.waitFor(() -> list.findViewById(R.id.iv_evaluate) != null);
        TestSupport.tap(list.findViewById(R.id.iv_evaluate));
        // TestSupport.next builds the screen the goods list just started.
        GoodsEvaluateActivity review = TestSupport.next(list);
        TestSupport.tap(((ViewGroup) review.findViewById(R.id.rb_goods_evaluate)).getChildAt(3)); // 4 stars
        ((EditText) review.findViewById(R.id.et_goods_evaluate)).setText("红烧肉很入味");
        TestSupport.tap(review.findViewById(R.id.btn_goods_evaluate));
        // The review screen finishes after its submit reply, so the following server read sees the
        // updated status.
        TestSupport.waitFor(review::isFinishing);
        assertEquals(9, order().get("status").getAsInt()); // its one goods reviewed

        GoodsCommentListActivity comments = Robolectric.buildActivity(GoodsCommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsCommentListActivity.class).putExtra("goodsId", "101")).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(comments.getWindow().getDecorView()).contains("红烧肉很入味"));
        // "小明" is the reviewer name shown with the new review.
        assertTrue(TestSupport.texts(comments.getWindow().getDecorView()).contains("小明"));
    }
}
