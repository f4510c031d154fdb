/*
 * Lets a host accept or refuse adding a service to, or removing it from, the home page.
 */
package com.hs.zhhs.channel.campus.adapter;

import com.hs.zhhs.channel.home.entity.ServiceEntity;

public interface OnStatueListener {

    boolean select(ServiceEntity serviceEntity);

    boolean unSelect(ServiceEntity serviceEntity);
}
