/*
 * Collects image addresses through one of three setters, each replacing the previous list, then
 * shows them starting at mIndex. Without a selection map it hands the list to ImageHelper's plain
 * preview. With a map it opens PictureSelector's preview with delete enabled and keeps the map in
 * step with deletions. The map is the caller's own object and is cleared and refilled in place,
 * while each message carries a copy taken before the reset.
 */
package com.priledor.photoview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hs.zhhs.common.utils.photo.GlideEngine;
import com.hs.zhhs.common.utils.photo.ImageHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.model.EventManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片浏览：从第 index 张开始预览给定的图片地址。
 * 给了 setInvertSelectionMap（每张图片的下标 → 是否删除）时，预览中可以删除图片：删掉一张即把它（在当前
 * 列表中的下标）记为 true，以 EventManager 消息 3 发出这张表（obj[0]），再按剩下的图片重新记为 false。
 */
public class PhotoViewer {
    private final Context mContext;
    private final int mIndex;
    private ArrayList<String> mImgList = new ArrayList<>();
    private HashMap<Integer, Boolean> mInvertSelectionMap;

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

    /**
     * 图片为 [{"path": 地址}, ...]
     */
    public void setPathArr(JSONArray pathArr) {
        mImgList = new ArrayList<>();
        for (int i = 0; pathArr != null && i < pathArr.length(); i++) {
            JSONObject obj = pathArr.optJSONObject(i);
            if (obj != null) {
                // Entries that are not JSON objects are skipped.
                mImgList.add(obj.optString("path"));
            }
        }
    }

    public void setInvertSelectionMap(HashMap<Integer, Boolean> selectionMap) {
        mInvertSelectionMap = selectionMap;
    }

    public void showPhotoViewer(View view) {
        if (mInvertSelectionMap == null) {
            // Casts the context to Activity, so this path needs an Activity context.
            ImageHelper.showPicturesPreview((Activity) mContext, mIndex, mImgList);
            return;
        }
        // A one-element array holds the remaining count so that the anonymous listener can change
        // it.
        final int[] left = {mImgList.size()};
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        for (String url : mImgList) {
            mediaList.add(LocalMedia.generateHttpAsLocalMedia(url));
        }
        PictureSelector.create(mContext).openPreview().setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public void onPreviewDelete(int position) {
                        // With 3 images, deleting position 1 sends a copy holding 1 mapped to true
                        // plus any entries already there. The map then becomes 0 and 1 mapped to
                        // false for the 2 images left.
                        mInvertSelectionMap.put(position, true);
                        EventManager.getInstance().sendMessage(3, new HashMap<>(mInvertSelectionMap));
                        left[0]--;
                        mInvertSelectionMap.clear();
                        for (int i = 0; i < left[0]; i++) {
                            mInvertSelectionMap.put(i, false);
                        }
                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                }).startActivityPreview(mIndex, true, mediaList);
    }
}
