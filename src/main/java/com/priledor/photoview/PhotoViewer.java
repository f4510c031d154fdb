package com.priledor.photoview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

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
     * 图片为 [{"path": 地址}, ...]
     */
    public void setPathArr(JSONArray pathArr) {
        mImgList = new ArrayList<>();
        for (int i = 0; pathArr != null && i < pathArr.length(); i++) {
            JSONObject obj = pathArr.optJSONObject(i);
            if (obj != null) {
                mImgList.add(obj.optString("path"));
            }
        }
    }

    public void showPhotoViewer(View view) {
        ImageHelper.showPicturesPreview((Activity) mContext, mIndex, mImgList);
    }
}
