/*
 * Holds the counts shown above the consumption list: the total number of orders and the orders for
 * each of the two water kinds. The fields are primitive ints, so any count that is never set reads
 * as 0 rather than null, unlike in OrderCount.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 消费列表上部 数量统计
 */
public class MachineOrderCount implements Serializable {

    private int orderCount;                 // 总订单数量

    private int pureWaterCount;             // 普通水订单数

    private int richWaterCount;             // 富氢水订单数

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getPureWaterCount() {
        return pureWaterCount;
    }

    public void setPureWaterCount(int pureWaterCount) {
        this.pureWaterCount = pureWaterCount;
    }

    public int getRichWaterCount() {
        return richWaterCount;
    }

    public void setRichWaterCount(int richWaterCount) {
        this.richWaterCount = richWaterCount;
    }
}
