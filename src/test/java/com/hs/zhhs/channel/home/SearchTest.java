/*
 * Drives search end to end on real screens: the home search bar opens SearchActivity, a submitted
 * key opens the result screen, and rows there open an article or a service. Each search is
 * submitted through the keyboard's search action, and the resulting history is read back from
 * preferences under SEARCH_ALL as a JSON array string. The history test searches, then opens a
 * fresh SearchActivity to check that the saved key is shown, reused and cleared. The result-screen
 * test checks that a new key highlights its match in the titles.
 */
package com.hs.zhhs.channel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.campus.info.InfoTabberActivity;
import com.hs.zhhs.common.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SearchTest {

    @Test
    public void searchFromHomeOpensNewsAndServices() throws Exception {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.ll_home_search).performClick();
        // TestSupport.next returns the activity that the home tap started, here SearchActivity.
        Activity search = TestSupport.next(main);
        // searchFor returns the result screen, because a valid key starts an activity.
        Activity result = searchFor(search, "通知");
        TestSupport.settle();

        // By the time results are shown, the most recent dialog has been dismissed.
        assertFalse(TestSupport.latestDialog().isShowing());
        String shown = TestSupport.texts(result.getWindow().getDecorView());
        // texts joins view texts with newlines in tree order, so this checks the layout order: the
        // services heading and its row first, then the news heading and the article title.
        assertTrue(shown, shown.contains("服务\n校园资讯\n资讯\n关于国庆节放假安排的通知"));
        // A single search leaves a one-element history.
        assertEquals("[\"通知\"]", PreferencesUtils.getString("SEARCH_ALL"));

        tap(result, "关于国庆节放假安排的通知");
        // getNextStartedActivity consumes the intent, so the later service tap is read separately.
        Intent read = shadowOf(result).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("a2", read.getStringExtra("articleIdKey"));
        // Waits past the app's 600 ms guard against a second tap, so the next tap is not dropped.
        Thread.sleep(700);
        tap(result, "校园资讯");
        Intent serv = shadowOf(result).getNextStartedActivity();
        assertEquals(InfoTabberActivity.class.getName(), serv.getComponent().getClassName());
        assertEquals("news", serv.getStringExtra("id"));
    }

    @Test
    public void historyIsSavedReusedAndCleared() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A key of only spaces is refused with a toast, and nothing is started.
        searchFor(search, "  ");
        assertEquals("搜索不能为空", toast());
        assertNull(shadowOf(search).getNextStartedActivity());
        searchFor(search, "校历");

        // A new SearchActivity reads the saved history, so the empty placeholder stays hidden.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.GONE, search.findViewById(R.id.view_emtpy).getVisibility());
        Thread.sleep(700);
        // The 700 ms pause clears the tap guard. Tapping the history row searches again with that
        // key.
        tap(search, "校历");
        assertEquals("校历", shadowOf(search).getNextStartedActivity().getStringExtra("searchKey"));
        // Reusing an entry does not add a second copy.
        assertEquals("[\"校历\"]", PreferencesUtils.getString("SEARCH_ALL"));

        Thread.sleep(700);
        search.findViewById(R.id.fl_search_content_clearHistory).performClick();
        // Clearing asks for confirmation first. "确定" confirms it.
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        // After clearing, the preference holds an empty string rather than null.
        assertEquals("", PreferencesUtils.getString("SEARCH_ALL"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.view_emtpy).getVisibility());
        Thread.sleep(700);
        // With no history left, the clear button only shows a toast and opens no dialog.
        search.findViewById(R.id.fl_search_content_clearHistory).performClick();
        assertEquals("暂无搜索历史", toast());
    }

    @Test
    public void resultScreenSearchesAgainWithTheNewKey() throws Exception {
        Intent intent = new Intent().putExtra("searchKey", "通知");
        // Opens the result screen directly, with its key passed as the searchKey extra.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        TestSupport.settle();
        EditText box = result.findViewById(R.id.et_search_content);
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result screen uses its own empty-key message, which differs from SearchActivity's.
        assertEquals("搜索关键字不能为空", toast());

        box.setText("校园");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        // This title appears only in the results for "校园".
        TextView title = (TextView) TestSupport.find(result.getWindow().getDecorView(), "校园卡系统升级维护通知");
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly one match is coloured. "校园" is the title's first two characters, so the span
        // runs from 0 to 2.
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
        // The key typed on this screen is recorded, and the history holds only it.
        assertEquals("[\"校园\"]", PreferencesUtils.getString("SEARCH_ALL"));
    }

    private static Activity searchFor(Activity search, String key) throws Exception {
        EditText box = search.findViewById(R.id.et_search_content);
        box.setText(key);
        // onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // peekNextStartedActivity does not consume the intent. It returns null when the key was
        // refused, so no screen is advanced to.
        return shadowOf(search).peekNextStartedActivity() == null ? null : TestSupport.next(search);
    }

    private static String toast() {
        // The app's toasts carry a custom view, so the message is read from that view's texts.
        return TestSupport.texts(ShadowToast.getLatestToast().getView()).trim();
    }

    /** Taps the row (of a list) or the view that shows the text. */
    private static void tap(Activity activity, String text) {
        TestSupport.tap(activity.getWindow().getDecorView(), text);
    }
}
