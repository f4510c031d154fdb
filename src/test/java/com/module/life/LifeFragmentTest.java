package com.module.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.home.HomeFragmentTest;
import com.module.life.view.HotGoodsItem;
import com.pribebex.hsej.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The life tab (MallHomeNewHome): its sections from the mall's seed — hot shops, recommended goods
 * (a closed shop's shaded), art goods, group buys — a hot shop's tap opening that shop, a section's 更多
 * opening its full list; the shop entry opening the mini-program.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LifeFragmentTest {

    /** The shade over the picture of the goods row that shows this name. */
    private static int shade(View root, String name) {
        View row = TestSupport.find(root, name);
        while (row.findViewById(R.id.goods_img_shadow) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.goods_img_shadow).getVisibility();
    }

    /** The life tab, logged in, once the mall's home has arrived. */
    private static LifeFragment open() {
        TestSupport.loginOlder("13800000001");
        return open(Robolectric.buildActivity(HomeFragmentTest.Host.class).setup().get());
    }

    /** The mall tab in a host screen, once its home has come. */
    static LifeFragment open(HomeFragmentTest.Host host) {
        LifeFragment life = new LifeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, life).commitNow();
        TestSupport.advance(300);
        TestSupport.waitFor(() -> TestSupport.texts(life.getView()).contains("红烧肉盖饭"));
        return life;
    }

    @Test
    public void showsTheMallHomeAndOpensAHotShop() {
        LifeFragment life = open();
        Activity host = life.getActivity();

        String shown = TestSupport.texts(life.getView());
        // hot shops (the seed's two), the goods recommended under showType 1, best sellers first
        assertTrue(shown, shown.contains("店铺推荐\n") && shown.contains("一食堂快餐") && shown.contains("南门奶茶"));
        assertTrue(shown, shown.indexOf("红烧肉盖饭") < shown.indexOf("番茄炒蛋饭"));
        assertTrue(shown, shown.contains("校徽书签") && shown.contains("双人套餐"));
        assertTrue(shown, shown.contains("外卖") && shown.contains("全部商家"));

        // a closed shop's goods (北苑面馆, "9") are shaded; an open shop's are not
        assertEquals(View.VISIBLE, shade(life.getView(), "牛肉拉面"));
        assertEquals(View.GONE, shade(life.getView(), "红烧肉盖饭"));

        TestSupport.tap(life.getView(), "南门奶茶");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("shopId"));

        // 单品推荐's 更多 opens the recommended goods (showType 1)
        View section = TestSupport.find(life.getView(), "单品推荐");
        while (!(section instanceof HotGoodsItem)) {
            section = (View) section.getParent();
        }
        TestSupport.tap(section, "更多");
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsRecommendMoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("showType", 0));
    }

    /** WeChat's provider as the SDK asks it to launch a mini-program: the arguments it was asked with. */
    public static class WeChatProvider extends ContentProvider {
        static String[] launched;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().equals("/launchWXMiniprogram")) {
                launched = args;
            }
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The mini-program entry asks WeChat (installed, signed as the SDK checks) for the shop's login page with the login's token. */
    @Test
    public void theShopEntryOpensTheMiniProgramWithTheLoginsToken() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Robolectric.buildContentProvider(WeChatProvider.class).create("com.tencent.mm.sdk.comm.provider");
        WeChatProvider.launched = null;

        LifeFragment life = open();
        TestSupport.tap(life.getView().findViewById(R.id.go_toshop));
        assertEquals("YOUR_MINI_PROGRAM_ID", WeChatProvider.launched[1]);
        assertEquals("pages/login/login?token=" + TestSupport.server().accessToken("13800000001"), WeChatProvider.launched[2]);
    }
}
