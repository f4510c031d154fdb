/*
 * Paged comment list response. data holds one page of comments, while count and hasNext describe
 * the whole list. Each comment can carry its replies as children of the same Data type. There are
 * only getters and setters; no field is checked or derived.
 */
package com.hs.zhhs.common.widget.read;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 资讯的评论列表，分页。count 为评论总数
 */
public class CommentItem extends HttpItem {

    private List<Data> data;
    private int count;
    private boolean hasNext;// 是否还有下一页

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The getter name follows the field name hasNext, which gives isHasNext.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * 一条评论，children 为它的回复
     */
    public static class Data {
        private String recId;
        private String author;
        private String avatarUrl;
        private String content;
        private long commentDate;// 评论时间，毫秒
        private boolean writer;// 是否为当前用户发表
        private int reply;// 回复数
        /**
         * Same type as the parent, so replies could nest further; nothing here limits the depth.
         */
        private List<Data> children;
        private int expand;// 回复内容是否展开，1 展开。只在本地设置

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCommentDate() {
            return commentDate;
        }

        public void setCommentDate(long commentDate) {
            this.commentDate = commentDate;
        }

        public boolean isWriter() {
            return writer;
        }

        public void setWriter(boolean writer) {
            this.writer = writer;
        }

        public int getReply() {
            return reply;
        }

        public void setReply(int reply) {
            this.reply = reply;
        }

        public List<Data> getChildren() {
            return children;
        }

        public void setChildren(List<Data> children) {
            this.children = children;
        }

        public int getExpand() {
            return expand;
        }

        /**
         * Nothing here limits the value to 0 or 1.
         */
        public void setExpand(int expand) {
            this.expand = expand;
        }
    }
}
