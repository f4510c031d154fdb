/*
 * Starts VoteResultActivity with a JSON result in its "data" extra, then checks the rendered text
 * and the SeekBar of one option.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A vote's result from the screen's extra: the number of voters and each option's share.
 */
@RunWith(AppTestRunner.class)
public class VoteResultActivityTest {

    @Test
    public void optionsWithTheirShareOfTheVoters() {
        // Two options with 30 and 10 votes out of 40. Their percent strings come ready-made, and
        // the asserts expect them shown as given.
        String data = "{\"voteNumber\":40,\"items\":[{\"titleName\":\"食堂\",\"number\":30,\"percent\":\"75%\"},"
                + "{\"titleName\":\"图书馆\",\"number\":10,\"percent\":\"25%\"}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteResultActivity.class).putExtra("data", data);
        VoteResultActivity screen = Robolectric.buildActivity(VoteResultActivity.class, intent).setup().get();
        String shown = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("投票结果"));
        assertTrue(shown, shown.contains("共 40 人参与投票"));
        assertTrue(shown, shown.contains("1: 食堂") && shown.contains("得票率：75%"));
        assertTrue(shown, shown.contains("2: 图书馆") && shown.contains("得票率：25%"));
        // Child 2 holds the second option (10 votes), so the option rows start at child 1.
        View second = screen.mListView.getChildAt(2);
        // Progress is the option's vote count and max is the total number of voters, so the bar
        // fills 10 of 40, matching the 25% shown.
        assertEquals(10, ((SeekBar) second.findViewById(R.id.seekbar)).getProgress());
        assertEquals(40, ((SeekBar) second.findViewById(R.id.seekbar)).getMax());
    }
}
