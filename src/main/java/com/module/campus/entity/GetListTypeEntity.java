/*
 * Two-level list of categories, each with a display name and its own ServiceEntity list in
 * campusServer.
 */
package com.module.campus.entity;

import com.module.home.ServiceEntity;

import java.util.List;

/**
 * CampusGetListTypes、CAMPUSCOMMON_TOADD 的返回：服务分类，各带其服务
 */
public class GetListTypeEntity {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private int id;
        private String name;
        private List<ServiceEntity> campusServer;

        public String getName() {
            return name;
        }

        /**
         * Returns the stored list object itself, not a copy, so changes to it show through this
         * entity.
         */
        public List<ServiceEntity> getCampusServer() {
            return campusServer;
        }
    }
}
