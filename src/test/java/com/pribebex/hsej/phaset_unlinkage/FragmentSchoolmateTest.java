/*
 * Hosts FragmentSchoolmate in a bare AppCompatActivity with no user logged in, switches to its
 * "校友" tab by tapping that text, and checks the services and headlines that load there. Every
 * lookup goes through the window's decor view, so texts inside the nested tab fragments are found
 * too. Each tap then yields one started intent, read back in order.
 */
package com.pribebex.hsej.phaset_unlinkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The schoolmate square's alumni tab (FragmentSchoolFellow under FragmentSchoolmate's tabs):
 * SchoolMateCenter_Home gives the header's services and the headlines; a service opens its page
 * with the service's id, a headline opens its resource.
 */
@RunWith(AppTestRunner.class)
public class FragmentSchoolmateTest {

    @Test
    public void alumniTabShowsServicesAndHeadlinesThatOpenTheirPages() {
        HttpClient.getInstance().logout();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentSchoolmate()).commitNow();
        View root = host.getWindow().getDecorView();
        TestSupport.tap(root, "校友");
        TestSupport.waitFor(() -> TestSupport.find(root, "关于宿舍用电安全的通知") != null);
        String texts = TestSupport.texts(root);
        // The expected text puts "校友卡" straight before "校友捐赠", so the services' order is checked
        // as well.
        assertTrue(texts, texts.contains("校友卡\n校友捐赠\n"));

        TestSupport.tap(root, "校友捐赠");
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The donation page must open with both its path and the service's id, "s2", in the "url"
        // extra.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("h5/alumni/donate") && page.getStringExtra("url").contains("id=s2"));

        // findViewById on the host returns the first view with this id in the window, which the
        // test uses as the headlines list.
        ListView list = host.findViewById(R.id.pullto_listview);
        TestSupport.tapRow(list, "关于宿舍用电安全的通知");
        Intent headline = shadowOf(host).getNextStartedActivity();
        assertEquals("104", headline.getStringExtra("id"));
        TestSupport.tapRow(list, "学校举行新学期开学典礼");
        assertEquals("101", shadowOf(host).getNextStartedActivity().getStringExtra("id")); // news the stand-in holds
    }
}
