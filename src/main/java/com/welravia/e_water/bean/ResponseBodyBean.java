/*
 * Reply with no payload; code is text, so test success with "200".equals(code).
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 无数据的接口返回：code 为 "200" 时成功
 */
public class ResponseBodyBean implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
