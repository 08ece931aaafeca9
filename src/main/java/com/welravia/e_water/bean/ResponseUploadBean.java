/*
 * Upload reply; url is null when the reply carries no url key.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 文件上传结果
 */
public class ResponseUploadBean implements Serializable {

    private String url;     // 文件访问地址

    public String getUrl() {
        return url;
    }
}
