/*
 * Public-field holder for one login; userType starts at 1 unless assigned.
 */
package com.model;

/**
 * 保存的登录参数（见 SharedPreferenceHandler.saveLoginParams）
 */
public class LoginParamsItem {
    public String userAccount;
    public String userPassword;
    public int userType = 1;
}
