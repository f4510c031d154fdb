package com.hs.zhhs.common;

/**
 * 通过 ZCRxBus 发送的通知事件。type 为事件码（如 10001 登录成功、10002 退出登录、10004 刷新用户信息、
 * 10005 需要重新登录、10006 刷新首页），object 为随事件带的数据，可为 null。
 */
public class NoticeEvent {

    private int type;
    private Object object;

    public NoticeEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    /**
     * 按接收处需要的类型取出数据，类型不符时抛 ClassCastException
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject() {
        return (T) object;
    }
}
