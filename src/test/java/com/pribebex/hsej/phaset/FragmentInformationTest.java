/*
 * Tests a headline news column: the column is bound to code 1 and style 1 before it is attached,
 * then its banner pages, its rows and their view types are read from the header and adapter. A
 * click through the fragment's handler must start the news details for id 101 and raise that
 * item's view count in listItems.
 */
package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.InformationDetailsActivity;
import com.pribebex.hsej.R;
import com.util.PageGuide;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A headline news column (InformationGetInformationList with the column's code): the banner over
 * the column's news in their list styles; a tap opens the news item and counts a view.
 */
@RunWith(AppTestRunner.class)
public class FragmentInformationTest {

    @Test
    public void headlineColumnWithBannerAndATapOpensTheNews() throws Exception {
        TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentInformation column = new FragmentInformation();
        // The column is bound before it is attached, so its load already knows the column's code.
        column.bindColumn(new JSONObject("{\"code\":\"1\",\"stylecode\":\"1\"}"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        // The clock is moved on before the wait so anything the column posts with a delay gets to
        // run.
        TestSupport.advance(300);
        TestSupport.waitFor(() -> column.mListAdapter.getCount() == 2);
        // Two banner pages in the header's page guide.
        assertEquals(2, ((PageGuide) column.headerView.findViewById(R.id.pageguide)).getChildCount());
        assertTrue(TestSupport.texts(column.mListAdapter.getView(0, null, column.mListView)).contains("学校举行新学期开学典礼"));
        // The second news item uses list view type 2, a different row style from the first.
        assertEquals(2, column.mListAdapter.getItemViewType(1));

        // Position 2 opens news 101, the first entry of listItems, so the positions before it
        // belong to the list's header rows.
        column.OnItemClickListener(null, null, 2, 2);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("id"));
        // The tap raises the item's pageView in listItems to 321.
        assertEquals(321, column.listItems.optJSONObject(0).optInt("pageView"));
    }
}
