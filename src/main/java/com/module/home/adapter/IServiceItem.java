/*
 * Describes a service entry: local image resource, image URL, name and type.
 */
package com.module.home.adapter;

public interface IServiceItem {

    int getImageResId();
    String getImage();
    String getName();
    String getServiceType();
}
