/*
 * Extends HttpItem with a single comment Data payload, exposed through a getter and setter.
 */
package com.hs.zhhs.common.widget.read;

import com.hs.zhhs.common.http.HttpItem;

public class CommentReply extends HttpItem {

    private CommentItem.Data data;

    public CommentItem.Data getData() {
        return data;
    }

    public void setData(CommentItem.Data data) {
        this.data = data;
    }

}
