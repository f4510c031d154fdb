/*
 * The address list and the editor are separate activities. editor() taps add, keeps the started
 * intent in asked, builds the editor from it, and waits until the building field is filled from
 * the server's list. back() hands the editor's result to the list with that same intent, because
 * Robolectric doesn't pass results between built activities. The test checks what was saved by
 * reading the server's shop state for PHONE, which restore resets after each test.
 */
package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.login.AccountSteps;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Delivery addresses: a new address (building picked from the stand-in's list) comes back to the list; the list sets the
 * default and deletes; an empty name is refused before any request.
 */
@RunWith(AppTestRunner.class)
public class LifeAddressActinityTest {
    private static final String PHONE = "13800000001";

    @Before
    public void login() {
        TestSupport.loginOlder(PHONE);
    }

    @After
    public void restore() {
        TestSupport.server().resetShop();
    }

    /**
     * Set by editor() and read by back(), so editor() must run first for the result to match its
     * request.
     */
    private Intent asked;

    private LifeAddressEditActivity editor(LifeAddressActinity list) throws Exception {
        TestSupport.tap(list.findViewById(R.id.bottom_add_tv));
        // Peeking leaves the intent queued, so TestSupport.next can still build the editor from
        // it.
        asked = shadowOf(list).peekNextStartedActivity();
        LifeAddressEditActivity edit = TestSupport.next(list);
        // A non-empty building field means the building list has loaded and its first entry is
        // preselected.
        TestSupport.waitFor(() -> ((TextView) edit.findViewById(R.id.tv_build)).getText().length() > 0);
        return edit;
    }

    private static void fill(LifeAddressEditActivity edit, String name, String phone, String room) {
        ((EditText) edit.findViewById(R.id.address_contacter_name)).setText(name);
        ((EditText) edit.findViewById(R.id.address_contacter_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.address_contacter_detail_address)).setText(room);
    }

    /** The list gets what the editor handed back, as the system delivers a result. */
    private void back(LifeAddressActinity list, LifeAddressEditActivity edit) {
        TestSupport.waitFor(edit::isFinishing);
        // Passes the editor's own result code and data, as the system would deliver them.
        shadowOf(list).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void addAnAddressThenMakeItDefaultAndDeleteIt() throws Exception {
        LifeAddressActinity list = Robolectric.buildActivity(LifeAddressActinity.class,
                new Intent(RuntimeEnvironment.getApplication(), LifeAddressActinity.class)).setup().get();
        LifeAddressEditActivity edit = editor(list);
        assertEquals("1号楼", ((TextView) edit.findViewById(R.id.tv_build)).getText().toString());
        // the building picker: 确定 hands the choice back and closes it
        TestSupport.tap(edit.findViewById(R.id.building_rl));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) ((ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(1)).getChildAt(0)).setValue(1);
        TestSupport.tap(picker.getContentView(), "确定");
        assertFalse(picker.isShowing());
        assertEquals("2号楼", ((TextView) edit.findViewById(R.id.tv_build)).getText().toString());
        fill(edit, "张三", "13800000001", "305室");
        TestSupport.tap(edit.findViewById(R.id.bottom_add_tv));
        back(list, edit);
        // Saving succeeded, so the editor finished with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonArray saved = TestSupport.server().shopState(PHONE, "addresses");
        assertEquals(1, saved.size());
        JsonObject a = saved.get(0).getAsJsonObject();
        assertEquals("305室", a.get("address").getAsString());
        assertEquals("2号楼", a.get("building").getAsString());
        // A new address is saved with mark 0; setting it as default below turns this into 1.
        assertEquals(0, a.get("mark").getAsInt());

        // The list row joins the name and phone with a space.
        TestSupport.waitFor(() -> TestSupport.find(list.getWindow().getDecorView(), "张三 13800000001") != null);
        TestSupport.tap(list.getWindow().getDecorView(), "设为默认");
        AccountSteps.waitToast("默认地址设置成功。");
        assertEquals(1, TestSupport.server().shopState(PHONE, "addresses").get(0).getAsJsonObject().get("mark").getAsInt());

        TestSupport.tap(list.getWindow().getDecorView(), "删除");
        // Deleting asks for confirmation; only "确定" sends the delete.
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        AccountSteps.waitToast("地址删除成功。");
        assertEquals(0, TestSupport.server().shopState(PHONE, "addresses").size());
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnyRequest() throws Exception {
        LifeAddressActinity list = Robolectric.buildActivity(LifeAddressActinity.class,
                new Intent(RuntimeEnvironment.getApplication(), LifeAddressActinity.class)).setup().get();
        LifeAddressEditActivity edit = editor(list);
        fill(edit, "", "13800000001", "305室");
        TestSupport.tap(edit.findViewById(R.id.bottom_add_tv));
        AccountSteps.waitToast("请填写收货人姓名");
        // The refused form leaves the editor open, the server without an address and no result
        // set.
        assertTrue(!edit.isFinishing());
        assertEquals(0, TestSupport.server().shopState(PHONE, "addresses").size());
        assertNull(shadowOf(edit).getResultIntent());
    }
}
