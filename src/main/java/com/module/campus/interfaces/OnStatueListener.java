/*
 * Lets the tile grid ask whether a service may change selection.
 */
package com.module.campus.interfaces;

import com.module.home.ServiceEntity;

public interface OnStatueListener {
    public boolean select(ServiceEntity serviceEntity);
    public boolean unSelect(ServiceEntity serviceEntity);
}
