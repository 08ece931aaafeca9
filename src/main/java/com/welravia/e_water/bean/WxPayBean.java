/*
 * Payment parameters from the server reply, all text and read-only here. Gson matches keys by
 * exact field name, so the mixed spellings partnerid and nonceStr must stay as they are.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WxPayBean implements Serializable {

    private String partnerid;   // 商户号
    private String prepayid;    // 预支付交易会话ID
    private String nonceStr;    // 随机字符串
    private String timeStamp;   // 时间戳
    private String sign;        // 签名

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
