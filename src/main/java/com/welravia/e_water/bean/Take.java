/*
 * One task row. taskStatus 1 marks it done and taskStatusName is the text for its button. The
 * fields are boxed and may be null, so compare taskStatus with equals.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 任务
 */
public class Take implements Serializable {

    private Integer taskNum;            // 任务编号
    private String subtitle;            // 任务说明
    private Integer taskStatus;         // 任务状态  1:已完成
    private String taskStatusName;      // 状态名称（按钮文字）

    public Integer getTaskNum() {
        return taskNum;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public String getTaskStatusName() {
        return taskStatusName;
    }
}
