/*
 * Immutable parameters for posting a comment: the comment type, the text and the ID of the item
 * commented on, built only through the nested Builder. For the same source tags, getType yields
 * the same two values as CommentListParams.getType.
 */
package com.hs.zhhs.common.emtity.params;

/**
 * 提交评论对象
 */
public class CommonSaveCommentParams {
    public static String TYPE_INFORMATION_COMMENT = "informationComment";
    public static String TYPE_YOUTHMSG_COMMENT = "youthMsgComment";

    /**
     * FROM_INFO gives informationComment, FROM_YOUTH gives youthMsgComment, and anything else
     * gives the empty string; a null tag throws from the switch.
     */
    public static String getType(String sourceType){
        switch (sourceType){
            case "FROM_INFO":{
                return TYPE_INFORMATION_COMMENT;
            }
            case "FROM_YOUTH":{
                return TYPE_YOUTHMSG_COMMENT;
            }
        }
        return "";
    }

    private final String commentType;

    private final String content;
    private final String id;

    private CommonSaveCommentParams(Builder builder) {
        commentType = builder.commentType;
        content = builder.content;
        id = builder.id;
    }

    public String getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * Fields left unset are passed on as null.
     */
    public static final class Builder {
        private String commentType;
        private String content;
        private String id;

        public Builder commentType(String val) {
            commentType = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public CommonSaveCommentParams build() {
            return new CommonSaveCommentParams(this);
        }
    }
}
