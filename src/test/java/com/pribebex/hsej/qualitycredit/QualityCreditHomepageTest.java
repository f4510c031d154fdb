/*
 * Checks the credits home in three tests: a student's totals and modules, an organiser's way into
 * the sign-in list and an activity's QR code, and the water wave's animation. The first two log in
 * and open screens through QualityCreditSignInTest's login and open helpers, so they share its
 * accounts and ACTIVITY. opened clicks one module and returns the class of the activity it
 * started. It takes that intent off the shadow's queue, so each call sees only its own.
 */
package com.pribebex.hsej.qualitycredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;
import com.pribebex.hsej.SignInListActivity;
import com.priledor.qrcode.QRcodeCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The credits home: the user's credits against the total, the modules it opens, and for an
 * organiser the sign-in list whose open activity leads to its QR code.
 */
@RunWith(AppTestRunner.class)
public class QualityCreditHomepageTest {

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not on screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String opened(Activity from, int module) {
        from.findViewById(module).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void creditsAgainstTheTotalAndTheModules() {
        QualityCreditSignInTest.login(QualityCreditSignInTest.STUDENT);
        QualityCreditHomepageActivity home = QualityCreditSignInTest.open(QualityCreditHomepageActivity.class, new Intent());
        // 签到过的活动 1.5 分加审核通过的申报 2 分，总学分 10
        TestSupport.waitFor(() -> "3.5".equals(text(home, R.id.textview_credit_allready)));
        assertEquals("总学分：10", text(home, R.id.textview_credit_all));
        // The credits not yet earned are the total less those earned: 10 − 3.5 = 6.5.
        assertEquals("6.5", text(home, R.id.textview_credit_not));
        // The progress is earned over total: 3.5 / 10 = 35%.
        assertEquals("35%", text(home, R.id.textview_waterwave_progress));
        // A student sees no sign-in list entry; the organiser test below waits for this same view
        // to turn VISIBLE.
        assertEquals(View.GONE, home.findViewById(R.id.tv_signin).getVisibility());

        assertEquals(QualityCreditAllActivityAndInformationActivity.class.getName(), opened(home, R.id.group_allactivity));
        assertEquals(QRcodeCaptureActivity.class.getName(), opened(home, R.id.group_signin));
        assertEquals(SelfDeclarationListActivity.class.getName(), opened(home, R.id.group_apply));
        assertEquals(QualityCreditServiceCenterActivity.class.getName(), opened(home, R.id.group_waterwave));
    }

    @Test
    public void organiserOpensTheSignInListAndAnActivitysQrCode() throws Exception {
        QualityCreditSignInTest.login(QualityCreditSignInTest.ORGANISER);
        QualityCreditHomepageActivity home = QualityCreditSignInTest.open(QualityCreditHomepageActivity.class, new Intent());
        TestSupport.waitFor(() -> home.findViewById(R.id.tv_signin).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_signin).performClick();
        SignInListActivity list = TestSupport.next(home);
        ListView rows = list.findViewById(R.id.pullto_listview);
        TestSupport.waitFor(() -> TestSupport.texts(rows).contains("创新创业讲座"));
        String shown = TestSupport.texts(rows);
        // The activity in progress is expected with "签到二维码" right after its counts, 40 and 0, the
        // same counts the organiser's QR page shows in QualityCreditSignInTest.
        assertTrue(shown, shown.contains("进行中\n校园歌手大赛\n总人数：40\n已签到：0\n签到二维码"));
        assertTrue(shown, shown.contains("已结束\n社区志愿服务日\n总人数：30\n已签到：1\n"));
        assertTrue(shown, shown.contains("未开始\n创新创业讲座\n"));

        TestSupport.tap(rows, "签到二维码");
        Intent qr = shadowOf(list).getNextStartedActivity();
        assertEquals(QualitySelfApplyActivity.class.getName(), qr.getComponent().getClassName());
        // The QR page is QualitySelfApplyActivity, opened for the row's activity through the
        // "hdid" extra.
        assertEquals(QualityCreditSignInTest.ACTIVITY, qr.getStringExtra("hdid"));
    }

    /** The water wave, once on screen, moves sideways by itself (every 50 ms). */
    @Test
    public void theWaterWaveMovesOnceOnScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WaterWaveProgressView wave = new WaterWaveProgressView(screen);
        // The private field is read before the view is attached, so this is the value the
        // animation starts from.
        int start = ReflectionHelpers.getField(wave, "mCurrentPosition");
        screen.setContentView(wave);
        TestSupport.advance(200);
        // 200 ms of clock time covers several 50 ms steps; the test checks only that the position
        // changed, not by how much.
        assertNotEquals(start, (int) ReflectionHelpers.getField(wave, "mCurrentPosition"));
    }
}
