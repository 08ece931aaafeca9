/*
 * Holds a level's task reward; rewardMoney is null when the reply omits it.
 */
package com.welravia.e_water.bean;

import java.io.Serializable;

/**
 * 会员等级
 */
public class Level implements Serializable {

    private Integer rewardMoney;    // 做任务奖励的银米

    public Integer getRewardMoney() {
        return rewardMoney;
    }
}
