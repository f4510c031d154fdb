/*
 * Immutable parameters for a like request, holding an awesome type and an item ID and built
 * through the nested Builder. getType picks the type from two inputs. The source tag selects the
 * information or youth-message family, and the style selects liking the item itself or one of its
 * comments.
 */
package com.hs.zhhs.common.emtity.params;

import android.text.TextUtils;

/**
 * 点赞
 */
public class CommonAwesomeParams {

    /**
     * 点赞样式或类别标识
     */
    public static String SYTLE_AWESOME= "SYTLE_AWESOME";
    public static String SYTLE_COMMENT_AWESOME= "SYTLE_COMMENT_AWESOME";


    /**
     * The four values getType can return besides the empty string.
     */
    public static String TYPE_INFORMATION_AWESOME = "informationAwesome";
    public static String TYPE_INFORMATIONCOMMENT_AWESOME = "informationCommentAwesome";
    public static String TYPE_YOUTHMSG_AWESOME = "youthMsgAwesome";
    public static String TYPE_YOUTHMSG_COMMENTAWESOME = "youthMsgCommentAwesome";

    /**
     * Example: FROM_YOUTH with SYTLE_COMMENT_AWESOME gives youthMsgCommentAwesome. The style is
     * compared with TextUtils.equals, so a null style is allowed. A style matching neither
     * constant, or an unknown source, ends at the empty string, and a null source throws from the
     * switch.
     */
    public static String getType(String sourceType,String style){
        switch (sourceType){
            case "FROM_INFO":{
                if(TextUtils.equals(style,SYTLE_AWESOME))
                    return TYPE_INFORMATION_AWESOME;
                else if(TextUtils.equals(style,SYTLE_COMMENT_AWESOME))
                    return TYPE_INFORMATIONCOMMENT_AWESOME;
            }
            case "FROM_YOUTH":{
                if(TextUtils.equals(style,SYTLE_AWESOME))
                    return TYPE_YOUTHMSG_AWESOME;
                else if(TextUtils.equals(style,SYTLE_COMMENT_AWESOME))
                    return TYPE_YOUTHMSG_COMMENTAWESOME;
            }
        }

        return "";
    }

    private final String awesomeType;
    private final String id;

    private CommonAwesomeParams(Builder builder) {
        awesomeType = builder.awesomeType;
        id = builder.id;
    }


    public String getAwesomeType() {
        return awesomeType;
    }

    public String getId() {
        return id;
    }

    public static final class Builder {
        private String awesomeType;
        private String id;

        public Builder awesomeType(String val) {
            awesomeType = val;
            return this;
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public CommonAwesomeParams build() {
            return new CommonAwesomeParams(this);
        }
    }
}
