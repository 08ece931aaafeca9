/*
 * Profile and balances as the server returns them, filled by Gson by field name. money arrives as
 * text, silverMoney as an Integer and userId as a Long. Every number is boxed, so a key missing
 * from the reply leaves null, which must be checked before unboxing.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    private Long userId;            // 用户id
    private String nickname;        // 昵称
    private Integer age;
    private String sex;             // 男:01 女:02
    private String address;
    private String logoImgUrl;      // 头像
    private String icCardId;        // IC卡号
    private Integer userLevel;      // 会员等级
    private String money;           // 金米
    private Integer silverMoney;    // 银米

    public Long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public String getIcCardId() {
        return icCardId;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public String getMoney() {
        return money;
    }

    public Integer getSilverMoney() {
        return silverMoney;
    }
}
