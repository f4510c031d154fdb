/*
 * Carries the address-list reply as a list of AddressBean. Each entry holds contact data plus two
 * mutable flags, mark and selected.
 */
package com.module.life.bean;

import java.util.List;

/**
 * 收货地址列表（UserAddressListUserAddress）；mark 1 为默认地址，selected 为结算页当前选中的地址（仅本地）
 */
public class SiteBean {
    private List<AddressBean> items;

    public List<AddressBean> getItems() { return items; }

    public static class AddressBean {
        private long id;
        private String name;
        private String phone;
        private String address;
        private String building;
        /**
         * An int code; setMark lets the list move the default locally, for example by setting 1 on
         * the newly chosen address.
         */
        private int mark;
        private boolean selected;

        public long getId() { return id; }

        public String getName() { return name; }

        public String getPhone() { return phone; }

        public String getAddress() { return address; }

        public String getBuilding() { return building; }

        public int getMark() { return mark; }

        public void setMark(int mark) { this.mark = mark; }

        public boolean isSelected() { return selected; }

        /**
         * selected is changed only through this setter.
         */
        public void setSelected(boolean selected) { this.selected = selected; }
    }
}
