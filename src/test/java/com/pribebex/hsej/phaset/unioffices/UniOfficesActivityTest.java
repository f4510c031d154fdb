package com.pribebex.hsej.phaset.unioffices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.utils.UdeskUtils;
import com.model.DataLoader;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.PayPage;
import com.pribebex.hsej.pay.PayWebActivity;
import com.priledor.photoalbum.PhotoAlbumActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.udesk.UdeskSDKManager;

/**
 * An affair of the unified online affairs: its instructions, its form built from the stand-in's
 * questions, submitting it, paying for it and cancelling it, each state shown again from the stand-in.
 */
@RunWith(AppTestRunner.class)
public class UniOfficesActivityTest {
    public static final String PHONE = "13800000001";

    /** Logged in (storage allowed, as the affair screens ask) before each test; the applications forgotten after. */
    public static class Session extends ExternalResource {
        @Override
        protected void before() {
            TestSupport.loginOlder(PHONE, "123456");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        @Override
        protected void after() {
            TestSupport.server().clearAffairs(PHONE);
        }
    }

    @Rule
    public final Session session = new Session();

    /** The affair's screen, loaded from the stand-in (its instructions tab shown). */
    public static UniOfficesActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UniOfficesActivity.class).putExtra("id", id);
        UniOfficesActivity screen = Robolectric.buildActivity(UniOfficesActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> screen.findViewById(R.id.activity_layout).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Opens the online form tab; its root view. */
    public static View form(UniOfficesActivity screen) {
        TestSupport.tap(screen.findViewById(R.id.tabbar), "在线办理");
        TestSupport.waitFor(() -> screen.findViewById(R.id.group_content_bottom) != null);
        return screen.findViewById(R.id.layout_content);
    }

    /** Waits for the app's alert, returns its message and closes it with its confirm button. */
    public static String confirmDialog() {
        TestSupport.waitFor(() -> {
            Dialog d = TestSupport.latestDialog();
            return d != null && d.isShowing() && TestSupport.texts(d.getWindow().getDecorView()).endsWith("确定\n");
        });
        View alert = TestSupport.latestDialog().getWindow().getDecorView();
        String text = TestSupport.texts(alert);
        TestSupport.tap(alert, "确定");
        return text.substring(0, text.length() - "确定\n".length()).replace("提示\n", "");
    }

    static String bottom(View form) {
        return TestSupport.texts(form.findViewById(R.id.group_content_bottom));
    }

    public static void write(View form, String question, String text) {
        View label = TestSupport.find(form, question);
        ((EditText) ((ViewGroup) label.getParent()).findViewById(R.id.edt_transact)).setText(text);
    }

    @Test
    public void anAffairShowsItsInstructionsAndItsQuestions() {
        UniOfficesActivity screen = open("2");
        assertTrue(TestSupport.texts(screen.findViewById(R.id.activity_layout)).startsWith("在读证明开具\n为在校学生开具在读证明\n办事指南\n在线办理\n在线咨询\n"));
        TestSupport.waitFor(() -> screen.findViewById(R.id.webview_custom) != null);
        String page = shadowOf((WebView) screen.findViewById(R.id.webview_custom)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("办理须知：在读证明三个工作日内办结，到学院办公室领取。"));

        View form = form(screen);
        String questions = TestSupport.texts(form.findViewById(R.id.group_content));
        assertEquals("在读证明开具\n免费办理\n申请事由（必填）\n用途（必填）\n出国签证\n实习\n其他\n附加材料\n成绩单\n英文译本\n"
                + "份数（必填）\n1份\n证明材料照片\n证件照\n姓名（必填）\n张明\n", questions);
        assertEquals("提交申请\n", bottom(form));

        // the consultation tab enters the customer service chat as this user
        UdeskUtils.initSDK(RuntimeEnvironment.getApplication()); // as the app does once its privacy terms are accepted
        TestSupport.tap(screen.findViewById(R.id.tabbar), "在线咨询");
        TestSupport.waitFor(() -> "u1".equals(UdeskSDKManager.getInstance().getSdkToken()));
        UdeskSDKManager.getInstance().logoutUdesk();
    }

    /** The proof-picture grid of affair 2's form, once it shows its add cell. */
    static GridView proofGrid(View form) {
        View label = TestSupport.find(form, "证明材料照片");
        GridView grid = ((View) label.getParent()).findViewById(R.id.gridview);
        TestSupport.waitFor(() -> grid.getChildCount() == 1); // the add cell
        return grid;
    }

    /** Fills the required answers of affair 2 and submits them. */
    public static void submit(View form) {
        write(form, "申请事由（必填）", "办理出国签证");
        TestSupport.tap(form, "出国签证");
        TestSupport.tap(form, "提交申请");
    }

    @Test
    public void submittedAffairWaitsForReviewAndCanBeCancelled() {
        View form = form(open("2"));
        TestSupport.tap(form, "英文译本");
        submit(form);
        assertEquals("提交成功\n", confirmDialog());
        JsonObject applied = TestSupport.server().affairApplication(PHONE, "2");
        assertEquals(0, applied.get("auditStatus").getAsInt());
        // the photo question (6) answers with the user's own photo (gktx)
        assertEquals("{\"1\":\"办理出国签证\",\"2\":\"21\",\"3\":\"32\",\"4\":\"41\",\"6\":\"" + DataLoader.getInstance().getUsetInfoKey("gktx")
                + "\",\"7\":\"张明\"}", applied.get("answers").toString());
        assertEquals("审核中\n取消申请\n", bottom(form));

        TestSupport.tap(form, "取消申请");
        TestSupport.waitFor(() -> TestSupport.server().affairApplication(PHONE, "2") == null);
        assertEquals("已取消申请\n", confirmDialog());
        assertEquals("提交申请\n", bottom(form));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the fee choices are drawn
    public void paidAffairIsOrderedPaidOnThePayPageAndThenWaitsForReview() throws Exception {
        UniOfficesActivity screen = open("3");
        View form = form(screen);
        // each fee choice is a row of its own (44dp) with its own button
        ViewGroup fees = form.findViewById(2001).findViewById(R.id.group_select);
        TestSupport.advance(100);
        TestSupport.screenshot(form.findViewById(2001), "affair-fees");
        int row = Math.round(44 * fees.getResources().getDisplayMetrics().density);
        for (View choice : new View[] {fees.getChildAt(0), fees.getChildAt(1)}) {
            assertEquals(row, choice.getHeight());
            assertNotNull(((ImageView) choice.findViewById(R.id.view_check)).getDrawable());
        }
        write(form, "联系电话（必填）", "13800000001");
        TestSupport.tap(form, "中文成绩单 \t¥5.00");
        TestSupport.tap(form, "英文成绩单 \t¥10.00");
        TestSupport.tap(form, "提交申请");
        confirmDialog();
        assertEquals(2, TestSupport.server().affairApplication(PHONE, "3").get("auditStatus").getAsInt());
        assertEquals("去支付（¥15.0）\n取消申请\n", bottom(form));

        TestSupport.tap(form, "去支付（¥15.0）");
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        PayWebActivity payScreen = TestSupport.next(screen);
        Intent pay = payScreen.getIntent();
        String orderNum = TestSupport.server().affairApplication(PHONE, "3").get("orderNum").getAsString();
        assertFalse(orderNum.isEmpty());
        assertEquals(orderNum, pay.getStringExtra("orderNum"));
        assertEquals("成绩单打印", pay.getStringExtra("name"));
        assertEquals(15.0, pay.getDoubleExtra("money", 0), 0);
        assertTrue(pay.getBooleanExtra("isTybs", false));

        assertTrue(PayPage.html(payScreen).contains("15.00"));
        PayPage.submit(payScreen);
        assertEquals(0, TestSupport.server().affairApplication(PHONE, "3").get("auditStatus").getAsInt());
        TestSupport.waitFor(() -> "审核中\n取消申请\n".equals(bottom(form)));
    }

    @Test
    public void requiredItemsAreCheckedBeforeAnythingIsSent() throws Exception {
        View form = form(open("2"));
        TestSupport.tap(form, "提交申请");
        assertEquals("请填写申请事由\n", confirmDialog());
        write(form, "申请事由（必填）", "实习");
        TestSupport.tap(form, "提交申请");
        assertEquals("请选择用途\n", confirmDialog());

        View paid = form(open("3"));
        write(paid, "联系电话（必填）", "13800000001");
        TestSupport.tap(paid, "提交申请");
        assertEquals("请选择成绩单类别\n", confirmDialog());
        TestSupport.settle();
        assertNull(TestSupport.server().affairApplication(PHONE, "2"));
        assertNull(TestSupport.server().affairApplication(PHONE, "3"));
    }

    @Test
    public void theSchoolsReviewIsShownAndACancelItOvertookIsRefused() {
        View form = form(open("2"));
        submit(form);
        confirmDialog();
        // passed while the screen still offers cancelling: the stand-in refuses, the form is loaded again
        TestSupport.server().auditAffair(PHONE, "2", 3, "");
        TestSupport.tap(form, "取消申请");
        assertEquals("当前状态不能取消申请\n", confirmDialog());
        TestSupport.waitFor(() -> "审核通过\n".equals(bottom(form)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.view_cover).getVisibility());

        // refused with an opinion: applying again opens the form for a new submission
        TestSupport.server().auditAffair(PHONE, "2", 1, "用途与事由不符");
        View refused = form(open("2"));
        assertTrue(TestSupport.texts(refused.findViewById(R.id.group_content)).contains("审核意见：用途与事由不符\n"));
        assertEquals("审核不通过\n重新申请\n", bottom(refused));
        TestSupport.tap(refused, "重新申请");
        assertEquals("提交申请\n", bottom(refused));
        assertEquals(View.GONE, refused.findViewById(R.id.view_cover).getVisibility());
        TestSupport.tap(refused, "提交申请");
        assertEquals("提交成功\n", confirmDialog());
        assertEquals(0, TestSupport.server().affairApplication(PHONE, "2").get("auditStatus").getAsInt());
    }

    @Test
    public void affairsNotHandledOnlineSayWhyAndEndedOnesAreReadOnly() {
        View offline = form(open("1"));
        TextView notice = offline.findViewById(R.id.tv_ungoing);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("本事项请携带身份证到学生处线下办理", notice.getText().toString());

        View ended = form(open("4"));
        assertEquals("已结束\n", bottom(ended));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.view_cover).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chosen picture is read and encoded for the upload
    public void aPictureFromTheAlbumIsUploadedAndSentWithTheForm() throws Exception {
        UniOfficesActivity screen = open("2");
        View form = form(screen);
        GridView grid = proofGrid(form);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestSupport.latestDialog().findViewById(R.id.dialog_item2).performClick();

        // the album: the system's picker hands back a picture, which the album keeps for the form
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoAlbumActivity picker = Robolectric.buildActivity(PhotoAlbumActivity.class, album).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, null);
        TestSupport.advance(400); // the form reads the pictures 300 ms later
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2); // the uploaded picture and the add cell

        submit(form);
        assertEquals("提交成功\n", confirmDialog());
        String url = TestSupport.server().affairApplication(PHONE, "2").getAsJsonObject("answers").get("5").getAsString();
        assertNotNull(TestSupport.server().uploaded(url));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the chosen pictures are read and encoded for the upload
    public void aPictureThatCannotBeReadIsLeftOutAndTheOthersAreUploaded() throws Exception {
        UniOfficesActivity screen = open("2");
        View form = form(screen);
        GridView grid = proofGrid(form);

        // the camera reports a photo but wrote none: the form stays as it was
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestSupport.latestDialog().findViewById(R.id.dialog_item1).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.advance(300); // the form reads the photo 200 ms later
        assertFalse(TestSupport.latestDialog() instanceof ProgressDialog && TestSupport.latestDialog().isShowing());
        assertEquals(1, grid.getAdapter().getCount());

        // two pictures from the album, the first of them empty: the second is uploaded
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestSupport.latestDialog().findViewById(R.id.dialog_item2).performClick();
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        PhotoAlbumActivity picker = Robolectric.buildActivity(PhotoAlbumActivity.class, album).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        empty.createNewFile();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
        ClipData both = ClipData.newRawUri("", Uri.fromFile(empty));
        both.addItem(new ClipData.Item(Uri.fromFile(picture)));
        Intent picked = new Intent();
        picked.setClipData(both);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, picked);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, null);
        TestSupport.advance(400); // the form reads the pictures 300 ms later
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2); // the uploaded picture and the add cell
        TestSupport.waitFor(() -> !TestSupport.latestDialog().isShowing()); // the wait ends with the upload
    }
}
