package com.model;

/**
 * 资讯、活动、帖子等页面之间的消息，与 EventManager 用法相同但是另一组消息（what 的含义各自约定，
 * 例如 what 为 2 时 obj[0] 是资源的新评论数），所以是另一个实例。
 */
public class NewPhaseMessageManager extends EventManager {
    private static final NewPhaseMessageManager mInstance = new NewPhaseMessageManager();

    public static NewPhaseMessageManager getInstance() {
        return mInstance;
    }
}
