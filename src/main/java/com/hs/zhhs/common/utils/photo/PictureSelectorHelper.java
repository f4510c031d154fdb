/*
 * Lets the user get one image either by taking it with the camera or by choosing it from the
 * gallery, after asking for permission to read media images. openDialog requests that permission
 * and shows a two-item choice dialog only when every requested permission is granted. Position 0
 * leads to takePhoto, position 1 to openAlbum, and cancelling the dialog reports onCancel through
 * cancel. Both paths build a PictureSelector request with the engine from compressFile, so the
 * caller's listener receives media after Luban compression; nothing is kept between calls.
 */
package com.hs.zhhs.common.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.widget.dialog.SelectDialog;
import com.luck.lib.camerax.CameraImageEngine;
import com.luck.lib.camerax.SimpleCameraX;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class PictureSelectorHelper {

    /**
     * The context is cast to FragmentActivity and to Activity, so it must be a FragmentActivity or
     * a ClassCastException is thrown. A partial grant or a denial only shows a toast, and the
     * listener then gets neither a result nor onCancel.
     */
    public static void openDialog(Context context, OnResultCallbackListener<LocalMedia> onResultCallbackListener){
        XXPermissions.with((FragmentActivity) context)
                .permission(PermissionLists.getReadMediaImagesPermission())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<IPermission> permissions, boolean all) {
                        if (all) {
                            List<String> list = new ArrayList<>();
                            list.add("拍照");
                            list.add("相册");
                            new SelectDialog((Activity) context, new SelectDialog.SelectDialogListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Positions follow the order in which the items were added to
                                    // list: 0 is the first entry and 1 the second. Any other
                                    // position does nothing.
                                    switch (position){
                                        case 0:
                                            takePhoto(context,onResultCallbackListener);
                                            break;
                                        case 1:
                                            openAlbum(context,onResultCallbackListener);
                                            break;
                                    }
                                }
                            }, new SelectDialog.SelectDialogCancelListener() {
                                @Override
                                public void onCancelClick() {
                                    cancel(onResultCallbackListener);
                                }
                            }, list).show();
                        } else {
                            ToastUtils.showToastL("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<IPermission> permissions, boolean never) {
                        ToastUtils.showToastL("读取内存卡权限被拒绝");
                    }
                });

    }


    /**
     * A null listener is skipped, so the cancel path never throws for a missing listener.
     */
    private static void cancel(OnResultCallbackListener<LocalMedia> onResultCallbackListener){
        if (onResultCallbackListener != null){
            onResultCallbackListener.onCancel();
        }
    }

    private static void takePhoto(Context context, OnResultCallbackListener<LocalMedia> onResultCallbackListener){
        // Swaps PictureSelector's default camera for SimpleCameraX. The cameraMode and requestCode
        // are passed through unchanged, so the capture returns to the same fragment under the code
        // the selector expects.
        OnCameraInterceptListener cameraInterceptListener =new OnCameraInterceptListener() {

            @Override
            public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
                SimpleCameraX camera=SimpleCameraX.of();
                camera.setCameraMode(cameraMode);
                camera.setImageEngine(new CameraImageEngine() {
                    @Override
                    public void loadImage(Context context, String url, ImageView imageView) {
                        Glide.with(context).load(url).into(imageView);
                    }
                });
                camera.start(fragment.getActivity(), fragment, requestCode);
            }
        };
        

        PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage()).setCameraInterceptListener(cameraInterceptListener)
                .setCompressEngine(compressFile())
                .forResult(onResultCallbackListener);
    }

    private static void openAlbum(Context context, OnResultCallbackListener<LocalMedia> onResultCallbackListener){

        // The gallery allows only one item through setMaxSelectNum(1) and uses GlideEngine to load
        // thumbnails.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setCompressEngine(compressFile())
                .forResult(onResultCallbackListener);
    }

    /**
     * Returns a new engine on each call. Luban's ignoreBy(100) sets the size threshold, measured
     * in KB, below which a file is left uncompressed.
     */
    public static CompressFileEngine compressFile(){
        return  new CompressFileEngine() {
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // A null path is reported for a source that failed to compress, so that
                        // source still receives a callback.
                        if (call != null) {
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
            }
        };
    }


}
