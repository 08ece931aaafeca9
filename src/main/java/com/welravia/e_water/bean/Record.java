/*
 * One balance-change entry read from the server. money is kept as text while the balances are
 * numeric. Any boxed field is null when the reply leaves its key out, so callers check before
 * unboxing. Gson matches fields to JSON keys by name.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 充值、消费、收入记录
 */
public class Record implements Serializable {

    private String message;                     // 记录标题
    private String money;                       // 金额
    private Integer moneyType;                  // 金米:0 银米:1
    private Double totalAmountAfterRecharge;    // 金米余额
    private Integer silverBalance;              // 银米余额
    private String code;                        // 设备二维码
    private String updateTime;                  // 时间

    public String getMessage() {
        return message;
    }

    public String getMoney() {
        return money;
    }

    public Integer getMoneyType() {
        return moneyType;
    }

    public Double getTotalAmountAfterRecharge() {
        return totalAmountAfterRecharge;
    }

    public Integer getSilverBalance() {
        return silverBalance;
    }

    public String getCode() {
        return code;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
