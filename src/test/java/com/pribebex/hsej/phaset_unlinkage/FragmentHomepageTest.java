/*
 * Hosts FragmentHomepage on its own in a bare FragmentActivity, waits for its news to load, then
 * checks the header and one news row and follows two taps. The host's Robolectric shadow records
 * each startActivity, and getNextStartedActivity takes those intents one at a time, in the order
 * the taps made them.
 */
package com.pribebex.hsej.phaset_unlinkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.home.SearchActivity;
import com.pribebex.hsej.InformationDetailsActivity;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The older home page of the first generation (HomepageGethomelist): banners, the services (nine
 * and "全部"), the news with their type bar; a tap opens the news item, the search entry the search.
 */
@RunWith(AppTestRunner.class)
public class FragmentHomepageTest {

    @Test
    public void headerNewsAndEntries() {
        TestSupport.server();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentHomepage home = new FragmentHomepage();
        // commitNow attaches the fragment at once, so its view and fields exist before the wait
        // below; the news arrives later, which is why the next step waits for it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TestSupport.waitFor(() -> home.mListAdapter.getCount() == 4);
        assertEquals(View.VISIBLE, home.mHeaderView.getVisibility());
        GridView services = home.mHeaderView.findViewById(R.id.gridview);
        assertEquals(10, services.getAdapter().getCount());
        // Nine services plus the appended "全部" make ten cells, so "全部" is the last one, at index
        // 9.
        assertEquals("全部", TestSupport.texts(services.getAdapter().getView(9, null, services)).trim());

        View first = home.mListAdapter.getView(0, null, home.mListView);
        String row = TestSupport.texts(first);
        assertTrue(row, row.startsWith("学校举行新学期开学典礼\n资讯\n") && row.endsWith("320\n"));

        // The ListView counts this position itself, so any header rows shift it; the test expects
        // the news item with id "101" to open.
        home.mListView.performItemClick(null, 2, 2);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("id"));

        home.onUnLinkageTabBarClick(home.getView().findViewById(R.id.group_unlinkage_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
