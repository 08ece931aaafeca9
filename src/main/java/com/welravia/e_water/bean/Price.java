/*
 * One membership tier from the server, filled by Gson by field name. isBuy is boxed, so compare it
 * with equals or check it for null before unboxing.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 会员身份（充值档位）
 */
public class Price implements Serializable {

    private String levelName;       // 等级名称
    private Double levelMoney;      // 充值金额
    private String message;         // 档位说明
    private Integer isBuy;          // 1:可购买的下一等级（充值页选中并按此价格支付）

    public String getLevelName() {
        return levelName;
    }

    public Double getLevelMoney() {
        return levelMoney;
    }

    public String getMessage() {
        return message;
    }

    public Integer getIsBuy() {
        return isBuy;
    }
}
