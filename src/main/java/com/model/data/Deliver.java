/*
 * Mutable holder for one delivery destination. It can be built empty and filled through setters,
 * or filled at once through the four-argument constructor.
 */
package com.model.data;

/**
 * 收货信息：地址、收货人、电话、楼栋
 */
public class Deliver {
    private String address;
    private String name;
    private String phone;
    private String building;

    /**
     * Leaves all four fields null until the setters run.
     */
    public Deliver() {
    }

    public Deliver(String address, String name, String phone, String building) {
        this.address = address;
        this.name = name;
        this.phone = phone;
        this.building = building;
    }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getBuilding() { return building; }
    public void setBuilding(String building) { this.building = building; }
}
