/*
 * Exercises the publishing form GoodsReleaseActivity and the search and details screens against
 * the test server. Each test logs in first, and the server's items are reset after each. The form
 * helper fills every field except the title with fixed values, and publish finds the submit button
 * by its label. Two tests publish through the screens, one with a gallery result built by hand.
 * The other two publish through the task API with publishLamp, then reopen the item in the form by
 * converting the server's JSON into the entity passed in the intent.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.utils.JsonUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.model.TaskType;
import com.pribebex.hsej.entity.SecondHandEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Second-hand and lost-and-found: an item is published with a photo (uploaded first), found by the
 * search and opened; an empty title is refused before anything is sent; a published item is edited.
 */
@RunWith(AppTestRunner.class)
public class SecondHandTest {
    private static final String PHONE = "13800000001";

    @Before
    public void login() {
        TestSupport.loginOlder(PHONE);
    }

    @After
    public void resetDeals() {
        // The tests assert the whole list of titles from secondHandOf, so that list must start
        // empty in each test.
        TestSupport.server().resetDeals();
    }

    private static GoodsReleaseActivity form(String title) {
        GoodsReleaseActivity form = Robolectric.buildActivity(GoodsReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsReleaseActivity.class).putExtra("type", 1)).setup().get();
        ((EditText) form.findViewById(R.id.goods_name)).setText(title);
        ((EditText) form.findViewById(R.id.goods_price)).setText("35");
        ((EditText) form.findViewById(R.id.goods_detailed)).setText("九成新，图书馆面交");
        ((EditText) form.findViewById(R.id.goods_contact)).setText("小明");
        ((EditText) form.findViewById(R.id.goods_contact_phone)).setText("13912345678");
        return form;
    }

    /** The publish button at the foot of the form. */
    private static View publish(GoodsReleaseActivity form) {
        // Looks for a view labelled 发布 inside the parent of the photo grid, so the button must
        // share that parent with the grid.
        return TestSupport.find((View) form.findViewById(R.id.public_gridView).getParent(), "发布");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is encoded to be uploaded
    public void itemIsPublishedWithAPhotoThenFoundAndOpened() throws Exception {
        GoodsReleaseActivity form = form("台灯转让");
        GridView grid = form.findViewById(R.id.public_gridView);
        // Setting lastClickTime to -1000 puts the last click far in the past, so a time-gap check
        // in DoubleUtils does not treat the grid tap as a repeat.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        // Tapping cell 0 of the empty photo grid starts the picture chooser. Its intent is kept so
        // the result can be matched to it.
        grid.performItemClick(null, 0, 0);
        Intent gallery = shadowOf(form).getNextStartedActivity();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.png");
        // Writes a real 32x32 PNG for the form to encode and upload, which is why the test runs in
        // native graphics mode.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The path, real path and compressed path all point at the same file, and the media is
        // marked compressed, so whichever path the form reads finds the image.
        LocalMedia media = new LocalMedia();
        media.setId(4712);
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        media.setCompressPath(picture.getAbsolutePath());
        media.setCompressed(true);
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // Delivers the chosen media to the form as the chooser's OK result for the recorded
        // intent.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        publish(form).performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals(List.of("台灯转让"), TestSupport.server().secondHandOf(PHONE));

        SecondHandSearchActivity search = Robolectric.buildActivity(SecondHandSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondHandSearchActivity.class).putExtra("nativeCode", 1)).setup().get();
        EditText key = search.findViewById(R.id.et_search);
        key.setText("台灯");
        // The search runs on the keyboard's search action, not while the text is typed.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView rows = search.findViewById(R.id.lv);
        TestSupport.waitFor(() -> TestSupport.find(rows, "台灯转让") != null);
        // The row also shows the price 35 entered in the form.
        assertTrue(TestSupport.texts(rows).contains("35"));
        TestSupport.tapRow(rows, "台灯转让");
        SecondHandandLostDetailsActivity details = TestSupport.next(search);
        TextView name = details.findViewById(R.id.details_name);
        // The details load asynchronously, so the test waits for the name before reading the
        // contact.
        TestSupport.waitFor(() -> "台灯转让".equals(name.getText().toString()));
        // The contact name and phone are shown joined by a single space.
        assertEquals("小明 13912345678", ((TextView) details.findViewById(R.id.details_contact)).getText().toString());
    }

    @Test
    public void emptyTitleIsRefusedBeforeSending() {
        GoodsReleaseActivity form = form("");
        publish(form).performClick();
        // The refusal is a toast asking for a title, and the server's list stays empty, so the
        // check happens before any request.
        assertEquals("请输入标题", TestSupport.texts(ShadowToast.getLatestToast().getView()).trim());
        assertEquals(List.of(), TestSupport.server().secondHandOf(PHONE));
    }

    @Test
    public void aPublishedItemIsEditedWithItsOwnPhoto() throws Exception {
        // Only the title changes, and the server still lists exactly one item, so publishing from
        // the edit form replaces the item instead of adding one.
        GoodsReleaseActivity form = editForm(publishLamp(1));
        ((EditText) form.findViewById(R.id.goods_name)).setText("台灯便宜转让");
        publish(form).performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals(List.of("台灯便宜转让"), TestSupport.server().secondHandOf(PHONE));
    }

    @Test
    public void anEditedItemShowsTheEditTitleAndKeepsItsTradingType() throws Exception {
        JSONObject published = publishLamp(2);
        GoodsReleaseActivity form = editForm(published);
        // The navigation bar title reads 编辑 when the form is given an entity.
        assertEquals("编辑", ((TextView) form.findViewById(R.id.textview_navibar_title)).getText().toString());
        publish(form).performClick();
        TestSupport.waitFor(form::isFinishing);
        HashMap<String, Object> id = new HashMap<>(Map.of("id", published.getString("id")));
        // Reads the item's details straight from the server. Its tradingType must still be 2 after
        // the unchanged form is published again.
        assertEquals(2, ((JSONObject) PersonalAreaTest.request(TaskType.TaskOrMethod_SecondHandandLostDetails, id)).getJSONObject("item").getInt("tradingType"));
    }

    /** Publishes a lamp with an uploaded photo, as the form would; the item as the server answers it. */
    private static JSONObject publishLamp(int tradingType) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG encoded in memory and sent as Base64 in imgStr. The upload's answer carries
        // the photo id that becomes imageIds.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        HashMap<String, Object> upload = new HashMap<>(Map.of("imgStr", Base64.getEncoder().encodeToString(png.toByteArray()), "resourceType", "9"));
        String photo = ((JSONObject) PersonalAreaTest.request(TaskType.TaskOrMethod_UserUploadPhoto, upload)).getJSONObject("item").getString("id");
        // Map.of builds an immutable map of up to ten pairs, and the nine pairs here are copied
        // into a HashMap, like the other request maps in this file.
        HashMap<String, Object> item = new HashMap<>(Map.of("type", 1, "name", "台灯转让", "price", "35", "content", "九成新",
                "linkMan", "小明", "phone", "13912345678", "tradingType", tradingType, "imageIds", photo));
        return ((JSONObject) PersonalAreaTest.request(TaskType.TaskOrMethod_SecondHandandLostPublish, item)).getJSONObject("item");
    }

    /** The item as the screens read it, handed to the form to edit. */
    private static GoodsReleaseActivity editForm(JSONObject published) {
        // Gson turns the server's JSON item into the entity class that the form receives under
        // second_handand_entity. The form is therefore opened the way an edit from the screens
        // would open it.
        SecondHandEntity.ItemsEntity entity = JsonUtil.GsonToBean(published.toString(), SecondHandEntity.ItemsEntity.class);
        return Robolectric.buildActivity(GoodsReleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsReleaseActivity.class).putExtra("type", 1).putExtra("second_handand_entity", entity)).setup().get();
    }
}
