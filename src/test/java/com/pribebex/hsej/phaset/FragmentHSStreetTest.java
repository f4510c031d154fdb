package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertTrue;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The older life street (MallHomeHome): its shops and the goods "you may like". */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FragmentHSStreetTest {

    @Test
    public void showsTheStreetsShopsAndGoods() {
        TestSupport.loginOlder("13800000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentHSStreet street = new FragmentHSStreet();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, street).commitNow();
        street.setColumn(null); // as the older shell does when the tab is shown
        TestSupport.advance(400);
        TestSupport.waitFor(() -> TestSupport.texts(street.getView()).contains("校徽书签"));
        String shown = TestSupport.texts(street.getView());
        assertTrue(shown, shown.contains("推荐店铺") && shown.contains("北苑面馆") && shown.contains("珍珠奶茶"));
    }
}
