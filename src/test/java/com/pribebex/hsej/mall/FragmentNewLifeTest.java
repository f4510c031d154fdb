/*
 * Hosts FragmentNewLife in a bare FragmentActivity after an older-style login. It waits until a
 * goods item from the server shows, then checks the hot shop section and a shop name.
 */
package com.pribebex.hsej.mall;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The older life home (MallHomeNewHome, its older keys): hot shops and recommended goods. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FragmentNewLifeTest {

    @Test
    public void showsHotShopsAndGoods() {
        TestSupport.loginOlder("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentNewLife life = new FragmentNewLife();
        // commitNow attaches the fragment synchronously, so getView already returns its view when
        // the wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, life).commitNow();
        // Polls the fragment's text until the server's goods have been bound.
        TestSupport.waitFor(() -> TestSupport.texts(life.getView()).contains("番茄炒蛋饭"));
        String shown = TestSupport.texts(life.getView());
        assertTrue(shown, shown.contains("热门店铺") && shown.contains("南门奶茶"));
    }
}
