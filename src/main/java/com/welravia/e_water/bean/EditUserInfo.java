/*
 * Request body for editing a profile. Gson writes fields by name, so renaming one changes its JSON
 * key; fields never set stay null.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 修改个人信息的提交内容
 */
public class EditUserInfo implements Serializable {

    private String nickname;
    private Integer age;
    /**
     * Holds the codes "01" or "02", not words.
     */
    private String sex;             // 男:01 女:02
    private String address;
    private String logoImgUrl;      // 头像

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLogoImgUrl(String logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }
}
