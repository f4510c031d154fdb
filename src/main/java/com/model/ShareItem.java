/*
 * Holds the content of one share (type, title, text, image, resource ids) and derives the link
 * that ShareHander puts into the web card. The constructor and setResource both recompute the link
 * from the current type and resource fields, while setType and setUrl store values without
 * recomputing. The title and content getters substitute fixed default texts for null.
 */
package com.model;

import org.json.JSONObject;

/**
 * 分享请求体 分享类型
 */
public class ShareItem {
    /**
     * Selects how updateShareTargetUrl builds the link and which custom buttons ShareHander adds
     * to the board.
     */
    public enum ShareType {
        Share_APP, Share_Post, Share_Infomation, Share_Services, Share_GroupBuying, Share_AboutHS, Share_Integral,
        Share_URL, Share_Electronic_Invoice
    }

    private String resourceType;
    private String resourceId;
    private String title;
    private String content;
    private String imageUrl;
    private ShareType type;
    private String url;

    /**
     * 分享请求体 (分享链接将会跟随 resourceType、resourceId改变)
     * @param type 分享类型
     * @param shareTitle 分享标题
     * @param shareDetail 分享内容
     * @param shareImageUrl 分享主图
     */
    public ShareItem(ShareType type, String shareTitle, String shareDetail, String shareImageUrl) {
        this.type = type;
        title = shareTitle;
        content = shareDetail;
        imageUrl = shareImageUrl;
        // The link is computed before any resource is known, so a resource-based type such as
        // Share_Post first gets Configs.ShareTargetUrl +
        // "resourceType=null&resourceId=null&xps_clientcode=hsej" until setResource is called.
        updateShareTargetUrl();
    }

    public void setResource(String resourceType, String resourceId) {
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        // Recomputes the link so it reflects the new resource fields; for the resource-based types
        // the old value is replaced entirely.
        updateShareTargetUrl();
    }

    /**
     * Does not recompute the link; call setResource afterwards if the link should follow the new
     * type.
     */
    public void setType(ShareType type) {
        this.type = type;
    }

    public ShareType getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        // Only null is replaced by the default; an empty string is returned as is.
        return title == null ? "你好！华商" : title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content == null ? "点击查看详情" : content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Stored exactly as given, without the client-code suffix, and overwritten by any later
     * setResource that reassigns the link.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * 根据当前类型、资源标志，得到分享链接
     */
    private void updateShareTargetUrl() {
        // A null type throws NullPointerException here, so the constructor cannot be given a null
        // ShareType.
        switch (type) {
            case Share_GroupBuying:
            case Share_Services:
            case Share_Infomation:
            case Share_Post:
                url = Configs.ShareTargetUrl + "resourceType=" + resourceType + "&resourceId=" + resourceId;
                break;
            case Share_APP:
            case Share_AboutHS:
                JSONObject config = DataLoader.getInstance().getSettingConfig();
                // If the setting config is missing or lacks the key, the link keeps its previous
                // value, which is null right after construction.
                if (config != null && config.has("android_download_url")) {
                    url = config.optString("android_download_url");
                }
                break;
            case Share_URL:
                break;
            case Share_Integral:
                break;
            case Share_Electronic_Invoice:
                break;
        }
        // Applied to every type except Share_Electronic_Invoice, but only when url is non-null;
        // Share_URL, Share_Integral and Share_Electronic_Invoice leave url unchanged here.
        if (type != ShareType.Share_Electronic_Invoice && url != null) {
            url += "&xps_clientcode=hsej";
        }
    }

}
