/*
 * Wraps the list of the user's frequent services, each a ServiceEntity.
 */
package com.module.campus.entity;

import com.module.home.ServiceEntity;

import java.util.List;

/**
 * CAMPUSCOMMON_LIST 的返回：我的常用服务
 */
public class CommonListEntity {
    private List<ServiceEntity> items;

    public List<ServiceEntity> getItems() {
        return items;
    }
}
