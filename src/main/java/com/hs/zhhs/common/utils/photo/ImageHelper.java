/*
 * Wraps Glide image loading with a placeholder drawable for each category, and adds a preview
 * launcher and a bitmap saver. Most loaders build RequestOptions with centre crop, automatic disk
 * caching and a placeholder chosen by placeholderImageResourcesId from a PlaceholderType, then
 * load the URL into the ImageView. Several also attach an error request that loads the same
 * placeholder resource when the URL fails. Overloads without a Context parameter take theirs from
 * Utils.getContext(). showPicturesPreview turns URL strings into LocalMedia for the
 * PictureSelector preview screen, and saveImageToGallery writes a JPEG to external storage and
 * asks the media scanner to index it.
 */
package com.hs.zhhs.common.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hs.zhhs.R;
import com.hs.zhhs.common.utils.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageHelper {

    //清除加载
    public static void clearLoad(Context context, ImageView imageView){
        // Cancels any pending Glide request for this view and releases the image it holds, which
        // matters before the view is reused for another source.
        Glide.with(context).clear(imageView);
    }

    /**
     * 加载餐饮图片
     */
    public static void loadFoodImage(String url, ImageView ivIcon) {
        loadImage(Utils.getContext(), url, ivIcon, PlaceholderType.Food);
    }

    /**
     * 加载商品图片
     */
    public static void loadGoodsImage(String url, ImageView ivIcon) {
        loadImage(Utils.getContext(), url, ivIcon, PlaceholderType.Goods);
    }

    /**
     * 加载店铺logo图片
     */
    public static void loadStoreLogoImage(String url, ImageView ivIcon) {
        loadImage(Utils.getContext(), url, ivIcon, PlaceholderType.Store);
    }

    /**
     * 加载普通图片
     */
    public static void loadNormalImage(String url, ImageView ivIcon) {
        loadImage(Utils.getContext(), url, ivIcon, PlaceholderType.Normal);
    }

    /**
     * 居中裁剪
     */
    public static void loadServerImage(String url, ImageView ivIcon) {
        loadImage(Utils.getContext(), url, ivIcon, PlaceholderType.RoundServices);
    }

    /**
     * 头像图片
     */
    public static void loadHeaderImage(String url, ImageView ivIcon) {
        loadImage(Utils.getContext(), url, ivIcon, PlaceholderType.Person);
    }

    /**
     * 加载图片（Empty占位图）
     */
    public static void loadEmptyImage(String url, ImageView ivIcon) {
        loadImage(Utils.getContext(), url, ivIcon, PlaceholderType.Empty);
    }

    /**
     * 启动图片
     */
    public static void loadLunchImage(String url, ImageView ivIcon) {
        // Unlike loadImage, no error request is attached here.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderImageResourcesId(PlaceholderType.LauchImage));
        Glide.with(Utils.getContext())
                .load(url)
                .apply(options).into(ivIcon);
    }

    /**
     * 居中裁剪
     */
    public static void loadCenterCropNormalImage(String url, ImageView ivIcon) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderImageResourcesId(PlaceholderType.Normal));
        // The error branch is a separate Glide request that loads the placeholder resource itself,
        // shown when the URL fails to load.
        RequestBuilder<Drawable> error = Glide.with(Utils.getContext()).load(placeholderImageResourcesId(PlaceholderType.Normal));
        Glide.with(Utils.getContext())
                .load(url)
                .apply(options)
                .error(error).into(ivIcon);
    }

    /**
     * 通用加载图片方法
     */
    public static void loadImage(Context context, String url, ImageView ivImg, PlaceholderType placeholderType) {
        // Used by AddPhotoAdapter for remote paths and by the category shortcuts above;
        // Glide.with(context) ties the request to that context's lifecycle.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderImageResourcesId(placeholderType));
        RequestBuilder<Drawable> error = Glide.with(context).load(placeholderImageResourcesId(placeholderType));
        Glide.with(context)
                .load(url)
                .apply(options)
                .error(error).into(ivImg);

    }

    /**
     * 默认切割加载图片方法
     */
    public static void loadDefaultImage(Context context, String url, ImageView ivImg, PlaceholderType placeholderType) {
        // Same as loadImage but without centerCrop, so the ImageView's own scale type decides how
        // the image fits.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderImageResourcesId(placeholderType));
        RequestBuilder<Drawable> error = Glide.with(context).load(placeholderImageResourcesId(placeholderType));
        Glide.with(context)
                .load(url)
                .apply(options)
                .error(error).into(ivImg);

    }
    public static void loadCircleImage(Context context, String url, ImageView ivImg, PlaceholderType placeholderType) {
        // Options come from loadOption: placeholder and error share one drawable, and the bitmap
        // is centre-cropped and then given 40 px rounded corners.
        RequestOptions requestOptions = loadOption(context, placeholderImageResourcesId(placeholderType));
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(ivImg);
    }

    /**
     * 通用加载图片方法
     *
     * @param url             图片url
     * @param ivImg           要加载到的ImageView
     * @param placeholderImgV 占位图
     */
    public static void loadImageWithPlaceHolder(String url, ImageView ivImg, int placeholderImgV) {
        // Takes a raw drawable resource id instead of a PlaceholderType; no error drawable is
        // configured here.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(placeholderImgV);
        Glide.with(Utils.getContext())
                .load(url)
                .apply(options).into(ivImg);

    }

    public static void loadBlurImg(String leftImgUrl, ImageView img_bg) {
    }

    private static int placeholderImageResourcesId(PlaceholderType placeholderType) {
        // Each enum constant has a case; LauchImage has an empty body, so its id stays 0. A null
        // placeholderType throws a NullPointerException from the switch.
        int resourceId = 0;
        switch (placeholderType) {
            case Goods:
                resourceId = R.mipmap.preview_goods;
                break;
            case Food:
                resourceId = R.mipmap.preview_food;
                break;
            case Store:
                resourceId = R.mipmap.preview_store;
                break;
            case Normal:
                resourceId = R.mipmap.pic_icon;
                break;
            case Banner:
                resourceId = R.mipmap.p_banner;
                break;
            case RoundServices:
                resourceId = R.mipmap.icon_service_i;
                break;
            case Person:
                resourceId = R.mipmap.icon_head;
                break;
            case EnrolPerson:
                resourceId = R.mipmap.icon_zhaopian;
                break;
            case CenterVerify:
                resourceId = R.mipmap.retry_verifyimage;
                break;
            case WaitPayCenter:
                resourceId = R.mipmap.pay_icon_xuezafei;
                break;
            case HeaderImg:
                resourceId = R.mipmap.icon_header_img_default;
                break;
            case Empty:
                resourceId = R.mipmap.bannarpic;
                break;
            case LauchImage:
                break;
        }
        return resourceId;
    }

    public static void LoadLocalImg(Context context, ImageView imageView, String local) {
        // Loads the string as given, with no placeholder, crop or cache options; Glide resolves
        // the local path itself.
        Glide.with(context)
                .load(local)
                .into(imageView);
    }

    public enum PlaceholderType {
        Normal, Banner, RoundServices, WaitPayCenter, EnrolPerson, Person, CenterVerify,
        LauchImage, Store, Food, Goods, HeaderImg,Empty
    }
    private static RequestOptions loadOption(Context context, int resourceId) {
        RequestOptions myOption;
        // Resolves the resource to a Drawable up front so the same instance serves as both
        // placeholder and error image.
        Drawable drawable = context.getResources().getDrawable(resourceId);
        myOption =new RequestOptions().placeholder(drawable).error(drawable);

        // CenterCrop runs first, then RoundedCorners(40) rounds the cropped bitmap; RESOURCE
        // caching stores that transformed result on disk, so later loads skip decoding and
        // cropping.
        myOption = myOption.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(40))).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        return myOption;
    }

    public static void showPicturesPreview(Activity act, int position, ArrayList<String> imgList) {
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        // A null or empty list gives an empty preview list; each URL is wrapped as a LocalMedia so
        // the preview can show remote images.
        if (Utils.isNotEmpty(imgList)) {
            for (int i = 0; i < imgList.size(); i++) {
                mediaList.add(LocalMedia.generateHttpAsLocalMedia(imgList.get(i)));
            }
        }
        // position is the index in imgList where the preview opens; images are rendered through
        // GlideEngine.
        PictureSelector.create(act).openPreview().setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, mediaList);
    }

    /**
     * 保存图片到SD卡
     *
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // Files go into a QCYX folder at the root of external storage; mkdir creates only that
        // last level, not missing parents.
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QCYX";
        File file_dir = new File(file_path);
        if (!file_dir.exists()) {
            file_dir.mkdir();
        }
        // Naming each file by the current millisecond time keeps successive saves from overwriting
        // each other.
        final String fileName=System.currentTimeMillis()+".jpg";
        File file = new File(file_dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 60 trades detail for file size; the boolean from compress becomes the
            // method's result.
            boolean bl = bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(file);
            // The scan broadcast makes the new file visible to gallery apps without waiting for a
            // later rescan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return bl;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
