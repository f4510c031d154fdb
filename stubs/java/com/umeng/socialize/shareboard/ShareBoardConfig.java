// Stand-in for Umeng share / social login (com.umeng.socialize), not the real library: own code
// written from the callers in com.model.ShareHander, with only what they use.
package com.umeng.socialize.shareboard;

/** How the share board looks; the stand-in's board has no title or page indicator to switch. */
public class ShareBoardConfig {
    public ShareBoardConfig setTitleVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }
}
