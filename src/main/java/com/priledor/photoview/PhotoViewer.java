package com.priledor.photoview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.ArrayList;

/**
 * 图片浏览：从第 index 张开始预览给定的图片地址。
 */
public class PhotoViewer {
    private final Context mContext;
    private final int mIndex;
    private ArrayList<String> mImgList = new ArrayList<>();

    public PhotoViewer(Context context, int index) {
        mContext = context;
        mIndex = index;
    }

    public void setOnlineImgList(ArrayList<String> imgList) {
        mImgList = imgList;
    }

    /**
     * 只看一张图：图片地址（或聊天消息里的图片内容）
     */
    public void setBase64Url(String url) {
        mImgList = new ArrayList<>();
        mImgList.add(url);
    }

    public void showPhotoViewer(View view) {
        ImageHelper.showPicturesPreview((Activity) mContext, mIndex, mImgList);
    }
}
