/*
 * Groups a named list of services under a section type key, together with a flag for showing a
 * more button. The string constants are the type keys that can be stored in type. setSelected
 * marks entries of the held list as selected when a service with the same servId appears in the
 * given list, checking every pair of the two lists.
 */
package com.hs.zhhs.channel.campus.emtity;

import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用分类
 */
public class CampusServiceEntity extends HttpItem {

    public static final String HOT_SERVER_TYPE = "hotServerType";
    public static final String COMMON_LIST = "common_list";
    public static final String HOT_SERVER = "hotServer";
    public static final String SERVICE_LIST = "service_list";

    public static final String HOT_VIDEO = "hotVideo";
    public static final String HOT_WORK = "hotWork";

    private String type;
    private List<ServiceEntity> mEntityList = new ArrayList<>();
    private String mName;// 完整分类名称
    /**
     * Defaults to true until setShowMore(false) is called.
     */
    private boolean showMore = true;// 是否显示更多按钮


    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * Keeps the given list reference, replacing the empty default list.
     */
    public CampusServiceEntity(String mType, List<ServiceEntity> list, String name) {
        this.type = mType;
        this.mEntityList = list;
        this.mName = name;
    }

    public void setEditable() {
        if (Utils.isNotEmpty(mEntityList)) {
            for (ServiceEntity item : mEntityList) {
            }
        }
    }

    /**
     * Only ever sets selected to true, so entries not matched keep whatever flag they had; this
     * call does not clear an earlier selection. Cost is the given size times the held size: 3
     * chosen services against 20 held entries make 60 comparisons.
     */
    public void setSelected(List<ServiceEntity> list) {
        if (Utils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                ServiceEntity item = list.get(i);
                if (Utils.isNotEmpty(mEntityList)) {
                    for (int j = 0; j < mEntityList.size(); j++) {
                        if (mEntityList.get(j).getServId() == item.getServId()) {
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

    public void setType(String mType) {
        this.type = mType;
    }

    public List<ServiceEntity> getEntityList() {
        return mEntityList;
    }

    public void setEntityList(List<ServiceEntity> list) {
        this.mEntityList = list;
    }
}
