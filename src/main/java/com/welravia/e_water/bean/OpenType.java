/*
 * Describes one way of starting a machine as a Serializable object. It holds the start type code,
 * a display name and the address to jump to. All three fields are Strings and stay null until
 * their setters run.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 启机方式
 */
public class OpenType implements Serializable {

    private String openType;    // 启机方式
    private String typeName;    // 类型名（启机方式）
    private String openUrl;     // 对应跳转地址

    public OpenType() {
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
