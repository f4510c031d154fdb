// Stand-in for Umeng share / social login (com.umeng.socialize), not the real library: own code
// written from the callers in com.hs.zhhs (UmengUtils), with only what they use.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shares a web page to a platform. The platform's app is not here: the share is kept in
 * {@link #getShared()} and reported as done; without a platform or a page it is an error.
 */
public class ShareAction {

    private static final List<ShareAction> sShared = new ArrayList<>();

    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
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
