package com.hs.zhhs.common.widget.read.Interfaces;

/**
 * 打开一个章节完成回调
 */
public interface OpenPageListener {

    /**
     * 打开章节完成
     */
    void openFinish();
}
