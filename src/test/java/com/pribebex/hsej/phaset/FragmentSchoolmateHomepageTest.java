/*
 * Tests the schoolmate square's home page with no user logged in. The first test waits for a post
 * to appear, checks the entries' texts and the post icon, and clicks the post's row to open
 * PostDetailsActivity with its id. The second uses a tall screen, clicks the first banner page to
 * open news 102, then taps an activity's row to open ActivityDetailsActivity with id 201. Rows are
 * found by text so the clicks do not depend on the list's headers.
 */
package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.pribebex.hsej.ActivityDetailsActivity;
import com.pribebex.hsej.InformationDetailsActivity;
import com.pribebex.hsej.PostDetailsActivity;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The schoolmate square's home page (StumessageGetHomePage): its banner over the newest entries, each
 * labelled by its kind (an activity in progress tagged so; posts with their counts), a post opening
 * its details; the banner and the entries open the news and activities the stand-in holds.
 */
@RunWith(AppTestRunner.class)
public class FragmentSchoolmateHomepageTest {

    @Test
    public void entriesShowTheirKindAndAPostOpens() {
        // Logged out, so the home page must load without a user.
        HttpClient.getInstance().logout();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentSchoolmateHomepage()).commitNow();
        View root = host.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.find(root, "数学复习计划") != null);
        String texts = TestSupport.texts(root);
        assertTrue(texts, texts.contains("数学复习计划\n"));
        assertTrue(texts, texts.contains("春天的图书馆\n"));
        // The post icon is visible once posts are among the entries.
        assertEquals(View.VISIBLE, host.findViewById(R.id.view_icon_post).getVisibility());

        ListView list = host.findViewById(R.id.pullto_listview);
        View row = TestSupport.find(root, "数学复习计划");
        // The post's position comes from its found view, so the header rows do not shift the
        // click.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent post = shadowOf(host).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), post.getComponent().getClassName());
        // The post opens with its id, p4.
        assertEquals("p4", post.getStringExtra("id"));
    }

    /**
     * The 2000dp tall screen lets the list lay out enough rows for the activity's row to exist as
     * a view and be found by its text.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void bannerAndEntriesOpenTheNewsAndActivityTheyName() {
        HttpClient.getInstance().logout();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentSchoolmateHomepage()).commitNow();
        ListView list = host.findViewById(R.id.pullto_listview);
        // Waiting for the activity's row also means the banner has loaded before it is clicked.
        TestSupport.waitFor(() -> TestSupport.find(list, "校园十佳歌手大赛") != null);
        ((AdapterView<?>) host.findViewById(R.id.gallery)).performItemClick(null, 0, 0);
        Intent news = shadowOf(host).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("102", news.getStringExtra("id"));

        // tapRow finds the row by its text and clicks it; it opens the activity it names, 201.
        TestSupport.tapRow(list, "校园十佳歌手大赛");
        Intent activity = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("201", activity.getStringExtra("id"));
    }
}
