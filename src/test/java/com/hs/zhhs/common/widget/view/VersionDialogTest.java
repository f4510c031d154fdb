/*
 * Tests the update dialog that MainActivity shows when the test server reports another version;
 * the two numbers given to setVersion decide which dialog appears. The tests cover three cases. A
 * forced update downloads with a progress bar and then asks to install the package. Without
 * install permission, the unknown-sources settings screen comes first. Declining a forced update
 * exits the app. Before each test FileProvider's static path cache is emptied; after each test the
 * server's version is reset so that other tests start without the dialog.
 */
package com.hs.zhhs.common.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(AppTestRunner.class)
public class VersionDialogTest {

    /**
     * FileProvider keeps its paths in a static map, which outlives one test in Robolectric's class
     * loader although each test has another data directory; a new process starts with it empty.
     */
    @Before
    public void freshFileProviderPaths() throws Exception {
        // Reads the private static sCache field and clears it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void restoreVersion() {
        // Puts the server back to the version numbers the other tests expect.
        TestSupport.server().setVersion(1, 1);
    }

    @Test
    public void forcedUpdateDownloadsWithProgressThenAsksToInstall() throws Exception {
        TestSupport.server().setVersion(431, 430);
        MainActivity main = TestSupport.startMain();
        Dialog dialog = TestSupport.latestDialog();
        assertTrue(dialog instanceof VersionDialog && dialog.isShowing());
        String texts = TestSupport.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains("修复已知问题") && texts.contains("退出应用") && texts.contains("立即更新"));

        // With install permission granted, tapping yes goes straight to the download.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.yes).performClick();
        Intent install = waitForInstall(main);
        // a forced update keeps the dialog, its bar drawn to the full width
        assertTrue(dialog.isShowing());
        View bar = dialog.findViewById(R.id.bar_progress);
        // The bar's right edge equal to its width within half a pixel means the progress reached
        // 100%.
        ShadowCanvas.RectPaintHistoryEvent drawn = drawnRect(bar);
        assertEquals(bar.getWidth(), drawn.right, 0.5f);
        assertEquals(ContextCompat.getColor(main, R.color.color_main_tone), drawn.paint.getColor());

        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is offered through the update FileProvider's content URI, which maps to
        // apk/update.apk in the cache directory checked below.
        assertEquals("content://com.pribebex.hsej.updateFileProvider/apk/update.apk", install.getData().toString());
        // Without the read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(main.getCacheDir(), "apk/update.apk");
        // the whole package of the stand-in arrived (a zip reads only when its end is there)
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("README.txt"));
        }
    }

    @Test
    public void withoutInstallPermissionTheSettingsScreenComesFirst() throws Exception {
        TestSupport.server().setVersion(430, 1);
        MainActivity main = TestSupport.startMain();
        Dialog dialog = TestSupport.latestDialog();
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(false);
        dialog.findViewById(R.id.yes).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Without permission the app first opens the unknown-sources settings, and the dialog
        // stays up meanwhile.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertTrue(dialog.isShowing());

        // the user allows it in the settings screen and comes back
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        // The settings screen answers with RESULT_CANCELED and no data; the install must still
        // follow because the permission is now granted.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_VIEW, waitForInstall(main).getAction());
    }

    @Test
    public void decliningAForcedUpdateExitsTheApp() throws Exception {
        TestSupport.server().setVersion(431, 430);
        MainActivity main = TestSupport.startMain();
        // expectExit runs the tap and returns the exit status the app asked for, which must be 0.
        assertEquals(0, TestSupport.expectExit(() -> TestSupport.latestDialog().findViewById(R.id.no).performClick()));
        assertTrue(main.isFinishing());
    }

    private static Intent waitForInstall(Activity activity) {
        // A one-element array, since the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            // Each poll consumes one started intent, so starts other than ACTION_VIEW are dropped
            // until the install appears.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The bar as it draws itself (Robolectric's canvas records what is drawn). */
    private static ShadowCanvas.RectPaintHistoryEvent drawnRect(View bar) {
        // A visible bar with a real width is required, otherwise the recorded rectangle says
        // nothing about progress.
        assertTrue(bar.isShown() && bar.getWidth() > 0);
        Canvas canvas = new Canvas();
        bar.draw(canvas);
        // Robolectric's legacy canvas shadow records each rectangle drawn together with its paint.
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        return shadow.getLastDrawnRect();
    }
}
