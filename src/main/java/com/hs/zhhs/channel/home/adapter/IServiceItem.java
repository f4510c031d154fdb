/*
 * Read-only view of a service entry: its type, name, image name and image resource id.
 */
package com.hs.zhhs.channel.home.adapter;

public interface IServiceItem {

    /**
     * 服务类型
     */
    String getServiceType();

    /**
     * 名称
     */
    String getName();

    /**
     * 绘制文件名
     */
    String getImage();

    int getImageResId();

}
