/*
 * Generic envelope filled by Gson; T is the payload type, and data stays null when the reply has
 * no data key.
 */
package com.welravia.e_water.service;

/**
 * 接口统一返回：code 为 "200" 时成功，data 为结果
 */
public class HttpResponse<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
