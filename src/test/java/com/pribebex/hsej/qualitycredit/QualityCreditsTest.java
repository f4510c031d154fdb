/*
 * Checks the credit screens a signed-in student sees against the test server's data. Each test
 * opens a screen with a "type" extra and waits for a known title in its expandable list. It then
 * compares the list's newline-joined text, so the assertions check the order of groups, activities
 * and credits, not only that they are present.
 */
package com.pribebex.hsej.qualitycredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Credits: all activities by type, the user's credits in detail (activities signed in to and
 * approved declarations), opening an activity from a list, and the service centre's two tabs.
 */
@RunWith(AppTestRunner.class)
public class QualityCreditsTest {

    @Before
    public void login() {
        QualityCreditSignInTest.login(QualityCreditSignInTest.STUDENT);
    }

    @Test
    public void allActivitiesByTypeAndOpeningOne() throws Exception {
        QualityCreditAllActivityAndInformationActivity all = QualityCreditSignInTest.open(
                QualityCreditAllActivityAndInformationActivity.class, new Intent().putExtra("type", 2));
        ExpandableListView list = all.findViewById(R.id.credit_information_exlistview);
        // The list fills in the background, so reading it before 秋季运动会 appears would see a partial
        // list.
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("秋季运动会"));
        String shown = TestSupport.texts(list);
        // 按类型分组，组后不显示学分；每个活动有时间和学分
        assertTrue(shown, shown.startsWith("文体活动\n校园歌手大赛\n"));
        assertTrue(shown, shown.contains(" +2学分\n秋季运动会\n"));
        // The group header 志愿服务 follows the previous activity's credit directly, so groups in this
        // view carry no total.
        assertTrue(shown, shown.contains(" +1学分\n志愿服务\n社区志愿服务日\n"));

        SelfDeclarationTest.tapRow(list, "秋季运动会");
        // tapRow only fires the item click, so the details screen is recorded as started rather
        // than shown. The activity's id travels as the "hdid" extra.
        Intent opened = shadowOf(all).getNextStartedActivity();
        assertEquals(QualityCreditDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("HD1004", opened.getStringExtra("hdid"));
    }

    @Test
    public void creditDetailsAndTheServiceCentre() {
        QualityCreditServiceCenterActivity centre = QualityCreditSignInTest.open(
                QualityCreditServiceCenterActivity.class, new Intent().putExtra("type", 1));
        ExpandableListView credits = centre.findViewById(R.id.credit_information_exlistview);
        TestSupport.waitFor(() -> TestSupport.texts(credits).contains("数学建模竞赛省级二等奖"));
        // 签到过的活动按类型一组，审核通过的自主申报一组，组后是组内学分之和
        String shown = TestSupport.texts(credits);
        // Unlike the all-activities view, each group header here is followed by its sum (+1.5学分
        // for 志愿服务) before its activities.
        assertTrue(shown, shown.startsWith("志愿服务\n +1.5学分\n社区志愿服务日\n"));
        assertTrue(shown, shown.contains("自主申报\n +2学分\n数学建模竞赛省级二等奖\n"));

        // The add button's parent is read as the container of the list that the 自主申报 tab shows.
        TestSupport.tap(centre.findViewById(R.id.tabbar), "自主申报");
        View declarations = centre.findViewById(R.id.btn_add_new);
        TestSupport.waitFor(() -> TestSupport.texts((View) declarations.getParent()).contains("校报发表文章"));
        assertTrue(TestSupport.texts((View) declarations.getParent()).contains("数学建模竞赛省级二等奖\n2023学年 第一学期\n审核通过"));
    }
}
