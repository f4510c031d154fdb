/*
 * Response model nested three levels deep: the HttpItem subclass holds result, result holds
 * replyList, and each reply holds its user. It has only getters and setters with no logic. A
 * nested object or list stays null until it is set, so callers check each level before reading the
 * next.
 */
package com.hs.zhhs.common.widget.read;

import com.hs.zhhs.common.http.HttpItem;

import java.util.List;

/**
 * 一条评论的回复列表
 */
public class CommentBean extends HttpItem {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * A static nested class, so it can be created without an outer CommentBean instance.
     */
    public static class Result {
        /**
         * Null until set; the getter returns it as is, without copying or defaulting to an empty
         * list.
         */
        private List<ReplyList> replyList;

        public List<ReplyList> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyList> replyList) {
            this.replyList = replyList;
        }

        /**
         * 一条回复
         */
        public static class ReplyList {
            private String content;
            private long time;// 回复时间，毫秒
            private User user;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public User getUser() {
                return user;
            }

            public void setUser(User user) {
                this.user = user;
            }

            /**
             * 回复人
             */
            public static class User {
                private String name;
                private String portrait;// 头像地址
                /**
                 * Stored as a plain string; nothing here interprets its values.
                 */
                private String type;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPortrait() {
                    return portrait;
                }

                public void setPortrait(String portrait) {
                    this.portrait = portrait;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
