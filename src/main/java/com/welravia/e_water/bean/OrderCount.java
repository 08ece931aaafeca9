/*
 * Holds the same three order counts as MachineOrderCount, but as boxed Integers, so a count that
 * was never filled reads as null. A caller must null-check a count before unboxing it into an int.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 消费列表数量统计
 */
public class OrderCount implements Serializable {


    private Integer orderCount;

    private Integer pureWaterCount;

    private Integer richWaterCount;

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getPureWaterCount() {
        return pureWaterCount;
    }

    public void setPureWaterCount(Integer pureWaterCount) {
        this.pureWaterCount = pureWaterCount;
    }

    public Integer getRichWaterCount() {
        return richWaterCount;
    }

    public void setRichWaterCount(Integer richWaterCount) {
        this.richWaterCount = richWaterCount;
    }
}
