// Stand-in for Umeng share / social login (com.umeng.socialize), not the real library: own code
// written from the callers in com.hs.zhhs (UmengUtils) and com.model.ShareHander, with only what they use.
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by its URL. */
public class UMImage {

    private final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }

    /** An image of the app's own resources (no URL). */
    public UMImage(Context context, int resId) {
        mUrl = null;
    }

    public String getImageUrl() {
        return mUrl;
    }
}
