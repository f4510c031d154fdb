/*
 * Exercises the Mine tab and the profile screens behind it for a student, a staff member and an
 * unverified account. These cover the summary rows, profile details, avatar upload from the
 * camera, nickname and identity changes, web pages and their JS callbacks, the unread badge, and a
 * tap made before the profile loads. mineTab logs in, brings MainActivity back to the front and
 * waits for the profile and unread count. Tests that change server-side data restore it in finally
 * blocks through request. After each test, letRepliesArrive gives late replies time to reach that
 * test's screens.
 */
package com.hs.zhhs.channel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.mine.message.MessageActivity;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.TaskListenerAdapter;
import com.hs.zhhs.common.widget.view.TabbarView;
import com.hs.zhhs.common.widget.web.WebActivity;
import com.hs.zhhs.common.widget.web.WebViewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.udesk.UdeskSDKManager;

@RunWith(AppTestRunner.class)
public class MineTest {

    /**
     * The student account, whose password is 123456.
     */
    private static final String STUDENT = "13800000001";

    @Test
    public void mineTabShowsSummaryAndOpensEachRow() throws Exception {
        MainActivity main = mineTab(STUDENT, "123456");
        assertEquals("小明", text(main, R.id.tv_name));
        assertEquals("软件2101班", text(main, R.id.tv_user_level));
        assertEquals("学生", text(main, R.id.tv_identify_status));
        // The badge shows the server's unread count for the account.
        assertEquals(String.valueOf(TestSupport.server().unreadCount(STUDENT)), text(main, R.id.tv_msg_count));
        // 资料一栏整个露在顶栏下面，没有被顶栏截去
        for (int id : new int[] {R.id.iv_head, R.id.tv_name, R.id.tv_user_level, R.id.tv_identify_status}) {
            Rect shown = new Rect();
            // getGlobalVisibleRect returns true only when part of the view is visible. A visible
            // height equal to the view's full height means nothing is clipped.
            assertTrue(main.findViewById(id).getGlobalVisibleRect(shown) && shown.height() == main.findViewById(id).getHeight());
        }

        assertEquals(UserActivity.class.getName(), open(main, R.id.ll_info).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), open(main, R.id.ll_msg).getComponent().getClassName());
        assertEquals(CollectActivity.class.getName(), open(main, R.id.ll_collection).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), open(main, R.id.ll_system_setting).getComponent().getClassName());
        // The campus card page opens with the login mode TOKEN, while the number row uses NONE.
        Intent card = open(main, R.id.ll_name_card);
        assertEquals(TestSupport.server().baseUrl() + "account/campus", card.getStringExtra(WebActivity.kUrl));
        assertEquals("TOKEN", card.getStringExtra(WebActivity.kLogin));
        assertEquals("NONE", open(main, R.id.tv_number).getStringExtra(WebActivity.kLogin));
        // 已认证：认证一栏不打开页面
        assertNull(open(main, R.id.ll_identify_status));
        assertNull(open(main, R.id.ll_integral));
        // The points row only shows an "under construction" toast.
        assertEquals("正在建设中...", toast());
        assertNull(open(main, R.id.ll_online_service));
        // Online service starts no screen. It hands the customer-service SDK the user's token and
        // phone number.
        assertEquals("u1", UdeskSDKManager.getInstance().getSdkToken());
        assertEquals(STUDENT, UdeskSDKManager.getInstance().getUserInfo().get("cellphone"));
    }

    @Test
    public void detailsShowTheCachedUser() throws Exception {
        // details opens UserActivity from the Mine tab once the profile has loaded.
        UserActivity user = details(STUDENT, "123456");
        assertEquals("张明", text(user, R.id.name_tv));
        assertEquals("小明", text(user, R.id.user_tv));
        assertEquals(STUDENT, text(user, R.id.phone_tv));
        assertEquals("P2021000001", text(user, R.id.card_number_id));
        // For a student, the number label reads "学号".
        assertEquals("学号", text(user, R.id.number_text_tv));
        assertEquals("示例大学", text(user, R.id.school_tv));
        assertEquals("计算机学院", text(user, R.id.department_tv));
        assertEquals("学生", text(user, R.id.role_tv));
        assertEquals("软件工程", text(user, R.id.major_tv));
        assertEquals("软件2101班", text(user, R.id.class_tv));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 读出头像的像素
    public void avatarFromCameraIsUploadedAndShown() throws Exception {
        UserActivity user = details(STUDENT, "123456");
        // Granting both permissions lets the photo source choice go ahead without a permission
        // prompt.
        shadowOf(user.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        click(user.findViewById(R.id.cell_tx));
        RecyclerView choices = TestSupport.latestDialog().findViewById(R.id.dialog_recycler);
        assertEquals("拍照", TestSupport.texts(choices.getChildAt(0)).trim());
        // Row 0, "拍照", starts the camera.
        click(choices.getChildAt(0));

        // 相机是设备的部分：它把照片存进应用的外部图片目录，交回照片的地址
        Intent camera = shadowOf(user).getNextStartedActivity();
        File photo = new File(user.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg");
        // A 64×64 image with every pixel 0xFF0000, which is pure red.
        BufferedImage red = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                red.setRGB(x, y, 0xFF0000);
            }
        }
        ImageIO.write(red, "jpg", photo);
        // Returns RESULT_OK with the photo's file URI in EXTRA_OUTPUT, as a camera would.
        shadowOf(user).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)));

        // Kept so the finally block can put the old avatar back.
        String before = HttpClient.getInstance().getUserInfo().getAvatarUrl();
        try {
            TestSupport.waitFor(() -> !before.equals(HttpClient.getInstance().getUserInfo().getAvatarUrl()));
            String url = HttpClient.getInstance().getUserInfo().getAvatarUrl();
            assertEquals(url, TestSupport.server().user(STUDENT).get("avatarUrl").getAsString());
            // The server stored exactly as many bytes as the JPEG file holds.
            assertEquals(photo.length(), TestSupport.server().uploaded(url).length);
            // 头像显示为拍下的红色照片
            ImageView head = user.findViewById(R.id.iv_head);
            // Waits until the shown bitmap is red at its centre, so the new photo is what is
            // displayed.
            TestSupport.waitFor(() -> head.getDrawable() instanceof BitmapDrawable && isRed(((BitmapDrawable) head.getDrawable()).getBitmap()));
        } finally {
            request(HttpHelper.TaskType.ChangeAvatar, "param", before);
        }
    }

    @Test
    public void nicknameIsChanged() throws Exception {
        MainActivity main = mineTab(STUDENT, "123456");
        click(main.findViewById(R.id.ll_info));
        UserActivity user = TestSupport.next(main);
        click(user.findViewById(R.id.cell_nc));
        NickNameActivity nick = TestSupport.next(user);
        // The nickname field starts with the current nickname.
        assertEquals("小明", text(nick, R.id.et_text));
        ((EditText) nick.findViewById(R.id.et_text)).setText("明明");
        click(nick.findViewById(R.id.save_bt));
        try {
            TestSupport.waitFor(nick::isFinishing);
            assertEquals("明明", TestSupport.server().user(STUDENT).get("nickname").getAsString());
            // The Mine tab picks up the new nickname without being reopened.
            TestSupport.waitFor(() -> text(main, R.id.tv_name).equals("明明"));
        } finally {
            // Puts the old nickname back on the server for later tests.
            request(HttpHelper.TaskType.ChangeNickname, "param", "小明");
        }
    }

    @Test
    public void identityIsSwitched() throws Exception {
        MainActivity main = mineTab(STUDENT, "123456");
        click(main.findViewById(R.id.ll_info));
        UserActivity user = TestSupport.next(main);
        click(user.findViewById(R.id.cell_qhsf));
        SwithIdentityActivity switcher = TestSupport.next(user);
        RecyclerView list = find(switcher.findViewById(R.id.sr_refresh), RecyclerView.class);
        // Rows arrive asynchronously. At least two are needed for the current identity and the
        // alumni one.
        TestSupport.waitFor(() -> list.getChildCount() >= 2);
        assertEquals("校友\n示例大学/校友会\n", TestSupport.texts(list.getChildAt(1)));

        // 当前身份：不询问
        Dialog before = TestSupport.latestDialog();
        click(list.getChildAt(0));
        // Tapping the current identity opens no new dialog, since the latest dialog is still the
        // same object.
        assertSame(before, TestSupport.latestDialog());
        click(list.getChildAt(1));
        // tapText clicks every TextView whose text is exactly "确定".
        tapText(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        try {
            TestSupport.waitFor(switcher::isFinishing);
            assertEquals("ALUMNI", TestSupport.server().user(STUDENT).get("identity").getAsString());
            // The server and the cached user both switch to ALUMNI.
            assertEquals("ALUMNI", HttpClient.getInstance().getUserInfo().getIdentity());
            TestSupport.waitFor(() -> text(main, R.id.tv_user_level).equals("校友会"));
        } finally {
            HashMap<String, Object> student = new HashMap<>();
            student.put("identity", "STUDENT");
            student.put("partyId", "p-stu-1");
            // The identity switch sends its body under "data", not "param", with the party to
            // switch back to.
            request(HttpHelper.TaskType.AccountChangeIdentity, "data", student);
        }
    }

    @Test
    public void webPagesOpenWithTokenAndTheirCallbacksUpdateTheUser() throws Exception {
        // 13800000003 is unverified, so the status row reads "点击认证".
        MainActivity main = mineTab("13800000003", "654321");
        assertEquals("点击认证", text(main, R.id.tv_identify_status));
        click(main.findViewById(R.id.ll_identify_status));
        WebViewActivity verify = TestSupport.next(main);
        assertEquals(TestSupport.server().baseUrl() + "account/identity/verification?token="
                + TestSupport.server().accessToken("13800000003"), shadowOf(webView(verify)).getLastLoadedUrl());
        // The page reports a submitted verification through the JS bridge.
        js(verify, "verification", "{\"verifyStatus\":\"VERIFYING\"}");
        assertTrue(verify.isFinishing());
        assertEquals("提交成功，请等待审核。", toast());
        // Resuming MainActivity makes it reload, which shows the new status "审核中".
        backTo(main);
        assertEquals("审核中", text(main, R.id.tv_identify_status));

        click(main.findViewById(R.id.ll_info));
        UserActivity user = TestSupport.next(main);
        click(user.findViewById(R.id.cell_sjhm));
        WebViewActivity phone = TestSupport.next(user);
        // The phone page also opens with the token, whose value is not checked here.
        assertTrue(shadowOf(webView(phone)).getLastLoadedUrl().startsWith(TestSupport.server().baseUrl() + "account/profile/phone?token="));
        js(phone, "uploadUserInfo", "{\"phone\":\"13900000009\"}");
        assertTrue(phone.isFinishing());
        backTo(user);
        // The uploadUserInfo callback updates the phone shown once UserActivity resumes.
        assertEquals("13900000009", text(user, R.id.phone_tv));
    }

    @Test
    public void clickBeforeTheProfileLoadsIsReplayed() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs(STUDENT, "123456");
        ((TabbarView) main.findViewById(R.id.tabbar_view_id)).getChildAt(3).performClick();
        // The tap lands before the profile has arrived.
        TestSupport.tap(main.findViewById(R.id.ll_info));
        // 资料还没到：点击先记下，资料到了再打开
        assertNull(shadowOf(main).peekNextStartedActivity());
        // Once the profile arrives, the recorded tap opens UserActivity.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(UserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badgeIsHiddenAtZeroAndCappedAbove99() throws Exception {
        MainActivity main = mineTab("13800000003", "654321");
        // With no unread messages, the badge is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_msg_count).getVisibility());
        // 150 new messages push the count past 99.
        List<String> added = TestSupport.server().addMessages("13800000003", "OA", 150);
        try {
            backTo(main);
            TestSupport.waitFor(() -> main.findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE);
            // Counts above 99 are shown as "99+".
            assertEquals("99+", text(main, R.id.tv_msg_count));
        } finally {
            // Removes exactly the messages this test added.
            TestSupport.server().removeMessages(added);
        }
    }

    @Test
    public void staffDetailsUseStaffLabels() throws Exception {
        UserActivity user = details("13800000002", "123456");
        // Staff accounts use staff labels for the number, school and department rows.
        assertEquals("工号", text(user, R.id.number_text_tv));
        assertEquals("单位", text(user, R.id.school_text_tv));
        assertEquals("部门", text(user, R.id.department_text_tv));
        assertEquals("教职工", text(user, R.id.role_tv));
        // The major and class rows are hidden for staff.
        assertEquals(View.GONE, user.findViewById(R.id.cell_zy).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.cell_bj).getVisibility());
    }

    @Test
    public void unchangedOrEmptyNicknameIsNotSaved() throws Exception {
        UserActivity user = details(STUDENT, "123456");
        click(user.findViewById(R.id.cell_nc));
        NickNameActivity nick = TestSupport.next(user);
        // Saving an unchanged nickname is refused before any request is sent.
        click(nick.findViewById(R.id.save_bt));
        assertEquals("请先修改昵称", toast());

        ((EditText) nick.findViewById(R.id.et_text)).setText("");
        click(nick.findViewById(R.id.save_bt));
        // The empty-name message is waited for, not read at once.
        TestSupport.waitFor(() -> toast().equals("昵称不能为空"));
        assertFalse(nick.isFinishing());
        assertEquals("小明", TestSupport.server().user(STUDENT).get("nickname").getAsString());
        // Neither the server nor the cached user has changed.
        assertEquals("小明", HttpClient.getInstance().getUserInfo().getNickname());
    }

    /** Replies still on their way reach this test's screens, not the next test's. */
    @After
    public void letRepliesArrive() throws InterruptedException {
        // Ten rounds of advancing the scheduler 50 ms and sleeping 50 ms give about 500 ms of both
        // scheduled and real time.
        for (int i = 0; i < 10; i++) {
            TestSupport.advance(50);
            Thread.sleep(50);
        }
    }

    /** From the start, logged in, the Mine tab shown after MainActivity came back to the front. */
    private static MainActivity mineTab(String phone, String password) throws Exception {
        MainActivity main = TestSupport.startMain();
        // loginAs logs in without going through the login screens, so MainActivity is resumed by
        // hand below.
        TestSupport.loginAs(phone, password);
        backTo(main);
        ((TabbarView) main.findViewById(R.id.tabbar_view_id)).getChildAt(3).performClick();
        // 资料与未读数都到了（认证一栏离开布局里的“未认证”）
        TestSupport.waitFor(() -> !text(main, R.id.tv_identify_status).equals("未认证") && text(main, R.id.tv_msg_count).length() > 0);
        return main;
    }

    private static UserActivity details(String phone, String password) throws Exception {
        MainActivity main = mineTab(phone, password);
        click(main.findViewById(R.id.ll_info));
        return TestSupport.next(main);
    }

    /** The activity comes back to the front, as when the screen opened over it closes. */
    private static void backTo(Activity activity) {
        // performPause and performResume are the Activity's own lifecycle steps, called through
        // reflection. They run the same refresh a real return to the front would.
        ReflectionHelpers.callInstanceMethod(activity, "performPause");
        ReflectionHelpers.callInstanceMethod(activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "test"));
        TestSupport.waitFor(() -> true);
        // Lets work posted for the next 500 ms, such as refresh requests, run.
        TestSupport.advance(500);
    }

    /** A tap on the view; the activity it started, or null. */
    private static Intent open(Activity activity, int id) {
        click(activity.findViewById(id));
        // Consumes the started intent, so each call reads only its own tap.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A tap past the app's double-tap guards, and what it posted run. */
    private static void click(View view) {
        TestSupport.tap(view);
        // advance(0) runs the tasks the tap posted for immediate execution.
        TestSupport.advance(0);
    }

    private static void tapText(View root, String text) {
        // Every matching TextView under root is clicked, not only the first one.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            click(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The first view of the type under root, or null. */
    private static <T extends View> T find(View root, Class<T> type) {
        // A depth-first search that returns the first view of the type, root included.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    /** The page calls ZCClient.ZHHSJSAction(type, json), as its script does. */
    private static void js(Activity activity, String type, String json) throws Exception {
        // Looks up the object the WebView registered under the name ZCClient.
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("ZCClient");
        Method action = bridge.getClass().getMethod("ZHHSJSAction", String.class, String.class);
        // setAccessible lets the method be called whatever the bridge class's visibility.
        action.setAccessible(true);
        action.invoke(bridge, type, json);
        // Runs any work the callback posted, such as finishing the page.
        TestSupport.advance(0);
    }

    /** Sends one request as the app does (to put the stand-in's state back for later tests). */
    private static void request(HttpHelper.TaskType type, String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        // The body is {key: value}. Callers choose "param" or "data" to match the task.
        params.put(key, value);
        boolean[] done = new boolean[1];
        HttpClient.getInstance().startTask(type, new TaskListenerAdapter() {
            @Override
            public void taskFinished(HttpHelper.TaskType type, JSONObject result) {
                done[0] = true;
            }

            @Override
            public void taskError(HttpHelper.TaskType type, ApiError error) {
                // A failed request fails the test.
                throw new AssertionError(error.getMessage());
            }
        }, params);
        // Blocks until the reply arrives.
        TestSupport.waitFor(() -> done[0]);
    }

    private static boolean isRed(Bitmap bitmap) {
        // Samples only the centre pixel.
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Allows for JPEG compression: red above 224, green and blue below 32.
        return Color.red(c) > 0xE0 && Color.green(c) < 0x20 && Color.blue(c) < 0x20;
    }

    /** The text of the last toast (ToastUtils shows it in its own view). */
    private static String toast() {
        // Throws if no toast has been shown.
        return TestSupport.texts(ShadowToast.getLatestToast().getView()).trim();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
