/*
 * Holds one water machine's data as a Serializable object. It stores the serial number, the code,
 * the rate and price for each of the two water kinds, the online status, and which money type each
 * kind is paid in. Rates are Integer, while prices are kept as Strings. The two money type fields
 * have getters but no setters here, so only code that writes the fields directly can fill them.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 设备信息
 */
public class MachineInfo implements Serializable {

    private String sn;                  // 设备SN
    private String code;                // 二维码
    private Integer priceOneRoad;       // 金米+银米总费率：普通水
    private String pureWaterMoney;      // 普通水price

    private Integer priceTwoRoad;       // 金米+银米总费率：富氢水
    private String hydrogenWaterMoney;  // 富氢水price

    private Integer offlineStatus;      // 在线状态
    private Integer hydrogenMoneyType;  // 富氢水是金米还是银米  金米:0 银米:1
    private Integer pureMoneyType;      // 普通水是金米还是银米


    /**
     * The public no-argument constructor leaves every field null, and any field that is never set
     * keeps that value.
     */
    public MachineInfo() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPureWaterMoney() {
        return pureWaterMoney;
    }

    public void setPureWaterMoney(String pureWaterMoney) {
        this.pureWaterMoney = pureWaterMoney;
    }

    public String getHydrogenWaterMoney() {
        return hydrogenWaterMoney;
    }

    public void setHydrogenWaterMoney(String hydrogenWaterMoney) {
        this.hydrogenWaterMoney = hydrogenWaterMoney;
    }

    public Integer getOfflineStatus() {
        return offlineStatus;
    }

    public void setOfflineStatus(Integer offlineStatus) {
        this.offlineStatus = offlineStatus;
    }

    public Integer getPriceOneRoad() {
        return priceOneRoad;
    }

    public void setPriceOneRoad(Integer priceOneRoad) {
        this.priceOneRoad = priceOneRoad;
    }

    public Integer getPriceTwoRoad() {
        return priceTwoRoad;
    }

    public void setPriceTwoRoad(Integer priceTwoRoad) {
        this.priceTwoRoad = priceTwoRoad;
    }

    /**
     * May be null when the field was never filled; the value 0 or 1 picks the currency as noted on
     * the field.
     */
    public Integer getHydrogenMoneyType() {
        return hydrogenMoneyType;
    }

    /**
     * May be null when the field was never filled, because no setter exists in this class.
     */
    public Integer getPureMoneyType() {
        return pureMoneyType;
    }
}
