/*
 * Paged message list: data holds one page of Items and hasNext tells whether another page follows.
 * Each Item carries subject, content, a read flag and two times, plus the fields that decide what
 * a tap opens: redirect, redirectType, loginType and autoRedirect.
 */
package com.hs.zhhs.channel.mine.emtity;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 消息列表，分页
 */
public class MessageEntity extends HttpItem {

    /**
     * Null when the response has no list.
     */
    private List<Item> data;
    private boolean hasNext;// 是否还有下一页

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * 一条消息。redirect 为要打开的地址，redirectType 为 MESSAGE 时只是文字消息；
     * autoRedirect 为 true 时点击直接打开 redirect
     */
    public static class Item {
        /**
         * Message id, kept as a string.
         */
        private String recId;
        private String typeId;// OA、ORDER、MAIL、SYSTEM
        private String subject;
        private String content;
        private String redirect;
        private String redirectType;
        /**
         * Login requirement for opening redirect; under ClientHelper's rules empty or NONE means
         * no login.
         */
        private String loginType;
        /**
         * False when not filled, so a tap does not open redirect directly.
         */
        private boolean autoRedirect;
        private boolean read;// 是否已读
        /**
         * Raw milliseconds for ordering or formatting, while createdDate is already text, so the
         * two need not match in format.
         */
        private long receiptDate;// 接收时间，毫秒
        private String createdDate;// 显示用的时间

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRedirect() {
            return redirect;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public String getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(String redirectType) {
            this.redirectType = redirectType;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public boolean isAutoRedirect() {
            return autoRedirect;
        }

        public void setAutoRedirect(boolean autoRedirect) {
            this.autoRedirect = autoRedirect;
        }

        public boolean getRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public long getReceiptDate() {
            return receiptDate;
        }

        public void setReceiptDate(long receiptDate) {
            this.receiptDate = receiptDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }
    }
}
