/*
 * Holds the result of a login as a Serializable object. It carries the token string, its expiry as
 * text, a Boolean flag for ignoring the user's IP, and profile details such as name, mobile and
 * email. Several profile fields are typed Object, so they accept any value type and a caller must
 * check or cast them before use.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 登陆token
 */
public class TokenBean implements Serializable {

    /**
     * The expiry is kept as text, so a caller must parse it before comparing it with the current
     * time.
     */
    private String accessExpire;    // token失效时间

    private String token;

    private Boolean outIpValid;     // 是否忽略用户IP

    /**
     * These Object fields take whatever value is assigned to them, for example a String or null,
     * with no type check.
     */
    private Object logoImgUrl;
    private Object accessToken;
    private String name;
    private Object openId;
    private Object onBind;
    private Object registered;
    private String mobile;
    private Object email;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessExpire() {
        return accessExpire;
    }

    public void setAccessExpire(String accessExpire) {
        this.accessExpire = accessExpire;
    }

    /**
     * Returns a boxed Boolean that may be null, so using it directly in a condition fails when the
     * flag was never set.
     */
    public Boolean getOutIpValid() {
        return outIpValid;
    }

    public void setOutIpValid(Boolean outIpValid) {
        this.outIpValid = outIpValid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns an Object, so a caller must check its type before treating the value as text.
     */
    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Object getLogoImgUrl() {
        return logoImgUrl;
    }

    public void setLogoImgUrl(Object logoImgUrl) {
        this.logoImgUrl = logoImgUrl;
    }

    public Object getOpenId() {
        return openId;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public Object getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(Object accessToken) {
        this.accessToken = accessToken;
    }

    public Object getRegistered() {
        return registered;
    }

    public void setRegistered(Object registered) {
        this.registered = registered;
    }

    public Object getOnBind() {
        return onBind;
    }

    public void setOnBind(Object onBind) {
        this.onBind = onBind;
    }

}
