// Stand-in for Umeng share / social login (com.umeng.socialize), not the real library: own code
// written from the callers in com.model.ShareHander, with only what they use.
package com.umeng.socialize.shareboard;

/** One button of the share board: its word and the keyword it was added with. */
public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;

    public SnsPlatform(String showWord, String keyword) {
        mShowWord = showWord;
        mKeyword = keyword;
    }
}
