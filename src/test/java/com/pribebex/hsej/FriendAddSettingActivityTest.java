/*
 * Registers a main-looper Handler with EventManager for each test and records the payload of every
 * message 4 it receives. The option picker is then built from a name, a JSON array, a level and
 * index 3. A level-1 picker opens a lower level for the tapped entry. A tap at level 0, on an item
 * or on the 不限 header, must deliver one payload holding the index, the chosen text and a flag, and
 * must close every open level.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.EventManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The nested option picker: a level above 0 opens the tapped entry's items one level lower; at
 * level 0 a tap (or the "不限" header) sends the choice as EventManager message 4 with the index
 * the first level was given, and every level of the picker closes.
 */
@RunWith(AppTestRunner.class)
public class FriendAddSettingActivityTest {
    /**
     * Two entries, each a name with its item strings; the upper level lists the names, and the
     * lower one the items of the tapped name.
     */
    private static final String OPTIONS = "[{\"name\":\"学院\",\"item\":[\"计算机学院\",\"数学学院\"]},"
            + "{\"name\":\"年级\",\"item\":[\"2024级\",\"2025级\"]}]";
    /**
     * Each recorded payload is the Object[] carried by a message 4, kept in arrival order.
     */
    private final List<Object[]> mChoices = new ArrayList<>();
    private final Handler mOpener = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Only message 4 carries a choice; other messages are ignored.
            if (msg.what == 4) {
                mChoices.add((Object[]) msg.obj);
            }
        }
    };

    @Before
    public void listen() {
        EventManager.getInstance().setHandlerListenner(mOpener);
    }

    @After
    public void stopListening() {
        // Removed after each test so EventManager does not hold this instance's handler once the
        // test ends.
        EventManager.getInstance().removeHandlerListenner(mOpener);
    }

    private static FriendAddSettingActivity open(String name, String array, int layer) {
        // Index 3 is passed at every level, so a payload's first element can be checked as 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendAddSettingActivity.class)
                .putExtra("name", name).putExtra("array", array).putExtra("layer", layer).putExtra("index", 3);
        return Robolectric.buildActivity(FriendAddSettingActivity.class, intent).setup().get();
    }

    @Test
    public void nestedChoiceGoesBackToTheOpenerAndEveryLevelCloses() throws Exception {
        FriendAddSettingActivity top = open("加好友条件", OPTIONS, 1);
        assertTrue(TestSupport.texts(top.mListView).contains("学院\n年级"));
        TestSupport.tapRow(top.mListView, "学院");
        FriendAddSettingActivity colleges = TestSupport.next(top);
        // The lower level is titled with the tapped entry's name.
        assertEquals("学院", colleges.getIntent().getStringExtra("name"));
        assertEquals(View.GONE, colleges.mListView.getChildAt(2).findViewById(R.id.arrow_setting).getVisibility());

        TestSupport.tapRow(colleges.mListView, "数学学院");
        // The choice travels as a message, so the looper is advanced before the list is checked.
        TestSupport.advance(10);
        assertEquals(1, mChoices.size());
        // Picking 数学学院 gives the payload 3, 数学学院, true; the top level closes as well as the level
        // tapped.
        assertArrayEquals(new Object[]{3, "数学学院", true}, mChoices.get(0));
        assertTrue(top.isFinishing());
        assertTrue(colleges.isFinishing());
    }

    @Test
    public void headerChoosesUnlimitedAndUnreadableOptionsShowNoRows() {
        FriendAddSettingActivity broken = open("年级", "不是JSON", 0);
        ListView list = broken.mListView;
        // Unreadable JSON gives no item rows; the one row left is the 不限 header, whose payload
        // carries false as its flag.
        assertEquals(1, list.getCount());
        TestSupport.tap(list, "不限");
        TestSupport.advance(10);
        assertArrayEquals(new Object[]{3, "不限", false}, mChoices.get(0));
        assertTrue(broken.isFinishing());
    }

    @Test
    public void levelWithoutAnArrayShowsNoRows() {
        FriendAddSettingActivity empty = open("年级", null, 0);
        // A missing array gives the same single header row as unreadable JSON.
        assertEquals(1, empty.mListView.getCount());
    }
}
