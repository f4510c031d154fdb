/*
 * Drives the self-declaration list and form against the test server as the signed-in student, and
 * resets the server's quality data after each test because tests delete and add declarations. Rows
 * are reached by climbing from the view that shows a text up to the list's direct child. Pickers
 * are driven through the popup each row opens. Outcomes are read from toasts, list text and
 * started intents. The last test checks that refusals leave the page open and that an empty form
 * is stopped before any request.
 */
package com.pribebex.hsej.qualitycredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pribebex.hsej.R;
import com.priledor.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Self declaration: the user's declarations, one's details, deleting one, a new declaration with a
 * proof picture; then the rules (a score outside the type's range, the form's required fields, an
 * unknown declaration).
 */
@RunWith(AppTestRunner.class)
public class SelfDeclarationTest {

    @Before
    public void login() {
        QualityCreditSignInTest.login(QualityCreditSignInTest.STUDENT);
    }

    @After
    public void reset() {
        // Without this reset, a declaration deleted or added by one test would change what the
        // next test's list shows.
        TestSupport.server().resetQuality();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static SelfDeclarationActivity declaration(int id, int type) {
        return QualityCreditSignInTest.open(SelfDeclarationActivity.class, new Intent().putExtra("id", id).putExtra("type", type));
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(ListView list, String text) {
        // The found view may sit deep inside the row layout. Only the list's direct child has a
        // position the list can resolve, so the loop climbs to it.
        View row = TestSupport.find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // This calls the list's item-click listener with the row, its position and its id, without
        // a touch event.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Picks the option at index in the picker that the row opens. */
    /** Deletes the row, confirms, and waits for the reloaded list without it. */
    private static void delete(ListView rows, String text) {
        View row = TestSupport.find(rows, text);
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        // Each row has its own delete icon. The confirm button is looked up in the latest dialog,
        // so that dialog must be the one the icon opened.
        row.findViewById(R.id.iv_delete).performClick();
        TestSupport.latestDialog().findViewById(R.id.btn_confirm).performClick();
        // The toast shows that the delete went through. The second wait covers the list reload,
        // which ends after the toast.
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> !TestSupport.texts(rows).contains(text));
    }

    private static void pick(Activity screen, int row, int index) {
        screen.findViewById(row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The wheel is the first child of the popup content's second child. A change to the
        // popup's layout breaks this chain of casts.
        NumberPicker wheel = (NumberPicker) ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(1)).getChildAt(0);
        wheel.setValue(index);
        // 确定 is tapped the way a user would, so the form takes the choice through its own handler.
        TestSupport.tap(popup.getContentView(), "确定");
    }

    @Test
    public void listDetailsAndDelete() throws Exception {
        SelfDeclarationListActivity list = QualityCreditSignInTest.open(SelfDeclarationListActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.list);
        // Rows show title, academic year with term, and review status on separate lines, as the
        // two assertions below expect.
        TestSupport.waitFor(() -> TestSupport.texts(rows).contains("数学建模竞赛省级二等奖"));
        String shown = TestSupport.texts(rows);
        assertTrue(shown, shown.contains("校报发表文章\n2024学年 第二学期\n审核不通过"));
        assertTrue(shown, shown.contains("数学建模竞赛省级二等奖\n2023学年 第一学期\n审核通过"));

        tapRow(rows, "数学建模竞赛省级二等奖");
        SelfDeclarationActivity detail = TestSupport.next(list);
        TestSupport.waitFor(() -> "学科竞赛".equals(text(detail, R.id.tv_type)));
        assertEquals("2023-2024学年", text(detail, R.id.tv_year));
        assertEquals("第一学期", text(detail, R.id.tv_term));
        assertEquals("2", text(detail, R.id.tv_agree_credit));
        assertEquals("同意", text(detail, R.id.tv_approval_opinion));
        // The approved declaration offers no modify button. The rejected one does, as the last
        // test relies on.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_modify).getVisibility());

        // 不通过的那条可以删除：确认后列表重新加载
        delete(rows, "校报发表文章");
        // Only the rejected row disappears; the approved one survives the reload.
        assertTrue(TestSupport.texts(rows).contains("数学建模竞赛省级二等奖"));
    }

    @Test
    public void aFailedRefreshDoesNotStopLaterReloads() throws Exception {
        SelfDeclarationListActivity list = QualityCreditSignInTest.open(SelfDeclarationListActivity.class, new Intent());
        PullToRefreshListView rows = list.findViewById(R.id.list);
        TestSupport.waitFor(() -> TestSupport.texts(rows).contains("校报发表文章"));
        // 登录过期时下拉刷新失败：刷新状态要结束
        TestSupport.server().expireAccessToken(QualityCreditSignInTest.STUDENT);
        // With both tokens expired, the pull-to-refresh ends in the 登录已过期 toast below instead of
        // new data.
        TestSupport.server().expireRefreshToken(QualityCreditSignInTest.STUDENT);
        rows.startRefresh();
        TestSupport.waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        // No 正在刷新 label remains, which shows that the refresh header left its refreshing state
        // after the failure.
        assertFalse(TestSupport.texts(rows).contains("正在刷新"));

        // 重新登录后删除一条：列表照常重新加载
        QualityCreditSignInTest.login(QualityCreditSignInTest.STUDENT);
        // delete waits for the reload without the row, so this fails if the failed refresh left
        // the list unable to reload.
        delete(rows, "校报发表文章");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 证明图片要能编码上传
    public void newDeclarationWithAProofPictureIsSubmitted() throws Exception {
        // Id 0 with DECLARATION_EDIT_ADD opens an empty form. The wait lets its loading dialog
        // close before the pickers are touched.
        SelfDeclarationActivity form = declaration(0, SelfDeclarationActivity.DECLARATION_EDIT_ADD);
        TestSupport.waitFor(() -> !(TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()));
        pick(form, R.id.rl_year, 0);
        pick(form, R.id.rl_term, 1);
        pick(form, R.id.rl_type, 0);
        // Index 1 of the term wheel later reads back as 第二学期. Index 1 of the credit wheel shows
        // 省级, which the detail screen reports as an applied credit of 2.
        pick(form, R.id.rl_credit, 1);
        assertEquals("学科竞赛", text(form, R.id.tv_type));
        assertEquals("省级", text(form, R.id.tv_credit));
        ((EditText) form.findViewById(R.id.et_title)).setText("程序设计竞赛省级一等奖");
        ((EditText) form.findViewById(R.id.et_remarks)).setText("附获奖证书");

        // 选图：相册是 PictureSelector 的界面，交回选中的（压缩后的）图片
        RecyclerView photos = form.findViewById(R.id.recycler_photo);
        photos.measure(1080, 1000);
        // Measuring and laying out by hand makes the RecyclerView bind its items, so child 0, the
        // add tile, exists to be clicked.
        photos.layout(0, 0, 1080, 1000);
        // PictureSelector ignores a tap within 600 ms of its last one, kept in a static across tests
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        photos.getChildAt(0).findViewById(com.hs.zhhs.R.id.item_add_pic_container).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        // The gallery only counts as started. The test plays its part by writing a 32×32 PNG into
        // the cache and handing that file back as an already compressed LocalMedia.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
        LocalMedia media = new LocalMedia();
        media.setId(4711);
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        media.setCompressPath(picture.getAbsolutePath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        // One picture was chosen but there are two items, so the add tile stays beside the
        // picture.
        assertEquals(2, photos.getAdapter().getItemCount());

        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // On a successful save the form finishes itself and reports RESULT_OK to whatever started
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // 新的申报在列表最上面，待审核；详情里有那张证明图片
        SelfDeclarationListActivity list = QualityCreditSignInTest.open(SelfDeclarationListActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.list);
        // startsWith checks that the new declaration is the top row, not merely present.
        TestSupport.waitFor(() -> TestSupport.texts(rows).startsWith("程序设计竞赛省级一等奖\n"));
        tapRow(rows, "程序设计竞赛省级一等奖");
        SelfDeclarationActivity detail = TestSupport.next(list);
        TestSupport.waitFor(() -> "2".equals(text(detail, R.id.tv_apply_credit)));
        assertEquals("待审核", text(detail, R.id.tv_status));
        assertEquals("第二学期", text(detail, R.id.tv_term));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_img).getVisibility());
        assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.gv_img)).getAdapter().getCount());
    }

    @Test
    public void scoreOutOfTheTypesRangeEmptyFormAndUnknownDeclarationAreRefused() {
        // 不通过的申报按原学分再提交：该类型现在的学分范围不含它，服务端拒绝，页面留着
        SelfDeclarationActivity detail = declaration(2, SelfDeclarationActivity.DECLARATION_DETAIL);
        // Only a rejected declaration shows the modify button, and it appears after the details
        // load.
        TestSupport.waitFor(() -> detail.findViewById(R.id.btn_modify).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_modify).performClick();
        TestSupport.waitFor(() -> detail.findViewById(R.id.et_title) != null
                && "校报发表文章".equals(((EditText) detail.findViewById(R.id.et_title)).getText().toString()));
        // The edit form keeps the stored credit of 1. The server's range for 发表论文, 2 to 4 by the
        // toast, excludes it.
        assertEquals("1", text(detail, R.id.tv_credit));
        detail.findViewById(R.id.btn_edit_submit).performClick();
        TestSupport.waitFor(() -> "发表论文的申报学分应在2到4之间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());

        // 选了范围内的学分就能提交
        pick(detail, R.id.rl_credit, 0);
        detail.findViewById(R.id.btn_edit_submit).performClick();
        TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // 空表单：先提示选学年，不发请求
        SelfDeclarationActivity form = declaration(0, SelfDeclarationActivity.DECLARATION_EDIT_ADD);
        TestSupport.waitFor(() -> !(TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()));
        form.findViewById(R.id.btn_save).performClick();
        // There is no wait here: the 请选择学年 toast is already present right after the click, because
        // the form checks it before sending anything.
        assertEquals("请选择学年", ShadowToast.getTextOfLatestToast());

        // 别人的或不存在的申报
        declaration(99, SelfDeclarationActivity.DECLARATION_DETAIL);
        // Id 99 is not among the student's declarations, and the screen reports 申报不存在.
        TestSupport.waitFor(() -> "申报不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
