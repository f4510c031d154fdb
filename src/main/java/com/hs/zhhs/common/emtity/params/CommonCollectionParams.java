/*
 * Immutable parameters for a collect request, holding a collection type and an item ID. They can
 * only be built through the nested Builder, because the constructor is private.
 */
package com.hs.zhhs.common.emtity.params;

/**
 * 收藏
 */
public class CommonCollectionParams {
    public static String TYPE_INFORMATIONCOLLECTION = "informationCollection";
    public static String TYPE_YOUTHMSGCOLLECTION = "youthMsgCollection";

    /**
     * FROM_INFO gives informationCollection and FROM_YOUTH gives youthMsgCollection. Other tags
     * give the empty string, and a null tag throws NullPointerException from the switch.
     */
    public static String getType(String sourceType){
        switch (sourceType){
            case "FROM_INFO":{
                return TYPE_INFORMATIONCOLLECTION;
            }
            case "FROM_YOUTH":{
                return TYPE_YOUTHMSGCOLLECTION;
            }
        }
       return "";
    }

    private final String collectionType;
    private final String id;

    private CommonCollectionParams(Builder builder) {
        collectionType = builder.collectionType;
        id = builder.id;
    }


    public String getCollectionType() {
        return collectionType;
    }

    public String getId() {
        return id;
    }

    /**
     * Fields never set on the builder stay null in the built object.
     */
    public static final class Builder {
        private String collectionType;
        private String id;

        public Builder collectionType(String val) {
            collectionType = val;
            return this;
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public CommonCollectionParams build() {
            return new CommonCollectionParams(this);
        }
    }
}
