/*
 * Drives NewSearchActivity by typing into its field and sending the keyboard's search action, then
 * follows the results into CampusSearchResultActivity and SearchMoreActivity. The SEARCH_HISTORY
 * preference links the steps: noHistory empties it before each test, a search writes to it, and
 * reopening the screen shows its entries in rv_search_history.
 */
package com.module.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.PreferencesUtils;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;
import com.pribebex.hsej.SearchMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Campus search: a keyword is kept in the history and searched over news, services and activities
 * (SearchSearch, grouped by resource type), one type's results page by page; an empty keyword is
 * refused and the history is cleared by its button.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NewSearchActivityTest {

    @Before
    public void noHistory() {
        TestSupport.server();
        // Each test starts with no saved keywords.
        PreferencesUtils.putString("SEARCH_HISTORY", "");
    }

    private static NewSearchActivity open() {
        // searchType names the preference the history is kept under, the same SEARCH_HISTORY key
        // the tests clear and read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class).putExtra("searchType", "SEARCH_HISTORY");
        return Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
    }

    private static void search(NewSearchActivity screen, String key) {
        EditText field = screen.findViewById(R.id.et_search_content);
        field.setText(key);
        // IME_ACTION_SEARCH is what the keyboard's search key sends, so the screen's own search
        // handler runs.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordIsKeptAndSearchedByResourceType() throws Exception {
        NewSearchActivity screen = open();
        // With no history the empty view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_emtpy).getVisibility());
        search(screen, "校");
        // The keyword is saved as a JSON array of strings.
        assertEquals("[\"校\"]", PreferencesUtils.getString("SEARCH_HISTORY"));

        CampusSearchResultActivity results = TestSupport.next(screen);
        RecyclerView groups = results.findViewById(R.id.rv_search_result);
        // Three groups are expected, one per resource type (news, services and activities), and
        // waitFor polls until they arrive.
        TestSupport.waitFor(() -> groups.getAdapter().getItemCount() == 3);
        // A further 100 ms lets the rows be laid out before their texts are read.
        TestSupport.advance(100);
        String shown = TestSupport.texts(groups);
        assertTrue(shown, shown.contains("资讯") && shown.contains("学校举行新学期开学典礼") && shown.contains("校园摄影大赛获奖作品展"));
        assertTrue(shown, shown.contains("服务与办事") && shown.contains("校园卡") && shown.contains("校车"));
        assertTrue(shown, shown.contains("活动") && shown.contains("校园十佳歌手大赛"));
        // A news item without 校 in its title is not among the results.
        assertTrue(!shown.contains("图书馆延长开放时间的通知"));

        // The third group, at index 2, holds activities, and its more button asks for that type
        // alone.
        TestSupport.tap(groups.getChildAt(2).findViewById(R.id.tv_check_more));
        Intent more = shadowOf(results).getNextStartedActivity();
        // Activities are resource type 3.
        assertEquals(3, more.getIntExtra("resourceType", 0));
        SearchMoreActivity activities = Robolectric.buildActivity(SearchMoreActivity.class, more).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(activities.getWindow().getDecorView()).contains("校园十佳歌手大赛"));
        String list = TestSupport.texts(activities.getWindow().getDecorView());
        // The activities list shows the venue and the 12/50 count, and no news item.
        assertTrue(list, list.contains("大学生活动中心") && list.contains("12/50"));
        assertTrue(list, !list.contains("学校举行新学期开学典礼"));

        NewSearchActivity again = open();
        // Reopening shows the one saved keyword.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_search_history)).getAdapter().getItemCount());
    }

    @Test
    public void aNameEndingWithTheKeyIsShownWhole() throws Exception {
        // Each pair is a key and a name ending with that key, one a news item and one a service,
        // and the whole name must be shown.
        String[][] keyAndName = {{"通知", "关于宿舍用电安全的通知"}, {"卡", "校园卡"}}; // a news item, a service
        for (String[] each : keyAndName) {
            // A new screen is opened for each key; the history is not cleared between the two.
            NewSearchActivity screen = open();
            search(screen, each[0]);
            CampusSearchResultActivity results = TestSupport.next(screen);
            RecyclerView groups = results.findViewById(R.id.rv_search_result);
            TestSupport.waitFor(() -> groups.getAdapter().getItemCount() == 3);
            TestSupport.advance(100);
            String shown = TestSupport.texts(groups);
            assertTrue(shown, shown.contains(each[1]));
        }
    }

    @Test
    public void emptyKeywordIsRefusedAndHistoryIsCleared() {
        NewSearchActivity screen = open();
        search(screen, "   ");
        // Spaces alone count as empty: the message is in the toast's custom view, and no screen
        // opens.
        assertEquals("搜索不能为空", TestSupport.texts(ShadowToast.getLatestToast().getView()).trim());
        assertNull(shadowOf(screen).getNextStartedActivity());

        search(screen, "图书馆");
        // A real keyword starts the results screen and is saved, which gives one history entry
        // after reopening.
        assertTrue(shadowOf(screen).getNextStartedActivity() != null);
        screen = open();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_search_history)).getAdapter().getItemCount());
        TestSupport.tap(screen.findViewById(R.id.fl_search_content_clearHistory));
        // Clearing asks for confirmation, and the yes button of the newest dialog gives it.
        TestSupport.latestDialog().findViewById(R.id.yes).performClick();
        // The preference becomes the empty string, and the open screen's list and empty view
        // update without reopening.
        assertEquals("", PreferencesUtils.getString("SEARCH_HISTORY"));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_search_history)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_emtpy).getVisibility());
    }
}
