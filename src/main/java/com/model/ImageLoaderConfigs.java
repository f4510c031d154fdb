/*
 * Sets up the Universal Image Loader singleton and builds a set of shared DisplayImageOptions
 * presets. initImageLoader configures the loader with a disk cache that has no size limit,
 * MD5-based file names and newest-first task order. It then calls initDisplayImageOptions, so the
 * static presets stay null until it runs. The presets differ in their placeholder drawable and
 * corner rounding, and all of them cache in memory and on disk. getImgLocPath resolves a URL to
 * its file in the disk cache.
 */
package com.model;

import android.content.Context;

import com.hs.zhhs.common.utils.CacheHandler;
import com.hs.zhhs.common.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import java.io.File;

public class ImageLoaderConfigs {
    /**
     * These are public mutable statics. Each is null until initDisplayImageOptions has run.
     */
    public static DisplayImageOptions displayImageOptions;
    public static DisplayImageOptions displayImageOptionsBg;
    public static DisplayImageOptions displayImageOptionsRoundServices;
    public static DisplayImageOptions displayImageOptionsWaitPayCenter;
    public static DisplayImageOptions displayImageOptionsEnrol;
    public static DisplayImageOptions displayImageOptionsPreRound;
    public static DisplayImageOptions displayImageOptionsRound;
    public static DisplayImageOptions displayImageOptionsRoundCenter;
    public static DisplayImageOptions displayImageOptionsRoundCenterVerifyimage5;
    public static DisplayImageOptions displayImageOptionsRoundCenter5;
    public static DisplayImageOptions displayImageOptionsRoundCenter10;

    /**
     * Must run before any image is displayed through ImageLoader, since it initializes the
     * singleton and then builds the presets.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY);
        // Keeps only one decoded size per image URI in the memory cache, so a new size evicts the
        // older one.
        config.denyCacheImageMultipleSizesInMemory();
        // UnlimitedDiskCache never evicts by size, so the directory from CacheHandler grows until
        // cleared elsewhere.
        config.discCache(new UnlimitedDiskCache(CacheHandler.getImageCacheDir(context)));
        // Names cache files by the MD5 of the URI, so URLs containing characters not allowed in
        // file names still map to valid names.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());

        // LIFO loads the most recently requested images first, so the images asked for last, such
        // as freshly shown list rows, come in ahead of older pending ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
        initDisplayImageOptions();
    }

    public static void initDisplayImageOptions() {
        // Has no placeholders, so the view keeps whatever it showed until the load completes.
        displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
        displayImageOptionsBg = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.previewpic).showImageOnFail(R
                .drawable.previewpic).showImageOnLoading(R.drawable.previewpic).cacheInMemory(true).cacheOnDisc(true)
                .build();
        displayImageOptionsRoundServices = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable
                .icon_default_round_bg).showImageOnFail(R.drawable.icon_default_round_bg).showImageOnLoading(R.drawable
                .icon_default_round_bg).cacheInMemory(true).cacheOnDisc(true).build();
        displayImageOptionsEnrol = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_zhaopian)
                .showImageOnFail(R.drawable.icon_zhaopian).showImageOnLoading(R.drawable.icon_zhaopian).cacheInMemory
                        (true).cacheOnDisc(true).build();
        // RoundedBitmapDisplayer(150) uses a 150-pixel corner radius. resetViewBeforeLoading
        // clears the previous bitmap so a reused view does not briefly show a stale image.
        displayImageOptionsPreRound = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable
                .previewpic).showImageOnFail(R.drawable.previewpic).showImageOnLoading(R.drawable.previewpic)
                .resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(150)).cacheInMemory(true)
                .cacheOnDisc(true).build();
        displayImageOptionsRound = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_head)
                .showImageOnFail(R.drawable.icon_head).showImageOnLoading(R.drawable.icon_head).resetViewBeforeLoading
                        (true).displayer(new RoundedBitmapDisplayer(150)).cacheInMemory(true).cacheOnDisc(true).build();
        // Has no placeholder drawables; only the reset and the rounding apply.
        displayImageOptionsRoundCenter = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(150)).cacheInMemory(true).cacheOnDisc(true).build();
        // The radius of 5 here is in raw pixels, whereas RoundCenter10 converts 10 dp to pixels
        // for the current density.
        displayImageOptionsRoundCenter5 = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable
                .previewpic).showImageOnFail(R.drawable.previewpic).showImageOnLoading(R.drawable.previewpic)
                .displayer(new RoundedBitmapDisplayer(5)).cacheInMemory(true).cacheOnDisc(true).build();
        // Reads BaseApplication.instance, so this requires that field to be set before
        // initDisplayImageOptions runs.
        displayImageOptionsRoundCenter10 = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable
                .previewpic).showImageOnFail(R.drawable.previewpic).showImageOnLoading(R.drawable.previewpic)
                .displayer(new RoundedBitmapDisplayer(Utils.dipToPixels(BaseApplication.instance.getApplicationContext(),
                        10.0F))).cacheInMemory(true).cacheOnDisc(true).build();
        displayImageOptionsWaitPayCenter = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable
                .pay_icon_xuezafei).showImageOnFail(R.drawable.pay_icon_xuezafei).showImageOnLoading(R.drawable
                .pay_icon_xuezafei).cacheInMemory(true).cacheOnDisc(true).build();
        // Has empty-URI and failure images but no loading image, so the reset view stays blank
        // while loading.
        displayImageOptionsRoundCenterVerifyimage5 = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.retry_verifyimage).showImageOnFail(R.drawable.retry_verifyimage)
                .displayer(new RoundedBitmapDisplayer(Utils.dipToPixels(BaseApplication.instance.getApplicationContext(),
                        5.0F))).cacheInMemory(true).cacheOnDisc(true).build();
    }

    /**
     * Returns the path of the disk cache file that the image loader associates with this URL.
     */
    public static String getImgLocPath(String url) {
        File file = ImageLoader.getInstance().getDiscCache().get(url);
        return file.getPath();
    }
}
