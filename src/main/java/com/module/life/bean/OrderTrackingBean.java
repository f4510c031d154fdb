/*
 * Carries the order-tracking reply as a list of steps, each with a step name and its time.
 */
package com.module.life.bean;

import java.util.List;

/**
 * 订单跟踪（OrderTracking）的回复：订单的每一步（名称、时间），订单详情的状态栏弹出显示
 */
public class OrderTrackingBean {
    private List<Item> item;

    public List<Item> getItem() {
        return item;
    }

    public static class Item {
        private String trackName;
        /**
         * The time is kept as text; nothing here parses it.
         */
        private String trackTime;

        public String getTrackName() {
            return trackName;
        }

        public String getTrackTime() {
            return trackTime;
        }
    }
}
