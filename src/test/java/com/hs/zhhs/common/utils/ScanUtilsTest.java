/*
 * Tests the code scanner's entry points: the home menu, the desktop shortcut that opens
 * ScanActivity, and a camera permission the user denies. Robolectric starts no real scanner. The
 * tests therefore take the scan intent the app started for a result (request code 700000) and hand
 * back an HmsScan as the scanner would. They then check what the app opens, shows or finishes.
 * Camera permission and the "PrivacyCameraKey" preference decide whether a privacy dialog or a
 * permission request comes before the scan.
 */
package com.hs.zhhs.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.app.shortcuts.ScanActivity;
import com.hs.zhhs.channel.home.ReadActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ScanUtilsTest {

    @Test
    public void homeMenuScanOpensWhatTheCodeNames() throws Exception {
        MainActivity main = TestSupport.startMain();
        // The camera is granted beforehand, so after the privacy agreement the app goes straight
        // to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Thread.sleep(650); // the app drops a tap that follows another within 600 ms
        // The home menu opens a popup whose first entry starts a scan.
        main.findViewById(R.id.ll_home_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        // First use shows the camera privacy dialog; agreeing stores the PrivacyCameraKey checked
        // at the end.
        TestSupport.latestDialog().findViewById(R.id.tv_pop_privacy_agree).performClick();

        Intent scan = startedScan(main);
        // A gotopage link of type ARTICLE opens ReadActivity with the id, here a2, under the
        // articleIdKey extra.
        answer(main, scan, "accessresource://gotopage?type=ARTICLE&id=a2");
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("a2", read.getStringExtra("articleIdKey"));
        assertTrue(PreferencesUtils.getBoolean("PrivacyCameraKey"));
    }

    @Test
    public void shortcutScanShowsPlainTextAndCloses() throws Exception {
        TestSupport.startMain();
        // the desktop shortcut that the start registered for the scanner
        Intent shortcut = null;
        // Keeps the intent of the shortcut with id openShortcut2; if none exists, shortcut stays
        // null and the next line fails the test.
        for (ShortcutInfoCompat info : ShortcutManagerCompat.getDynamicShortcuts(RuntimeEnvironment.getApplication())) {
            if (info.getId().equals("openShortcut2")) {
                shortcut = info.getIntent();
            }
        }
        assertEquals(ScanActivity.class.getName(), shortcut.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Presetting the privacy agreement lets the scan start without the dialog.
        PreferencesUtils.putBoolean("PrivacyCameraKey", true);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, shortcut).setup().get();

        answer(activity, startedScan(activity), "ROOM-302");
        // Text that is not an app link only shows a toast of the label, the content and a newline.
        assertEquals("扫描结果：ROOM-302\n", TestSupport.texts(ShadowToast.getLatestToast().getView()));
        // the scan request is still the last screen asked for: the text opened nothing
        assertEquals(ScanUtil.ACTION_SCAN, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedCameraOffersTheSettings() throws Exception {
        MainActivity main = TestSupport.startMain();
        PreferencesUtils.putBoolean("PrivacyCameraKey", true);
        // Marks the camera as a permission whose rationale should be shown. Together with the
        // denial below, this leads to the dialog pointing to the settings.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ScanUtils.openScanView(main);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answers the app's own permission request as denied, using the request code and
        // permissions it asked with.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Gives the posted work time to show the dialog.
        TestSupport.advance(10);

        String texts = TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView());
        assertTrue(texts.contains("相机权限未开启") && texts.contains("去设置"));
        // the system's permission request is the last screen asked for: no scan after it
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Consumes the latest start-for-result and checks it is the scanner action with request code
     * 700000. The intent is returned so the answer can be matched to this start.
     */
    private static Intent startedScan(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanUtil.ACTION_SCAN, started.intent.getAction());
        assertEquals(700000, started.requestCode);
        return started.intent;
    }

    /** The scan screen's answer, as the host gives it. */
    private static void answer(Activity activity, Intent scan, String content) {
        // receiveResult finds the earlier start by this intent and delivers RESULT_OK with an
        // HmsScan holding the content under ScanUtil.RESULT.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(ScanUtil.RESULT, new HmsScan(content)));
        TestSupport.advance(10);
    }
}
