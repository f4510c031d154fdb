/*
 * Immutable pair of a picture's position and its Base64 text, both fixed in the constructor with
 * no setters to change them afterwards.
 */
package com.common.entity;

/**
 * 待上传的一张图片：它在所选图片列表中的位置和它的 Base64。
 */
public class UploadPhotoBean {
    private final int index;
    private final String base64Str;

    public UploadPhotoBean(int index, String base64Str) {
        this.index = index;
        this.base64Str = base64Str;
    }

    public int getIndex() {
        return index;
    }

    public String getBase64Str() {
        return base64Str;
    }
}
