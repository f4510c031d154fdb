/*
 * Checks that AdvertiseLoader writes a good download to the advert image file and records its
 * address, and that two failing loads afterwards change neither. Each load starts with execute and
 * finishes later, so the test waits or settles before it reads the file and the stored address
 * through path.
 */
package com.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.utils.CacheHandler;
import com.hs.zhhs.common.utils.MD5;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The launch advert: the image is fetched into the advert cache and its address kept; an address that
 * does not answer, or answers with an error, leaves the earlier image as it was.
 */
@RunWith(AppTestRunner.class)
public class AdvertiseLoaderTest {

    @Test
    public void advertImageIsFetchedAndAFailedOneKeepsTheEarlier() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The image lives in the advert cache directory under the name Configs.AdvertiseImg, and
        // all three checks read this one file.
        File image = new File(CacheHandler.getSaveAdverCacheDir(context), Configs.AdvertiseImg);
        String url = TestSupport.server().baseUrl() + "img/launch.png";
        new AdvertiseLoader(context).execute(url);
        String kept = MD5.getStringMD5String(url); // the address is kept as its md5
        // Both the file and the stored md5 must appear before the bytes are compared, because the
        // loader works asynchronously.
        TestSupport.waitFor(() -> image.exists() && kept.equals(path(context)));
        byte[] served;
        // The same address is read again directly, giving the bytes the loader should have saved.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(image.toPath()));

        // A string that is not a URL fails before any connection is made.
        new AdvertiseLoader(context).execute("not an address");
        TestSupport.settle();
        assertEquals(kept, path(context));
        assertArrayEquals(served, Files.readAllBytes(image.toPath()));
        // The failure leaves no .temp file beside the image.
        assertFalse(new File(image.getPath() + ".temp").exists());

        new AdvertiseLoader(context).execute(TestSupport.server().baseUrl() + "files/none.png"); // answers 404
        TestSupport.settle();
        assertEquals(kept, path(context));
        assertArrayEquals(served, Files.readAllBytes(image.toPath()));
    }

    /**
     * Returns null when reading the stored path throws, so waitFor keeps polling instead of
     * failing.
     */
    private static String path(Context context) {
        try {
            return SharedPreferenceHandler.getAdvertisePath(context);
        } catch (Exception e) {
            return null;
        }
    }
}
