/*
 * Immutable parameters for a comment-list request: a comment type, an item ID and a page number.
 * They can only be created through the nested Builder, because the constructor is private. getType
 * supplies the commentType value from a source tag.
 */
package com.hs.zhhs.common.emtity.params;

/**
 * 评论 列表接口参数
 */
public class CommentListParams {

    public static String TYPE_INFORMATIONCOMMENT = "informationComment";
    public static String TYPE_YOUTHMSGCOMMENT = "youthMsgComment";

    /**
     * Maps FROM_INFO to informationComment and FROM_YOUTH to youthMsgComment. Any other tag gives
     * the empty string, and a null tag throws NullPointerException from the String switch.
     */
    public static String getType(String  sourceType){
        switch (sourceType){
            case "FROM_INFO":{
                return TYPE_INFORMATIONCOMMENT;
            }
            case "FROM_YOUTH":{
                return TYPE_YOUTHMSGCOMMENT;
            }
        }
        return "";
    }

    private final String commentType;
    private final String id;
    /**
     * Zero when the builder never set a page number.
     */
    private final int pageNo;

    private CommentListParams(Builder builder) {
        commentType = builder.commentType;
        id = builder.id;
        pageNo = builder.pageNo;
    }


    public String getCommentType() {
        return commentType;
    }

    public String getId() {
        return id;
    }

    public int getPageNo() {
        return pageNo;
    }

    public static final class Builder {
        private String commentType;
        private String id;
        private int pageNo;

        public Builder commentType(String val) {
            commentType = val;
            return this;
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder pageNo(int val) {
            pageNo = val;
            return this;
        }

        public CommentListParams build() {
            return new CommentListParams(this);
        }
    }
}
