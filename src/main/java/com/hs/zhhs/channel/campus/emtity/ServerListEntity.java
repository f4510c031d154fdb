/*
 * Response model whose data is a plain list of services, read and replaced through its getter and
 * setter.
 */
package com.hs.zhhs.channel.campus.emtity;

import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 应用详情列表
 */
public class ServerListEntity extends HttpItem {
    private List<ServiceEntity> data;

    public List<ServiceEntity> getData() {
        return data;
    }

    public void setData(List<ServiceEntity> data) {
        this.data = data;
    }
}
