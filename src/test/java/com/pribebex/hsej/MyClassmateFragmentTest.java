/*
 * Robolectric test of MyClassmateFragment after a login. The first tab groups the hobby groups
 * under their type, with a count in each header. A tap on a group starts a screen whose data extra
 * holds that group as JSON. Tapping the clubs tab label lists the clubs.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.DataLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The older classmates page, hobby groups | clubs: the groups by type (HobbygroupListTypes) open a
 * group's posts; the second tab lists the clubs.
 */
@RunWith(AppTestRunner.class)
public class MyClassmateFragmentTest {
    @Test
    public void groupsByTypeOpenAGroupAndTheSecondTabListsTheClubs() throws Exception {
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyClassmateFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        // The clock is advanced 200 ms before the wait, so the fragment's posted work runs first.
        TestSupport.advance(200);
        TestSupport.waitFor(() -> TestSupport.find(root, "运动健身（2）") != null);
        ExpandableListView groups = host.findViewById(R.id.pullto_exlistview);
        TestSupport.waitFor(() -> TestSupport.find(root, "跑步圈") != null);
        // getPackedPositionForChild(0, 1) is the second group under the first type; once converted
        // to a flat position it is the row index performItemClick expects, and that row is group
        // g2.
        groups.performItemClick(groups, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        Intent group = shadowOf(host).getNextStartedActivity();
        // The data extra is a JSON string of the group, so the id is read by parsing it.
        assertEquals("g2", new JSONObject(group.getStringExtra("data")).getString("id"));

        TestSupport.tap(root, "社团");
        TestSupport.waitFor(() -> TestSupport.find(root, "志愿者协会") != null);
    }
}
