/*
 * Response model for user info: it inherits code and message from HttpItem and adds the user
 * record as data, whose nested Item is a plain bean with a getter and setter for every field. Gson
 * fills the fields by matching their names against the response JSON, so renaming or retyping a
 * field changes what gets parsed and what the stored copy holds.
 */
package com.hs.zhhs.common.emtity;

import com.hs.zhhs.common.http.HttpItem;

/**
 * 用户信息。Item 也会以 JSON 形式保存在本地，见 HttpClient.setUserInfo
 */
public class UserInfo extends HttpItem {

    /**
     * Stays null when the response JSON has no data field, so callers check it before reading any
     * Item field.
     */
    private Item data;

    public Item getData() {
        return data;
    }

    public void setData(Item data) {
        this.data = data;
    }

    /**
     * Every field is a String apart from the wechat flag, so values such as level and the card
     * numbers are kept as text; nothing here parses or validates them.
     */
    public static class Item {
        private String userId;
        private String phone;
        private String nickname;// 昵称
        /**
         * nickname and name are separate fields, the display name and the real name, and either
         * can be null while the other is set.
         */
        private String name;// 姓名
        private String avatarUrl;
        private String level;
        private String privacyCardNo;// 隐私卡号
        private String credentialNo;// 证件号
        private String cardNo;// 卡号
        private String collegeName;// 学校
        private String facultyName;// 院系
        private String majorName;// 专业
        private String clazzName;// 班级
        /**
         * A null status, as from a response without this field, falls into the unverified case
         * too, so a check should compare against the three listed values.
         */
        private String verifyStatus;// VERIFIED、VERIFYING、FAILED，其他为未认证
        private String identity;// 当前身份
        private String party;// 当前身份所属组织，如 学校/学院/班级
        /**
         * A primitive boolean, so when the JSON has no wechat field it stays false, which reads
         * the same as not bound.
         */
        private boolean wechat;// 是否已绑定微信

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getPrivacyCardNo() {
            return privacyCardNo;
        }

        public void setPrivacyCardNo(String privacyCardNo) {
            this.privacyCardNo = privacyCardNo;
        }

        public String getCredentialNo() {
            return credentialNo;
        }

        public void setCredentialNo(String credentialNo) {
            this.credentialNo = credentialNo;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCollegeName() {
            return collegeName;
        }

        public void setCollegeName(String collegeName) {
            this.collegeName = collegeName;
        }

        public String getFacultyName() {
            return facultyName;
        }

        public void setFacultyName(String facultyName) {
            this.facultyName = facultyName;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public String getClazzName() {
            return clazzName;
        }

        public void setClazzName(String clazzName) {
            this.clazzName = clazzName;
        }

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(String verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getParty() {
            return party;
        }

        public void setParty(String party) {
            this.party = party;
        }

        public boolean isWechat() {
            return wechat;
        }

        public void setWechat(boolean wechat) {
            this.wechat = wechat;
        }
    }
}
