/*
 * Holds one section of service tiles: a type key that decides how the section is shown, a display
 * name, a flag for the "more" link that defaults to true, and the tiles. The list is the one
 * passed in, not a copy, so setEditable and setSelected change the caller's ServiceEntity objects
 * in place.
 */
package com.module.campus.entity;

import com.hs.zhhs.common.utils.Utils;
import com.module.home.ServiceEntity;

import java.util.ArrayList;
import java.util.List;

public class CampusServiceEntity {
    private List<ServiceEntity> mEntityList = new ArrayList<>();
    private String type;
    private String mName;
    private boolean showMore = true;

    public CampusServiceEntity(String type, List<ServiceEntity> entityList, String name ) {
        this.type = type;
        mEntityList = entityList;
        mName = name;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setEditable() {
        if (Utils.isNotEmpty(mEntityList)) {
            for (ServiceEntity entity : mEntityList) {
                entity.setEditable(true);
            }
        }
    }

    /**
     * Marks each tile whose id matches one in selectList. It only ever sets the flag to true and
     * never clears earlier selections. Ids with no matching tile are ignored.
     */
    public void setSelected(List<ServiceEntity> selectList) {
        if (Utils.isNotEmpty(selectList)) {
            for (int i = 0; i < selectList.size(); i++) {
                ServiceEntity entity = selectList.get(i);
                if (Utils.isNotEmpty(mEntityList)) {
                    for (int j = 0; j < mEntityList.size(); j++) {
                        if (mEntityList.get(j).getId() == entity.getId()) {
                            mEntityList.get(j).setSelected(true);
                        }
                    }
                }
            }
        }
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ServiceEntity> getEntityList() {
        return mEntityList;
    }

    public void setEntityList(List<ServiceEntity> entityList) {
        mEntityList = entityList;
    }

    /**
     * These type keys are read by CampusServiceListView.setData. HOT_SERVER and HOT_WORK set the
     * hot type used by the "more" link, and COMMON_LIST appends an add tile.
     */
    public static final String SERVICE_LIST = "service_list";
    public static final String HOT_SERVER = "hotServer";
    public static final String HOT_WORK = "hotWork";
    public static final String COMMON_LIST = "common_list";
    public static final String HOT_VIDEO = "hotVideo";

    public static final String HOT_SERVER_TYPE = "hotServerType";

}
