/*
 * Mutable parameters for cancelling several collections at once: a collection type, for which the
 * class defines informationCollection, and all target IDs held in one string set through plain
 * setters.
 */
package com.hs.zhhs.common.emtity.params;

public class CommonBatchCancelCollectionParams {
    public static final String TYPE_INFORMATIONCOLLECTION = "informationCollection";
    private String collectionType;
    private String ids;

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

}
