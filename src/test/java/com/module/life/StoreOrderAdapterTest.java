/*
 * Places orders through the same DataLoader task path the app uses, lists them back by status, and
 * binds them into StoreOrderAdapter inside a bare RecyclerView to check what each row shows and
 * which listener method a tap calls. ask turns the callback-based startTaskForResult into a
 * blocking call by storing the result and polling for it; order and list build on it, and
 * StoreDetailsActivityTest reuses it. Each test logs in first and resets the server's shop data
 * afterwards, so the two orders placed here are the only ones listed.
 */
package com.module.life;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.utils.JsonUtil;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.ParamHelper;
import com.module.life.adapter.StoreOrderAdapter;
import com.module.life.bean.ListOrderBean;
import com.module.life.interfaces.OnStoreOrderListener;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * My orders as the order list's adapter shows them from the stand-in's OrdersListOrders: the actions each
 * status allows (an unpaid order is paid or cancelled, a paid one waits for the shop and can be reminded, a
 * cancelled one deleted), and an unpaid order cancelled with a reason (CancelOrders) moving to the cancelled tab.
 */
@RunWith(AppTestRunner.class)
public class StoreOrderAdapterTest {
    private static final String PHONE = LifeGoodsDetailsActivityTest.PHONE;

    @Before
    public void login() {
        TestSupport.loginOlder(PHONE);
    }

    @After
    public void restore() {
        TestSupport.server().resetShop();
    }

    /** Two 红烧肉盖饭 picked up at the shop (30 yuan), paid online ("1") or in cash ("2"). */
    static Object order(String payType) {
        // The count is taken before saving, so the check below proves exactly one order was added
        // whatever was there already.
        int before = TestSupport.server().shopState(PHONE, "orders").size();
        // money 30 matches two of goods 101 at its price of 15.0; an empty newClasses orders it
        // without attributes.
        String content = "{\"payType\":\"" + payType + "\",\"money\":30,\"data\":[{\"shopId\":1,\"means\":1,\"discountType\":0,"
                + "\"goods\":[{\"goodsId\":101,\"number\":2,\"newClasses\":\"\"}]}]}";
        Object reply = ask(TaskType.TaskOrMethod_OrdersSaveNewOrders, ParamHelper.setsaveOrders(content));
        // The reply is the assertion message, so a refused order shows what the server answered.
        assertEquals(String.valueOf(reply), before + 1, TestSupport.server().shopState(PHONE, "orders").size());
        return reply;
    }

    private static List<ListOrderBean.Items> list(String status) {
        // Page 1 of up to 20 rows; an empty status lists every order, "1" the unpaid tab and
        // "7,10,11" the cancelled one.
        Object reply = ask(TaskType.TaskOrMethod_OrdersListOrders, DataLoader.getInstance().getListOrdersTypeParams(status, "", 1, 20));
        return JsonUtil.GsonToBean(reply.toString(), ListOrderBean.class).getItems();
    }

    static Object ask(TaskType task, java.util.HashMap<String, Object> params) {
        // The AtomicReference carries the result out of the callback, which may run on another
        // thread.
        AtomicReference<Object> reply = new AtomicReference<>();
        DataLoader.getInstance().startTaskForResult(task, params, new com.model.TaskListener() {
                    public void taskStarted(TaskType type) { }
                    // Success and failure both set the reply, so the wait ends either way; a null
                    // result never satisfies it.
                    public void taskFinished(TaskType type, Object result, boolean success) { reply.set(result); }
                    public void taskIsCanceled(TaskType type) { }
                });
        TestSupport.waitFor(() -> reply.get() != null);
        return reply.get();
    }

    private static String text(RecyclerView rv, int row, int id) {
        TextView v = rv.getChildAt(row).findViewById(id);
        // Hidden views read as empty, so a joined a|b string shows which buttons a status hides.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    @Test
    public void eachStatusOffersItsActionsAndACancelledOrderMovesTab() {
        order("1");
        order("2");
        List<ListOrderBean.Items> orders = list("");
        // A plain Activity hosts the list, so the adapter is checked apart from any orders screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(rv);
        StoreOrderAdapter adapter = new StoreOrderAdapter(host, orders);
        List<String> asked = new ArrayList<>();
        adapter.setOnStoreOrderListener(new OnStoreOrderListener() {
            public void reminders(int position, ListOrderBean.Items item) { asked.add("remind " + item.getOrderNum()); }
            public void confirm(int position, ListOrderBean.Items item) { asked.add("confirm " + item.getStatus()); }
            public void takeMeal(int position, ListOrderBean.Items item) { asked.add("meal"); }
            public void cancelOrder(int position, ListOrderBean.Items item) { asked.add("cancel " + item.getOrderNum()); }
        });
        rv.setAdapter(adapter);
        // Measured and laid out by hand at 4000 pixels tall, so both rows exist as children before
        // getChildAt reads them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);

        // newest first: the cash order waits for the shop, the online one for payment
        assertEquals(2, orders.size());
        // Status 2 is the state of an order waiting for the shop to accept it.
        assertEquals(2, orders.get(0).getStatus());
        assertEquals("等待商家接单|催单", text(rv, 0, R.id.store_my_order_confirm) + "|" + text(rv, 0, R.id.store_my_order_cancleOrder));
        assertEquals("待付款", text(rv, 1, R.id.tv_statue));
        assertEquals("去付款|取消订单", text(rv, 1, R.id.store_my_order_confirm) + "|" + text(rv, 1, R.id.store_my_order_cancleOrder));
        assertEquals("共2件 商品", text(rv, 1, R.id.tv_total_count));
        // The same button id reads 催单 on the waiting row and 取消订单 on the unpaid one, so the two
        // taps have to reach reminders and cancelOrder in turn.
        TestSupport.tap(rv.getChildAt(0).findViewById(R.id.store_my_order_cancleOrder));
        TestSupport.tap(rv.getChildAt(1).findViewById(R.id.store_my_order_cancleOrder));
        String unpaid = orders.get(1).getOrderNum();
        assertEquals("[remind " + orders.get(0).getOrderNum() + ", cancel " + unpaid + "]", asked.toString());

        // the unpaid order cancelled with a reason: it leaves the unpaid tab for the cancelled one, which offers to delete it
        ask(TaskType.TaskOrMethod_CancelOrders, DataLoader.getInstance().shopAndOrdersCancelOrders(unpaid, "不想要了"));
        // Status "1", the unpaid tab, is now empty.
        assertEquals(0, list("1").size());
        orders.clear();
        // Refilled in place rather than replaced, since this is the list the adapter was built
        // with.
        orders.addAll(list("7,10,11"));
        adapter.notifyDataSetChanged();
        // Laid out again so the notified change yields child views before they are read.
        rv.layout(0, 0, 1080, 4000);
        assertEquals(1, orders.size());
        // The empty last part shows the cancel button is hidden on a cancelled order, leaving only
        // 删除订单.
        assertEquals("已取消|删除订单|", text(rv, 0, R.id.tv_statue) + "|" + text(rv, 0, R.id.store_my_order_confirm)
                + "|" + text(rv, 0, R.id.store_my_order_cancleOrder));
    }
}
