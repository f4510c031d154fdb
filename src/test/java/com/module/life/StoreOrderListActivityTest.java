/*
 * Drives the order-list screen end to end under Robolectric against the server that
 * TestSupport.server() reaches. The first test pays one order through PayWebActivity and leaves a
 * second unpaid. It then checks which tab lists each order, opens each detail from its row,
 * follows the refund page and the tracking pop, and cancels the unpaid order with a reason before
 * handing the detail's result back to its tab. The other tests show the tracking pop with no steps
 * and search orders by number and by shop name. Each test logs in as PHONE first, and the shop
 * data is reset after it.
 */
package com.module.life;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.base.recyclerviewAdapter.BaseViewPagerAdapter;
import com.module.life.view.OrderPathPopView;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.PayPage;
import com.pribebex.hsej.pay.PayWebActivity;
import com.pribebex.hsej.pay.RefundDetail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders: an order paid on the pay page is listed under 待收货 (not 待付款) and its detail opens from the row,
 * with its tracking;
 * an unpaid order cancelled on its detail with a reason picked from the list's reasons (CancelOrders) is
 * cancelled on the stand-in, and the list, told so, offers to delete it.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StoreOrderListActivityTest {
    /**
     * Taken from LifeGoodsDetailsActivityTest; shopState(PHONE, "orders") below reads this
     * account's orders.
     */
    private static final String PHONE = LifeGoodsDetailsActivityTest.PHONE;

    @Before
    public void login() {
        // Runs before every test, so each one starts logged in as PHONE before any order is
        // created.
        TestSupport.loginOlder(PHONE);
    }

    @After
    public void restore() {
        // Resets after every test, so searchesMyOrdersByAKey can expect exactly two matching
        // orders rather than also counting those the first test made.
        TestSupport.server().resetShop();
    }

    /**
     * Asks the pager's adapter for the fragment at pager position `tab` and returns its root view,
     * so 1 and 3 below are tabs by position.
     */
    private static View page(StoreOrderListActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.vp_order_container);
        return ((BaseViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The first order row of a tab's list. */
    private static View row(View v) {
        // Depth-first: the first RecyclerView met gives its first child. A non-group view gives
        // null, and a group tries its children in order. The result is null when no RecyclerView
        // is found or the list has no rows yet, because getChildAt returns null past the child
        // count.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return ((android.view.ViewGroup) v).getChildAt(0);
        if (!(v instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View r = row(((android.view.ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void listsThePaidOrderUnderItsStatusAndCancelsAnUnpaidOneWithAReason() throws Exception {
        // The created order's JSON supplies the dealNumber and payTools that the pay intent below
        // carries.
        JSONObject paid = (JSONObject) StoreOrderAdapterTest.order("1");
        // money 30.0 is the amount the detail later shows as "¥30.00", and dealNumber ties this
        // payment to the order just created.
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), PayWebActivity.class)
                .putExtra("name", "红烧肉盖饭").putExtra("money", 30.0).putExtra("dealNumber", paid.optString("dealNumber"))
                .putExtra("pay_show", paid.optString("payTools")).putExtra("pay_type", 7);
        // Submits the pay page directly; the next line confirms that the server now marks this
        // dealNumber as paid.
        PayPage.submit(Robolectric.buildActivity(PayWebActivity.class, pay).setup().get());
        assertTrue(TestSupport.server().paid(paid.optString("dealNumber")));
        // A second order with the same goods, never paid, so it should appear under tab 1 and not
        // tab 3.
        StoreOrderAdapterTest.order("1"); // left unpaid
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the pay finish

        // The "statue" extra "2,3,4,5" selects the starting tab; the assert below expects pager
        // position 3.
        StoreOrderListActivity screen = Robolectric.buildActivity(StoreOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreOrderListActivity.class).putExtra("statue", "2,3,4,5")).setup().get();
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.vp_order_container)).getCurrentItem());
        // Both lists load asynchronously, so the test polls until each tab shows the goods name
        // before reading any text.
        TestSupport.waitFor(() -> TestSupport.texts(page(screen, 3)).contains("红烧肉盖饭")
                && TestSupport.texts(page(screen, 1)).contains("红烧肉盖饭"));
        // The paid order's row shows the waiting-for-merchant status and the 催单 action, but no 去付款
        // pay action.
        String waiting = TestSupport.texts(page(screen, 3));
        assertTrue(waiting, waiting.contains("等待商家接单") && waiting.contains("催单") && !waiting.contains("去付款"));
        // Tab 1 lacks the waiting text, so the paid order is not listed there alongside the unpaid
        // one.
        assertFalse(TestSupport.texts(page(screen, 1)).contains("等待商家接单"));

        // the paid order's detail
        TestSupport.tap(row(page(screen, 3)));
        // Robolectric records started activities without launching them, so the detail is built
        // here from the captured intent.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        OrderDetailsActivity shown = Robolectric.buildActivity(OrderDetailsActivity.class, detail).setup().get();
        // The status and total text come from the paid order: a paid status and the 30.0 sent to
        // the pay page.
        assertEquals("已付款，等待商家确认", ((TextView) shown.findViewById(R.id.tv_statue)).getText().toString());
        assertEquals("¥30.00", ((TextView) shown.findViewById(R.id.tv_total_price)).getText().toString());
        // its goods row offers that goods' own refund, which opens the refund page with it
        View goodsRefund = ((ViewGroup) shown.findViewById(R.id.ll_goods_container)).getChildAt(0).findViewById(R.id.tv_refund);
        // The first goods row of the detail offers that goods' own refund action.
        assertEquals(View.VISIBLE, goodsRefund.getVisibility());
        TestSupport.tap(goodsRefund);
        Intent refund = shadowOf(shown).getNextStartedActivity();
        assertEquals(RefundDetail.class.getName(), refund.getComponent().getClassName());
        // The "goods" extra carries the goods as a string, and it must contain the ordered dish's
        // name.
        assertTrue(refund.getStringExtra("goods"), refund.getStringExtra("goods").contains("红烧肉盖饭"));
        // its tracking (OrderTracking), each step with its time as the text the path shows
        TestSupport.waitFor(() -> ReflectionHelpers.getField(shown, "mOrderTrackingBean") != null);
        // Tapping the status row opens the tracking pop, which is read back as the application's
        // latest PopupWindow.
        TestSupport.tap(shown.findViewById(R.id.ll_statue));
        View steps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.waitFor(() -> TestSupport.texts(steps).contains("订单已支付"));
        String path = TestSupport.texts(steps);
        // Each step must show a time of the form yyyy-MM-dd HH:mm. No run of 13 digits may appear,
        // which is the length of an epoch-millisecond value, so a raw timestamp fails the match.
        assertTrue(path, path.matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*") && !path.matches("(?s).*\\d{13}.*"));

        // the unpaid one cancelled on its detail with the second reason
        TestSupport.tap(row(page(screen, 1)));
        detail = shadowOf(screen).getNextStartedActivity();
        OrderDetailsActivity unpaid = Robolectric.buildActivity(OrderDetailsActivity.class, detail).setup().get();
        // The cancel button opens a PopupWindow whose ListView holds the cancel reasons.
        TestSupport.tap(unpaid.findViewById(R.id.store_my_order_cancleOrder));
        PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = reasons.getContentView().findViewById(R.id.cancleOrderListview);
        // Position 1 picks the second reason; the server state checked below must contain "地址填错了".
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestSupport.tap(reasons.getContentView().findViewById(R.id.btnSure));
        // The detail finishes once the cancel request succeeds.
        TestSupport.waitFor(unpaid::isFinishing);
        // Reads the first entry of PHONE's orders on the server and expects status 11 together
        // with the chosen reason.
        String state = TestSupport.server().shopState(PHONE, "orders").get(0).toString();
        assertTrue(state, state.contains("\"status\":11") && state.contains("地址填错了"));
        // the detail's result, handed to the tab that opened it as the system does (request code 1000)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(unpaid).getResultCode());
        // Robolectric does not route a finished activity's result to the fragment that started it,
        // so the test calls onActivityResult on tab 1's fragment with request code 1000.
        ViewPager pager = screen.findViewById(R.id.vp_order_container);
        ((BaseViewPagerAdapter) pager.getAdapter()).getItem(1).onActivityResult(1000, shadowOf(unpaid).getResultCode(), null);
        // After that result, tab 1 reloads and no longer lists the goods.
        TestSupport.waitFor(() -> !TestSupport.texts(page(screen, 1)).contains("红烧肉盖饭"));
    }

    /** The tracking pop opens, empty, for a tracking without steps. */
    @Test
    public void theTrackingPopOpensForATrackingWithoutSteps() {
        // A bare Activity is enough as the pop's host.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // An empty step list must still open the pop; the assert checks that the latest
        // PopupWindow is showing.
        new OrderPathPopView().showPop(host, new ArrayList<>());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void searchesMyOrdersByAKey() throws Exception {
        // Two orders from the same shop, both with the dish, so a shop-name search later finds
        // both.
        StoreOrderAdapterTest.order("2");
        StoreOrderAdapterTest.order("2");
        // The orderNum of the entry at index 1 in the server's order list becomes the search key.
        String first = TestSupport.server().shopState(PHONE, "orders").get(1).getAsJsonObject().get("orderNum").getAsString();
        // An empty "statue" extra is enough here, because only the search entry is used.
        StoreOrderListActivity screen = Robolectric.buildActivity(StoreOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreOrderListActivity.class).putExtra("statue", "")).setup().get();
        TestSupport.tap(screen.findViewById(R.id.ll_order_search));
        // TestSupport.next builds the activity that the tap started.
        OrderSearchActivity search = TestSupport.next(screen);
        android.widget.EditText key = search.findViewById(R.id.et_search_content);
        key.setText(first);
        // Sending IME_ACTION_SEARCH runs the search just as the keyboard's search key would.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        View found = search.findViewById(R.id.container);
        TestSupport.waitFor(() -> TestSupport.texts(found).contains("红烧肉盖饭"));
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // occurrences. For example, "a红烧肉盖饭b红烧肉盖饭" splits into 3 pieces, giving 2. An order number
        // must match only its own order.
        assertEquals(1, TestSupport.texts(found).split("红烧肉盖饭", -1).length - 1); // only that order
        // A shop-name key matches both orders, so the count must reach 2.
        key.setText("一食堂");
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> TestSupport.texts(found).split("红烧肉盖饭", -1).length - 1 == 2);
    }
}
