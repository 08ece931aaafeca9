/*
 * Collects sign-up data across two screens for one submission. There are setters only: Gson writes
 * whatever was set and leaves the other fields null. Fields map to JSON keys by name.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 注册信息：注册页填写手机号、验证码、密码，个人信息页补全其余项后提交
 */
public class RegisterUser implements Serializable {

    /**
     * Null unless set; null fields are simply left out of the request.
     */
    private String openId;              // 微信openId
    private String mobile;
    private String code;                // 短信验证码
    private String password;
    private String confirmPassword;
    private String nickname;
    private Integer age;
    /**
     * Same codes as UserInfo.sex: "01" or "02".
     */
    private String sex;                 // 男:01 女:02
    private String address;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
