/*
 * Walks group buying end to end against the test server: the list, a deal, the order, payment on
 * the pay page, the codes, the merchant's scan and the buyer's evaluation. orderFromTheList()
 * carries a deal up to the pay page; scanInTheMainFrame() feeds a scan result through the main
 * frame's menu. Each test starts logged in with storage permission granted, and the server's deals
 * are reset afterwards so stock, orders and codes do not carry over between tests.
 */
package com.pribebex.hsej.phaset.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.TaskType;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.model.EventManager;
import com.module.life.GroupBuyDetailActivity;
import com.pribebex.hsej.PersonalAreaTest;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.PayPage;
import com.pribebex.hsej.pay.PayWebActivity;
import com.pribebex.hsej.phaset_unlinkage.MainFrameActivity;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Group buying: the list, a deal's detail with its combos, the order, its payment on the pay page and
 * the codes it gives; the merchant scans a code in the older main frame and confirms it once; a used
 * order is evaluated.
 */
@RunWith(AppTestRunner.class)
public class GroupBuyTest {

    @Before
    public void login() {
        // Granting storage access up front keeps a permission prompt from stopping the flows under
        // test.
        TestSupport.loginOlder("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void resetDeals() {
        // Orders, used codes and sold-out state from one test would otherwise change what the next
        // test sees.
        TestSupport.server().resetDeals();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent extras) {
        // setClass changes the given intent itself, so any extras already put on it are kept and
        // only its target is set.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** From the list to a deal, its first combo ordered and paid: the paid order's one code. */
    private static PayWebActivity orderFromTheList() throws Exception {
        GroupBuyListActivity list = start(GroupBuyListActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.pullto_listview);
        TestSupport.waitFor(() -> TestSupport.find(rows, "双人套餐") != null);
        TestSupport.tapRow(rows, "双人套餐");
        GroupBuyDetailActivity detail = TestSupport.next(list);
        TestSupport.waitFor(() -> "双人套餐".equals(((TextView) detail.findViewById(R.id.shopName)).getText().toString()));
        // The deal has two combos; the price shown is that of the first, which is the one ordered.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_combo)).getAdapter().getItemCount());
        assertEquals("29.90", ((TextView) detail.findViewById(R.id.goodPrice)).getText().toString());
        detail.findViewById(R.id.nowGoShopping).performClick();
        SubmitOrderActivity submit = TestSupport.next(detail);
        submit.findViewById(R.id.subcommit).performClick();
        // Submitting the order waits on the server, and the pay page starts only after its reply,
        // so the test waits for the start before taking it.
        TestSupport.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        return TestSupport.next(submit);
    }

    /** The older main frame's home menu: 扫一扫, the scan reads the content; what it opens, started. */
    private static <T extends Activity> T scanInTheMainFrame(String content) throws Exception {
        // Camera and storage access are granted so that the scan item starts the scanner instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        try {
            // Advancing the clock lets the frame finish its posted setup before its menu is
            // tapped.
            TestSupport.advance(100);
            TestSupport.tap(frame.findViewById(R.id.ll_home_menu));
            TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_type);
            View row = items.getChildAt(0);
            assertEquals("扫一扫\n", TestSupport.texts(row));
            // A down and an up event at the row's centre are sent to the list itself, so the tap
            // goes through the list's own touch handling.
            long now = SystemClock.uptimeMillis();
            float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
            items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            items.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // The frame starts the scan for a result; that result is then returned with a scan
            // carrying the given content, as the scanner would.
            ShadowActivity.IntentForResult scan = shadowOf(frame).getNextStartedActivityForResult();
            assertEquals(ScanUtil.ACTION_SCAN, scan.intent.getAction());
            shadowOf(frame).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(content)));
            return TestSupport.next(frame);
        } finally {
            // The frame's handler is registered with the shared EventManager; removing it in
            // finally, even when an assertion fails, keeps later tests from delivering events to
            // this frame.
            EventManager.getInstance().removeHandlerListenner(ReflectionHelpers.getField(frame, "mHandler"));
        }
    }

    @Test
    public void dealIsOrderedPaidOnThePayPageAndGivesItsCode() throws Exception {
        PayWebActivity pay = orderFromTheList();
        // Submitting the pay page completes the payment, and the success screen then lists the
        // order's single code.
        PayPage.submit(pay);
        BuySuccessActivity success = TestSupport.next(pay);
        RecyclerView codes = success.findViewById(R.id.rv_code);
        TestSupport.waitFor(() -> codes.getAdapter() != null);
        assertEquals(1, codes.getAdapter().getItemCount());

        // the same code, drawn as a QR code
        ConsumerCarCodeActivity qr = start(ConsumerCarCodeActivity.class, new Intent().putExtra("id", pay.getIntent().getStringExtra("id_groupbuying")));
        ListView rows = qr.findViewById(R.id.listview);
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        // A drawable on the code's image shows that the QR code was drawn.
        assertTrue(((android.widget.ImageView) row.findViewById(R.id.erweiCode)).getDrawable() != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the order and its evaluation are drawn
    public void codeIsConfirmedOnceThenTheOrderIsEvaluated() throws Exception {
        PayWebActivity pay = orderFromTheList();
        String orderNum = pay.getIntent().getStringExtra("orderNum");
        long orderId = Long.parseLong(pay.getIntent().getStringExtra("id_groupbuying"));
        PayPage.submit(pay);
        // The code is read from the server after payment, because it exists only once the order is
        // paid.
        String code = TestSupport.server().groupBuyCodes(orderNum).get(0);

        // the merchant scans the buyer's code (as ConsumerCarCodeActivity draws it) from the older main frame's 扫一扫
        GroupBuyQRcodeResultActivity scan = scanInTheMainFrame("accessresource://gotopage?type=groupbuying&id=" + code);
        assertEquals(code, scan.getIntent().getStringExtra("verifyCode"));
        TextView status = scan.findViewById(R.id.status);
        TestSupport.waitFor(() -> status.getText().toString().startsWith("消费成功"));
        // Opening the result screen again with the same code gets a dialog saying the code is
        // already used, so a code is confirmed once only.
        start(GroupBuyQRcodeResultActivity.class, new Intent().putExtra("verifyCode", code));
        TestSupport.waitFor(() -> TestSupport.latestDialog() != null && TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView()).contains("该消费码已使用"));

        CheckOrderInfoActivity info = start(CheckOrderInfoActivity.class, new Intent().putExtra("id", orderId));
        TestSupport.waitFor(() -> info.findViewById(R.id.evaluationBtn).isShown());
        // The third line of the code list's texts is its status, which reads used after the scan.
        assertEquals("已使用", TestSupport.texts(info.findViewById(R.id.carDollarsListview)).split("\n")[2]);
        TestSupport.screenshot(info.getWindow().getDecorView(), "groupbuy-order");
        String validity = ((TextView) info.findViewById(R.id.validity)).getText().toString();
        // The validity date is checked by pattern, not by value, so the test does not depend on
        // when it runs.
        assertTrue(validity, validity.matches("有效期至 \\d{4}年\\d{1,2}月\\d{1,2}日"));
        info.findViewById(R.id.evaluationBtn).performClick();
        GroupBuyPublishEvaluationActivity evaluate = TestSupport.next(info);
        // three of the five stars
        TestSupport.tap(((ViewGroup) evaluate.findViewById(R.id.startNums)).getChildAt(2));
        ((TextView) evaluate.findViewById(R.id.evaluate_content)).setText("很划算");
        // Advancing the clock lets the chosen stars and text be drawn before the screenshot.
        TestSupport.advance(100);
        TestSupport.screenshot(evaluate.getWindow().getDecorView(), "groupbuy-evaluate");
        evaluate.findViewById(R.id.evaluate_submit).performClick();
        TestSupport.waitFor(evaluate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
        HashMap<String, Object> page = new HashMap<>();
        page.put("goodsId", 701);
        // The stored evaluations of goods 701 are read straight from the server; the first item is
        // the one just submitted.
        JSONObject stored = ((JSONObject) PersonalAreaTest.request(TaskType.TaskOrMethod_GroupBuyingGoodsEvaluate, page)).optJSONArray("items").optJSONObject(0);
        assertEquals("很划算", stored.optString("content"));
        assertEquals(3, stored.optInt("evaluate"));

        // The evaluation list for the same deal must also show the new text.
        UserEvaluationActivity all = start(UserEvaluationActivity.class, new Intent().putExtra("id", 701));
        ListView rows = all.findViewById(R.id.pullto_listview);
        TestSupport.waitFor(() -> TestSupport.find(rows, "很划算") != null);
    }

    @Test
    public void soldOutComboIsRefused() {
        // Combo 7012 is sold out on the server, so submitting it is refused with a toast.
        SubmitOrderActivity submit = start(SubmitOrderActivity.class, new Intent()
                .putExtra("itemObject", "{\"id\":701,\"name\":\"双人套餐\",\"timeId\":70101,\"maxBuyNumber\":5}")
                .putExtra("detaillObj", "{\"id\":7012,\"name\":\"双人餐B\",\"price\":39.9,\"money\":68}"));
        submit.findViewById(R.id.subcommit).performClick();
        TestSupport.waitFor(() -> "该套餐已售罄".equals(ShadowToast.getTextOfLatestToast()));
        // Either the order screen closes or it starts no pay page; in both cases no order goes
        // ahead.
        assertTrue(submit.isFinishing() || shadowOf(submit).peekNextStartedActivity() == null);
    }
}
