/*
 * One page of records: list holds only this page and total counts every record, so more pages
 * remain while the count fetched is below total.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 记录分页
 */
public class UserRecord implements Serializable {

    private Integer total;          // 记录总数
    private List<Record> list;      // 本页记录

    public Integer getTotal() {
        return total;
    }

    public List<Record> getList() {
        return list;
    }
}
