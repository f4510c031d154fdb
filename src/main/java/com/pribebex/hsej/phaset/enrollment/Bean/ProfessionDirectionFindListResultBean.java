/*
 * Plain holder for the direction list reply. Only getters are exposed, so the fields are filled by
 * whatever deserializes the JSON, and getItems is null when the reply has no items.
 */
package com.pribebex.hsej.phaset.enrollment.Bean;

import java.util.List;

/**
 * ApiProfessionDirectionFindList 的返回：可选的专业方向（items：id 和单位名称 dwmc）
 */
public class ProfessionDirectionFindListResultBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String id;
        private String dwmc;

        public String getId() {
            return id;
        }

        public String getDwmc() {
            return dwmc;
        }
    }
}
