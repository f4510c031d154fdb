/*
 * Checks the my-affairs list, reusing the affair helpers and their session rule for login and
 * clean-up. Affair 2 is submitted and confirmed first, so the in-progress tab shows it with its
 * submit time and a pending status. The server then marks it audited. The done tab must show it as
 * passed, and tapping its row must open that affair's screen with id "2".
 */
package com.pribebex.hsej.phaset.unioffices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My affairs: what this user submitted, in progress and done, each opening its affair. */
@RunWith(AppTestRunner.class)
public class MyUniOfficesActivityTest {
    @Rule
    public final UniOfficesActivityTest.Session session = new UniOfficesActivityTest.Session();

    @Test
    public void myAffairsListWhatIAppliedForAndOpenIt() {
        UniOfficesActivityTest.submit(UniOfficesActivityTest.form(UniOfficesActivityTest.open("2")));
        UniOfficesActivityTest.confirmDialog();

        MyUniOfficesActivity mine = Robolectric.buildActivity(MyUniOfficesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyUniOfficesActivity.class)).setup().get();
        View list = mine.findViewById(R.id.layout_content);
        // texts joins the visible texts with a newline after each one; the title followed by a
        // newline appears once the row is drawn.
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("在读证明开具\n"));
        assertEquals("在读证明开具\n提交时间：" + TestSupport.server().affairApplication(UniOfficesActivityTest.PHONE, "2")
                .get("submitTime").getAsString() + "\n审核中\n", TestSupport.texts(list));

        // Status 3 with an empty opinion is the audit that the done tab must then show as 审核通过.
        TestSupport.server().auditAffair(UniOfficesActivityTest.PHONE, "2", 3, "");
        TestSupport.tap(mine.findViewById(R.id.tabbar), "已办结");
        TestSupport.waitFor(() -> TestSupport.texts(list).endsWith("审核通过\n"));
        ListView rows = list.findViewById(R.id.pullto_listview);
        View row = TestSupport.find(rows, "在读证明开具");
        // performItemClick is given the row's real position and adapter id, so the list's click
        // listener gets the same arguments as a tap on that row.
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(UniOfficesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("id"));
    }
}
