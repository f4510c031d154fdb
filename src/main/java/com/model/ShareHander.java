/*
 * Builds and opens a UMeng share board for one ShareItem, then handles the user's choice.
 * openShare or the constructor stores the context, item and listener. openSharboard then
 * configures the board in initShareboard, and taps reach shareBoardlistener. A platform tap shares
 * a web card through umShareListener, and a confirmed success posts a share record via
 * shareOutstation. A custom-button tap is reported to the caller's ShareListener instead. The host
 * must pass an Activity context, forward its onActivityResult to shareResultWithActivity, and call
 * releaseHander when done with the handler.
 */
package com.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.pribebex.hsej.R;

import java.util.HashMap;

public class ShareHander {

    /**
     * Receives taps on the custom board buttons only; real platform shares report through
     * umShareListener and never reach this callback.
     */
    public interface ShareListener {
        public void onResult(CustomMedia media);
    }

    public enum CustomMedia {
        FRIEND, REPORT, FAVORITE
    }

    /**
     * These keywords are passed to addButton in initShareboard, and onclick compares
     * snsPlatform.mKeyword against them, so the two uses must stay in step.
     */
    private final String CustomFRIEND = "umeng_friend";
    private final String CustomREPORT = "umeng_favorite";
    private final String CustomFAVORITE = "umeng_favorite";

    /**
     * Cast to Activity in both initShareboard and onclick, so a non-Activity Context throws
     * ClassCastException as soon as the board is opened.
     */
    private Context mContext;
    private ShareItem shareItem;
    private ShareListener listener;
    private int mType;

    /**
     * Only constructs the handler; nothing is shown until openSharboard is called on the result.
     */
    public static ShareHander openShare(Context context, ShareItem shareItem, ShareListener listener) {
        return new ShareHander(context, shareItem, listener);
    }

    public ShareHander(Context context, ShareItem shareItem, ShareListener listener) {
        this.mContext = context;
        this.shareItem = shareItem;
        this.listener = listener;
    }

    /*** 释放 */
    public void releaseHander() {
        // Releases the UMShareAPI instance tied to mContext; the handler should not be used to
        // share after this.
        UMShareAPI.get(mContext).release();
    }

    /*** 打开分享面版*/
    public void openSharboard() {
        initShareboard();
    }

    /**
     * 将Activity返回结果交给友盟分享处理
     */
    public void shareResultWithActivity(int requestCode, int resultCode, Intent data) {
        // The SDK delivers results from the platform screens it launches through this call, so
        // umShareListener depends on the host Activity forwarding its onActivityResult here.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null SHARE_MEDIA marks a custom button added with addButton rather than a real
            // platform, so the keyword decides the result.
            if (share_media == null) {
                // FRIEND is the fallback when the keyword matches neither comparison below.
                CustomMedia media = CustomMedia.FRIEND;
                if (snsPlatform.mKeyword.equals(CustomFAVORITE)) {
                    media = CustomMedia.FAVORITE;
                } else if (snsPlatform.mKeyword.equals(CustomREPORT)) {
                    media = CustomMedia.REPORT;
                }
                // With no listener set, custom-button taps are silently ignored.
                if (listener != null) {
                    listener.onResult(media);
                }
            } else {
                // Falls back to the bundled app icon when Utils.isTextEmptyNull reports the item's
                // image URL as empty; otherwise the remote image is used as the thumbnail.
                UMImage image = Utils.isTextEmptyNull(shareItem.getImageUrl()) ? new UMImage(mContext,
                        R.drawable.icon_shareapp) : new UMImage(mContext, shareItem.getImageUrl());
                UMWeb web = new UMWeb(shareItem.getUrl());
                // getTitle and getContent return fixed default texts when the item's fields are
                // null, so the card never gets a null title or description.
                web.setTitle(shareItem.getTitle());
                web.setThumb(image);
                web.setDescription(shareItem.getContent());
                // A fresh ShareAction is built for each tap, targeting only the chosen platform,
                // with umShareListener as its result callback.
                new ShareAction((Activity) mContext).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
            }
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a reported success triggers shareOutstation; an error or a cancel shows a toast
            // and records nothing.
            ToastUtils.toastS(mContext.getString(R.string.share_succeed));
            shareOutstation();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The SDK's error message is appended directly to the localized failure text.
            ToastUtils.toastS(mContext.getString(R.string.share_error) + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.toastS(R.string.share_user_cancel);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Sets up the board: header and indicator hidden, platforms chosen by app variant, custom
     * buttons by item type, then the click callback, then open.
     */
    private void initShareboard() {

        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        ShareAction action = new ShareAction((Activity) mContext);
        // The isHSEJ variant offers five platforms; otherwise only the two WeChat targets appear.
        if (DataLoader.getInstance().isHSEJ()) {
            action.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        } else {
            action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        // Share_Infomation gets the favorite and friend buttons, Share_Services gets friend only,
        // and every other type gets no custom buttons; a null type throws NullPointerException
        // here.
        switch (shareItem.getType()) {
            case Share_Infomation:
                action.addButton(mContext.getString(R.string.umeng_favorite), CustomFAVORITE,
                        "umeng_socialize_collection_on", "umeng_socialize_collection_on");
                action.addButton(mContext.getString(R.string.umeng_friend), CustomFRIEND, "umeng_socialize_friend_on",
                        "umeng_socialize_friend_on");
                break;
            case Share_Services:
                action.addButton(mContext.getString(R.string.umeng_friend), CustomFRIEND, "umeng_socialize_friend_on",
                        "umeng_socialize_friend_on");
                break;
            default:
                break;
        }
        // The callback must be attached before open(config), or taps would not reach onclick.
        action.setShareboardclickCallback(shareBoardlistener);
        action.open(config);
    }

    /*** 同步到分站 */
    private void shareOutstation() {
        // Sends the share record to the server through DataLoader with no result callback;
        // resourceType takes the item's ShareType value, and resourceId is whatever setResource
        // last stored, possibly null.
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("operation", 5);
        postParams.put("resourceType", shareItem.getType());
        postParams.put("resourceId", shareItem.getResourceId());
        postParams.put("xps_clientcode", "hsej");
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserShare, postParams, null);
    }
}
