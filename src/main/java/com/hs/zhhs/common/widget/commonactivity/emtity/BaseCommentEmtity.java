/*
 * Holds the comment-related state of an item: source, id, comment count, like count, like flag and
 * collection flag. The collection flag is stored as a string, and isCollection() reads it as a
 * boolean.
 */
package com.hs.zhhs.common.widget.commonactivity.emtity;

import android.text.TextUtils;

public class BaseCommentEmtity {

    private String from;
    private String infoId;
    private int commentCount;
    private String isCollection;
    private int awesomeCount;
    /**
     * Stored as an int; no code in this class reads it as a boolean.
     */
    private int isAwesome;

    /**
     * Only the exact string "0" gives false: "1" gives true, and so does null, because
     * TextUtils.equals(null, "0") is false.
     */
    public boolean isCollection() {
        return !TextUtils.equals(isCollection, "0");
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public int getAwesomeCount() {
        return awesomeCount;
    }

    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    public int getIsAwesome() {
        return isAwesome;
    }

    public void setIsAwesome(int isAwesome) {
        this.isAwesome = isAwesome;
    }
}
