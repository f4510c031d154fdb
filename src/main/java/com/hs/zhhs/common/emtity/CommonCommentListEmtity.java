/*
 * Holds the fields of one comment in a comment list as plain data; only the like count and the
 * like flag have setters, so those two are the values list code can change after the entity is
 * loaded, for example when the user likes a comment.
 */
package com.hs.zhhs.common.emtity;

/**
 * 评论列表的一条评论
 */
public class CommonCommentListEmtity {

    public static class ResultBean {
        private long id;
        private String headImage;
        private String nickName;
        private String content;
        private long createDate;
        private int awesomeCount;
        private int commentIsAwesome;// 1 已点赞，0 未点赞

        public long getId() {
            return id;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getAwesomeCount() {
            return awesomeCount;
        }

        /**
         * The caller keeps this in step with commentIsAwesome; nothing here updates one when the
         * other changes.
         */
        public void setAwesomeCount(int awesomeCount) {
            this.awesomeCount = awesomeCount;
        }

        public int getCommentIsAwesome() {
            return commentIsAwesome;
        }

        public void setCommentIsAwesome(int commentIsAwesome) {
            this.commentIsAwesome = commentIsAwesome;
        }
    }
}
