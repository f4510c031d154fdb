// Stand-in for Umeng share / social login (com.umeng.socialize), not the real library: own code
// written from the callers in com.hs.zhhs (UmengUtils) and com.model.ShareHander, with only what they use.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares a web page to a platform, or opens a share board (a list dialog of the platforms and the
 * added buttons) whose tap goes to the board listener. The platform's app is not here: the share is kept in
 * {@link #getShared()} and reported as done; without a platform or a page it is an error.
 */
public class ShareAction {

    private static final List<ShareAction> sShared = new ArrayList<>();

    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mListener;
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private final List<SnsPlatform> mButtons = new ArrayList<>();
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    /** A board button of the app's own: a tap reports it by its keyword with a null media. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        mButtons.add(new SnsPlatform(showWord, keyword));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /** Shows the board: the platforms of setDisplayList, then the added buttons. */
    public void open(ShareBoardConfig config) {
        final List<SnsPlatform> items = new ArrayList<>();
        for (SHARE_MEDIA media : mDisplayList) {
            items.add(new SnsPlatform(media.name(), media.name()));
        }
        items.addAll(mButtons);
        String[] words = new String[items.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = items.get(i).mShowWord;
        }
        new AlertDialog.Builder(mActivity).setItems(words, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mBoardListener != null) {
                    SHARE_MEDIA media = which < mDisplayList.length ? mDisplayList[which] : null;
                    mBoardListener.onclick(items.get(which), media);
                }
            }
        }).show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Shares now; the listener is called before this returns. */
    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        if (mPlatform == null || mMedia == null || mMedia.toUrl() == null) {
            if (mListener != null) {
                mListener.onError(mPlatform, new IllegalArgumentException("Nothing to share"));
            }
            return;
        }
        synchronized (sShared) {
            sShared.add(this);
        }
        if (mListener != null) {
            mListener.onResult(mPlatform);
        }
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public UMWeb getMedia() {
        return mMedia;
    }

    /** Every share made so far, oldest first. */
    public static List<ShareAction> getShared() {
        synchronized (sShared) {
            return Collections.unmodifiableList(new ArrayList<>(sShared));
        }
    }
}
