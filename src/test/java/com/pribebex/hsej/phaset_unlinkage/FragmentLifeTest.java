/*
 * Starts the whole UnLinkageHomepageActivity, switches to its third tab and checks the text of
 * FragmentLife's sections. It then follows the taps on the market's "更多", on a shop and on the own
 * goods' "更多". The intent from the last tap is used to build StoreCustomGoodsDetailActivity
 * itself, and a row there opens the goods' details. The activity registers home.handler with the
 * EventManager singleton, so the test destroys the screen and removes that handler at the end.
 */
package com.pribebex.hsej.phaset_unlinkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.EventManager;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.StoreDetailsActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.SecondHandandLostActivity;
import com.pribebex.hsej.store.StoreCustomGoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The older life street tab: its sections from the stand-in's MallHomeHome (group buying, the shops' own goods, the
 * second-hand market, the shops), the market's "更多" opens its list, a shop opens its page, the own goods' "更多"
 * opens that shop's own goods, whose rows open the goods.
 */
@RunWith(AppTestRunner.class)
public class FragmentLifeTest {

    @Test
    public void showsItsSectionsAndOpensTheirTargets() {
        TestSupport.server();
        ActivityController<UnLinkageHomepageActivity> screen = Robolectric.buildActivity(UnLinkageHomepageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnLinkageHomepageActivity.class)).setup();
        UnLinkageHomepageActivity home = screen.get();
        // Index 2 is the third tab of the bar. The tap alone switches the fragment, so
        // currentFragment is read straight after it, and the cast fails if another tab is showing.
        TestSupport.tap(((ViewGroup) home.findViewById(R.id.view_channel_tabbar)).getChildAt(2));
        FragmentLife life = (FragmentLife) home.currentFragment;
        // The fragment's view can exist before its sections fill in, so the wait is for the view
        // to be present and to contain one expected text.
        TestSupport.waitFor(() -> life.getView() != null && TestSupport.texts(life.getView()).contains("一食堂快餐"));
        View tab = life.getView();
        String texts = TestSupport.texts(tab);
        assertTrue(texts, texts.contains("南门奶茶") && texts.contains("红烧肉盖饭") && texts.contains("牛肉拉面"));
        assertTrue(texts, texts.contains("双人套餐") && texts.contains("二手市场") && texts.contains("九成新自行车"));
        assertFalse(texts, texts.contains("捡到校园卡一张")); // a lost item is no market's
        assertTrue(texts, TestSupport.texts(life.headerView.mGoodsView).contains("番茄炒蛋饭")); // the goods grid

        TestSupport.tap(life.headerView.mSecondHandView.findViewById(R.id.moreTV));
        assertEquals(SecondHandandLostActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        TestSupport.tap(tab, "南门奶茶");
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shopId"));

        HSStreetEasybuyView own = life.headerView.mCustomGoodsView;
        TestSupport.tap(own.findViewById(R.id.moreTV));
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreCustomGoodsDetailActivity.class.getName(), more.getComponent().getClassName());
        // Here the shop id is a long extra, read with 0 as its default. The test does not fix
        // which shop's goods come first, so the expected first row is chosen from the id: shop 1
        // gives "红烧肉盖饭", any other id gives "牛肉拉面".
        long shopId = more.getLongExtra("shopId", 0);
        // Building the screen from that very intent gives it the extras the own goods section put
        // in.
        StoreCustomGoodsDetailActivity goods = Robolectric.buildActivity(StoreCustomGoodsDetailActivity.class, more).setup().get();
        View list = goods.findViewById(R.id.app_list);
        String first = shopId == 1 ? "红烧肉盖饭" : "牛肉拉面";
        TestSupport.waitFor(() -> TestSupport.texts(list).contains(first));
        assertFalse(TestSupport.texts(list).contains("珍珠奶茶"));
        TestSupport.tap(list, first);
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(LifeGoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());

        // Destroying the screen and dropping its handler from the EventManager singleton keeps
        // that registration from outliving this test.
        screen.pause().stop().destroy();
        EventManager.getInstance().removeHandlerListenner(home.handler);
    }
}
