/*
 * Loads images into ImageView instances through Glide, choosing placeholder drawables from a
 * PlaceholderType. Each loader builds request options and then starts a request. The request is
 * bound to the given Context, or to Utils.getContext() for the variants that take none.
 * placeholderImageResourcesId turns the type into a drawable id that is shown while loading and,
 * for the URL loaders, shown again when the load fails. Local files and packaged resources skip
 * the placeholder logic and load directly.
 */
package com.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;

import java.io.File;

/**
 * 图片加载辅助类
 */
@SuppressWarnings("unused")
public class ImageHelper {
    /**
     * Selects the placeholder and failure drawable; the mapping from each constant to a resource
     * lives in placeholderImageResourcesId.
     */
    public enum PlaceholderType {
        Normal,// 普通图片占位图
        Placeholder,// 列表占位图
        RoundServices,// 圆角占位图
        WaitPayCenter,//待缴费中心占位图
        EnrolPerson,// 报名照片占位图
        Person, CenterVerify,//中心认证
        LauchImage//启动页
    }

    /**
     * Cancels any request Glide has pending for the view and clears what it loaded, so a reused
     * view does not later receive an earlier image.
     */
    public static void clearLoad(Context context, ImageView view) {
        Glide.with(context).clear(view);
    }

    public static void loadNormalImage(String url, ImageView view) {
        loadImage(Utils.getContext(), url, view, PlaceholderType.Normal);
    }

    /**
     * Uses the Person type, so the view shows icon_head while loading and after a failed load.
     */
    public static void loadHeaderImage(String url, ImageView view) {
        loadImage(Utils.getContext(), url, view, PlaceholderType.Person);
    }

    public static void loadCenterCropNormalImage(String url, ImageView view) {
        RequestOptions loadOption = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderImageResourcesId(PlaceholderType.Normal));
        // The failure image is a second Glide request for the placeholder resource, so a failed
        // URL load ends on the same drawable that was shown while loading.
        RequestBuilder<Drawable> errorRequest = Glide.with(Utils.getContext())
                .load(Integer.valueOf(placeholderImageResourcesId(PlaceholderType.Normal)));
        Glide.with(Utils.getContext())
                .load(url)
                .apply(loadOption)
                .error(errorRequest)
                .into(view);
    }

    /**
     * The image is preloaded without a view, so this call matters for the
     * Glide caches it fills, not for display.
     */
    public static void cacheImage(final Context context, String url) {
        Glide.with(context).load(url).preload();
    }

    /**
     * Works like loadCenterCropNormalImage without the crop: the type's drawable is both the
     * placeholder and, through errorRequest, the failure image.
     */
    public static void loadImage(Context context, String url, ImageView view, PlaceholderType type) {
        RequestOptions loadOption = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderImageResourcesId(type));
        RequestBuilder<Drawable> errorRequest = Glide.with(context)
                .load(Integer.valueOf(placeholderImageResourcesId(type)));
        Glide.with(context)
                .load(url)
                .apply(loadOption)
                .error(errorRequest)
                .into(view);
    }

    /**
     * Crops the image to fill the view and rounds its corners with a 40-pixel radius. The
     * placeholder is resolved once into a Drawable by loadOption and reused as the error image,
     * rather than being loaded through a second request.
     */
    public static void loadCircleImage(Context context, String url, ImageView view, PlaceholderType type) {
        RequestOptions loadOption = loadOption(context, placeholderImageResourcesId(type));
        Glide.with(context).load(url).apply(loadOption).into(view);
    }

    @SuppressLint("ResourceType")
    private static int placeholderImageResourcesId(PlaceholderType type) {
        // Types with no case, here LauchImage, leave resId at 0.
        int resId = 0;
        switch (type) {
            case Normal:
                resId = R.drawable.previewpic;
                break;
            case Placeholder:
                resId = R.drawable.list_loadpicture;
                break;
            case RoundServices:
                resId = R.drawable.icon_default_round_bg;
                break;
            case Person:
                resId = R.drawable.icon_head;
                break;
            case EnrolPerson:
                resId = R.drawable.icon_zhaopian;
                break;
            case CenterVerify:
                resId = R.drawable.retry_verifyimage;
                break;
            case WaitPayCenter:
                resId = R.drawable.pay_icon_xuezafei;
                break;
        }
        return resId;
    }

    /**
     * The path is wrapped in a file Uri without being checked, so a missing file only shows up as
     * a Glide load failure; no placeholder or error image is set.
     */
    public static void loadLocalImg(Context context, ImageView imageView, String localPath) {
        File file = new File(localPath);
        Uri uri = Uri.fromFile(file);
        Glide.with(context).load(uri).into(imageView);
    }

    /**
     * The drawable is resolved eagerly from Resources, so an unknown id throws
     * Resources.NotFoundException here, before Glide is involved.
     */
    public static void loadResources(Context context, ImageView imageView, int resources) {
        Glide.with(context).load(context.getResources().getDrawable(resources)).into(imageView);
    }

    private static RequestOptions loadOption(Context context, int placeholderImage) {
        Drawable drawable = context.getResources().getDrawable(placeholderImage);
        // RESOURCE keeps only the transformed result on disk, so the crop and rounding are not
        // redone on a cache hit.
        return new RequestOptions()
                .placeholder(drawable)
                .error(drawable)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(40)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }
}
