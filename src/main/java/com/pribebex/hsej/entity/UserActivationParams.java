/*
 * Carries activation data from step to step as a Serializable extra. The Builder sets the
 * first-step fields once, and phone, srand and code have public setters for the later step. The
 * fixed serialVersionUID keeps serialized instances readable while the class stays compatible.
 */
package com.pribebex.hsej.entity;

import java.io.Serializable;

/**
 * 账号激活三步之间传递的资料：第一步的学号/工号、姓名、身份证号，第二步补上手机号、图片验证码和短信验证码。
 */
public class UserActivationParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private String no;
    private String name;
    private String sfzh;
    private String phone;
    private String srand;
    private String code;

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getSfzh() {
        return sfzh;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSrand() {
        return srand;
    }

    public void setSrand(String srand) {
        this.srand = srand;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class Builder {
        /**
         * Each Builder wraps one instance, and build returns that same object, not a copy. Calling
         * build twice gives the same instance, and builder calls made after build still change it.
         */
        private final UserActivationParams mParams = new UserActivationParams();

        public Builder no(String no) {
            mParams.no = no;
            return this;
        }

        public Builder name(String name) {
            mParams.name = name;
            return this;
        }

        public Builder sfzh(String sfzh) {
            mParams.sfzh = sfzh;
            return this;
        }

        public UserActivationParams build() {
            return mParams;
        }
    }
}
