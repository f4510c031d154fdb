/*
 * Immutable request parameters for the photo upload call, assembled through the nested Builder:
 * set imgStr and resourceType, then build copies both into final fields.
 */
package com.hs.zhhs.common.emtity.params;

/**
 * 上传图片接口参数
 */
public class UploadPhotoParams {

    private final String imgStr;// 图片的 Base64 字符串
    private final int resourceType;// 图片用途

    private UploadPhotoParams(Builder builder) {
        imgStr = builder.imgStr;
        resourceType = builder.resourceType;
    }

    public String getImgStr() {
        return imgStr;
    }

    public int getResourceType() {
        return resourceType;
    }

    public static final class Builder {
        private String imgStr;
        /**
         * Defaults to 0 if resourceType is never called, and build does not check that imgStr was
         * set, so an unset image leaves getImgStr returning null.
         */
        private int resourceType;

        public Builder imgStr(String val) {
            imgStr = val;
            return this;
        }

        public Builder resourceType(int val) {
            resourceType = val;
            return this;
        }

        public UploadPhotoParams build() {
            return new UploadPhotoParams(this);
        }
    }
}
