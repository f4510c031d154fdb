/*
 * Exercises face verification. A shadow replaces android.media.FaceDetector so each analysed frame
 * yields one centred face turned by the next queued yaw, or none once the queue is empty. frame()
 * pushes a bitmap into FaceActivity through its private camera listener. The first test opens the
 * screen from a web page's JS bridge, feeds two frames and checks that the "tk" token returned
 * reaches the page. The second starts a scan, sends the screen to the background and back, and
 * checks that after 7 s the failure tip shows and the button is reset.
 */
package com.hs.zhhs.common.widget.face;

import static com.hs.zhhs.common.widget.web.WebViewActivityTest.callJs;
import static com.hs.zhhs.common.widget.web.WebViewActivityTest.loaded;
import static com.hs.zhhs.common.widget.web.WebViewActivityTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.widget.Button;
import android.widget.TextView;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.BuildConfig;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.widget.web.WebViewActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@RunWith(AppTestRunner.class)
@Config(shadows = FaceActivityTest.ShadowPlatformFaceDetector.class)
public class FaceActivityTest {

    /**
     * The platform face detector (native code of the device, which Robolectric lacks): it finds one
     * face in the middle of each frame, its head turned by the next of {@link #yaws}, or none when
     * they are used up.
     */
    @Implements(android.media.FaceDetector.class)
    public static class ShadowPlatformFaceDetector {
        /**
         * Static, so the test can fill the queue before any detector exists; guarded by its own
         * monitor because findFaces may run on a thread other than the test's. poll returns null
         * once the queue is empty.
         */
        static final Deque<Float> yaws = new ArrayDeque<>();
        @RealObject
        android.media.FaceDetector real;

        /**
         * An empty body skips the native setup the platform constructor would do.
         */
        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
        }

        @Implementation
        protected int findFaces(Bitmap bitmap, android.media.FaceDetector.Face[] faces) throws Exception {
            Float yaw;
            synchronized (yaws) {
                yaw = yaws.poll();
            }
            if (yaw == null) {
                return 0;
            }
            // Face is an inner class with a non-public constructor taking its FaceDetector, so it
            // is built by reflection with the shadowed real detector.
            Constructor<android.media.FaceDetector.Face> make =
                    android.media.FaceDetector.Face.class.getDeclaredConstructor(android.media.FaceDetector.class);
            make.setAccessible(true);
            android.media.FaceDetector.Face face = make.newInstance(real);
            set(face, "mConfidence", 0.9f);
            set(face, "mMidPointX", bitmap.getWidth() / 2f);
            set(face, "mMidPointY", bitmap.getHeight() / 2f);
            set(face, "mEyesDist", bitmap.getWidth() / 4f);
            set(face, "mPoseEulerY", yaw);
            // Only the first slot is filled and the count is 1, whatever the array's length.
            faces[0] = face;
            return 1;
        }

        /**
         * Looks the private field up on the object's own class, opens it and writes the float.
         */
        private static void set(Object face, String name, float value) throws Exception {
            Field field = face.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.setFloat(face, value);
        }
    }

    /** Hands the frame to the screen as the camera does. */
    private static void frame(FaceActivity face, Bitmap bitmap) throws Exception {
        // Reaches the private mCameraUtil and its private mCameraListener, then calls imageReader
        // with RGBA_8888 as the camera does; settle lets the screen handle the frame.
        Field util = FaceActivity.class.getDeclaredField("mCameraUtil");
        util.setAccessible(true);
        Field listener = CameraUtil.class.getDeclaredField("mCameraListener");
        listener.setAccessible(true);
        ((CameraUtil.CameraListener) listener.get(util.get(face))).imageReader(bitmap, PixelFormat.RGBA_8888);
        TestSupport.settle();
    }

    @Test
    public void faceComparisonTokenGoesBackToThePage() throws Exception {
        WebViewActivity web = openPage("NONE");
        // The system starts the providers the manifest declares with the process; Robolectric does not.
        Robolectric.setupContentProvider(MlKitInitProvider.class, BuildConfig.APPLICATION_ID + ".mlkitinitprovider");
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Calls ZCClient.openFaceComparison on the page with a name and card number; the page then
        // starts the face screen for a result.
        callJs(web, "ZCClient", "openFaceComparison", "张三", "2021000001");
        TestSupport.settle();
        Intent open = shadowOf(web).getNextStartedActivityForResult().intent;
        // The user agreed to the face recognition terms on an earlier visit.
        PreferencesUtils.putBoolean("FaceProtocol", true);
        // Built from the very intent the page started, so the result can be routed back to it.
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class, open).setup().get();

        // The button starts the scan that the frames below feed.
        face.findViewById(R.id.button).performClick();
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        // A plain-coloured bitmap is enough, because the shadow detector decides what faces are
        // found.
        picture.eraseColor(Color.rgb(200, 160, 140));
        synchronized (ShadowPlatformFaceDetector.yaws) {
            // One yaw per frame: the first frame turns the head to one side by 8, the second to
            // the other side by 9.
            ShadowPlatformFaceDetector.yaws.add(-8f);
            ShadowPlatformFaceDetector.yaws.add(9f);
        }
        frame(face, picture);
        frame(face, picture);
        TestSupport.waitFor(face::isFinishing);

        // Delivers the face screen's result to the page as the system would, matched by the
        // original intent.
        shadowOf(web).receiveResult(open, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        String tk = shadowOf(face).getResultIntent().getStringExtra("tk");
        assertTrue(tk, tk.startsWith("face-"));
        // The page gets the token through a javascript: URL that calls setFaceComparison with it.
        assertEquals("javascript:setFaceComparison('" + tk + "')", loaded(web));
    }

    @Test
    public void aScanLeftForTheBackgroundStillTimesOutOnReturn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PreferencesUtils.putBoolean("FaceProtocol", true);
        // Only a card number is passed; no page waits for the result.
        ActivityController<FaceActivity> controller = Robolectric.buildActivity(FaceActivity.class,
                new Intent().putExtra(FaceActivity.CardIdKey, "2021000001")).setup();
        FaceActivity face = controller.get();

        face.findViewById(R.id.button).performClick();
        assertEquals("认证中...", ((Button) face.findViewById(R.id.button)).getText().toString());
        // Pause, stop, restart, start and resume, as when the app goes to the background and
        // returns.
        controller.pause().stop().restart().start().resume();
        // No yaws are queued, so no frame shows a face; 7 s of clock time then passes.
        TestSupport.advance(7000);

        assertEquals("动态识别失败", ((TextView) face.findViewById(R.id.scan_tip)).getText().toString());
        assertEquals("开始认证", ((Button) face.findViewById(R.id.button)).getText().toString());
    }
}
