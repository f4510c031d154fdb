/*
 * Checks MessageActivity and MessageInfoActivity against the accounts on TestSupport.server():
 * per-tab unread badges, each row's read dot, read-all, the detail page's HTML and link, and rows
 * that open a web page directly. openMessages logs in, clicks the home message entry, takes the
 * started MessageActivity and settles. readDot and row locate a list row by its subject text. The
 * staff number is used for the unread and read-all case, and the student number for the leave,
 * meeting and order messages.
 */
package com.hs.zhhs.channel.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.widget.view.TabbarView;
import com.hs.zhhs.common.widget.web.WebViewActivity;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MessageTest {

    private static final String STAFF = "13800000002", STUDENT = "13800000001";

    @Test
    public void listShowsUnreadCountsAndReadAllClearsThem() throws Exception {
        // Before login the message entry starts LoginActivity; the 700 ms sleep then keeps the
        // next click from falling inside the app's double-tap window.
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.ll_home_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(700);
        MessageActivity messages = openMessages(main, STAFF, "123456");
        View screen = messages.getWindow().getDecorView();
        String shown = TestSupport.texts(screen);
        // The screen texts appear joined by newlines in layout order, so the 1 after 办公 is that
        // tab's badge; one startsWith check covers tab order, badges and the first row.
        assertTrue(shown, shown.startsWith("我的消息\n全部已读\n办公\n1\n订单\n邮件\n系统\n教学检查通知\n"));
        assertEquals(View.VISIBLE, readDot(screen, "教学检查通知"));

        // The right-hand title text is the read-all action; it asks for confirmation, and the
        // result is checked both on the server's unread count and on screen.
        messages.findViewById(R.id.textview_right_text).performClick();
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        TestSupport.settle();
        assertEquals(0, TestSupport.server().unreadCount(STAFF));
        shown = TestSupport.texts(screen);
        // The same prefix without the 1 shows the badge gone while the row itself stays in the
        // list.
        assertTrue(shown, shown.startsWith("我的消息\n全部已读\n办公\n订单\n邮件\n系统\n教学检查通知\n"));
        assertEquals(View.GONE, readDot(screen, "教学检查通知"));

        // 系统 tab: a message older than seven days goes under "更早的消息"
        ((TabbarView) messages.findViewById(R.id.tabbar_view_id)).getChildAt(3).performClick();
        TestSupport.settle();
        shown = TestSupport.texts(screen);
        assertTrue(shown, shown.contains("系统\n更早的消息\n欢迎使用\n") && !shown.contains("教学检查通知"));
    }

    @Test
    public void detailShowsTheMessageAndItsLinkOpensTheService() throws Exception {
        MessageActivity messages = openMessages(TestSupport.startMain(), STUDENT, "123456");
        View screen = messages.getWindow().getDecorView();
        // Opening the detail marks msg1 read on the server; the test waits for that before
        // checking that the row's dot in the list is gone.
        TestSupport.tap(screen, "请假审批通过");
        MessageInfoActivity info = TestSupport.next(messages);
        TestSupport.waitFor(() -> TestSupport.server().messageRead("msg1"));
        assertEquals(View.GONE, readDot(screen, "请假审批通过"));
        WebView web = info.findViewById(R.id.web_view);
        // The page is loaded as base64 data, so it is decoded as UTF-8 before the title, body and
        // link text are matched.
        String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h3>请假审批通过</h3>") && html.contains("您提交的请假申请已审批通过。")
                && html.contains("查看详情"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("http://openlink")));
        Intent page = shadowOf(info).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "h5/oa/leave/1", page.getStringExtra("kUrl"));
        assertEquals("TOKEN", page.getStringExtra("kLogin"));
    }

    @Test
    public void autoRedirectOpensThePageAndTextOnlyHasNoLink() throws Exception {
        MessageActivity messages = openMessages(TestSupport.startMain(), STUDENT, "123456");
        View screen = messages.getWindow().getDecorView();
        TestSupport.tap(screen, "会议通知");
        MessageInfoActivity info = TestSupport.next(messages);
        String html = new String(Base64.decode(shadowOf((WebView) info.findViewById(R.id.web_view)).getLastLoadData().data,
                Base64.DEFAULT), StandardCharsets.UTF_8);
        // 会议通知 is text only, so its HTML has the body but no 查看详情 link.
        assertTrue(html, html.contains("周三下午三点召开班会。") && !html.contains("查看详情"));

        ((TabbarView) messages.findViewById(R.id.tabbar_view_id)).getChildAt(1).performClick();
        TestSupport.settle();
        TestSupport.tap(screen, "订单已送达");
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "h5/order/1", page.getStringExtra("kUrl"));
        TestSupport.waitFor(() -> TestSupport.server().messageRead("msg3"));
    }

    private static WebResourceRequest request(String url) {
        // Only getUrl matters to the override check; the rest describe a main-frame GET with a
        // gesture and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    private static MessageActivity openMessages(MainActivity main, String phone, String password) throws Exception {
        TestSupport.loginAs(phone, password);
        main.findViewById(R.id.ll_home_message).performClick();
        MessageActivity messages = TestSupport.next(main);
        TestSupport.settle();
        return messages;
    }

    /**
     * Returns the visibility of read_tag in the row that contains the subject text; find must
     * locate that text first.
     */
    private static int readDot(View screen, String subject) {
        return row(TestSupport.find(screen, subject)).findViewById(R.id.read_tag).getVisibility();
    }

    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
