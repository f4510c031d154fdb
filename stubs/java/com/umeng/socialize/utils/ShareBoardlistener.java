// Stand-in for Umeng share / social login (com.umeng.socialize), not the real library: own code
// written from the callers in com.model.ShareHander, with only what they use.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/** A tap on the share board: media is the platform, or null for a button added with addButton. */
public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media);
}
