/*
 * Tests the campus activities list: the fragment is attached to a bare host, its rows are built
 * from the adapter and checked for title, address and the 进行中 tag, and a click through the
 * fragment's handler must start ActivityDetailsActivity. Only the server is needed; no user logs
 * in.
 */
package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.ActivityDetailsActivity;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The campus activities list (StumessageGetActivityList), newest start first, loaded once it is shown;
 * an activity going on now carries the "进行中" tag; a tap opens the activity's details.
 */
@RunWith(AppTestRunner.class)
public class FragmentSchoolmateActivityTest {

    @Test
    public void activitiesAreListedWithTheirState() {
        TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentSchoolmateActivity list = new FragmentSchoolmateActivity();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

        // The list loads only after the clock moves on, so the test advances it before waiting for
        // three rows.
        TestSupport.advance(500);
        TestSupport.waitFor(() -> list.mListAdapter.getCount() == 3);
        View first = list.mListAdapter.getView(0, null, list.mListView);
        assertEquals("校园十佳歌手大赛", TestSupport.texts(first.findViewById(R.id.tv_title)).trim());
        assertEquals("大学生活动中心", TestSupport.texts(first.findViewById(R.id.tv_address)).trim());
        // The first, newest activity is not going on now, so its tag is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.tv_tag).getVisibility());
        View going = list.mListAdapter.getView(2, null, list.mListView);
        assertTrue(TestSupport.texts(going).contains("秋季运动会"));
        // The third row's activity is going on now and shows the tag.
        assertEquals("进行中", TestSupport.texts(going.findViewById(R.id.tv_tag)).trim());

        // Position 1 opens 201, the activity in row 0, so the handler's positions run one ahead of
        // the adapter's.
        list.OnItemClickListener(null, null, 1, 1);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("201", details.getStringExtra("id"));
    }
}
