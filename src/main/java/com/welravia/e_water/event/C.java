/*
 * Integer event codes carried by Event objects; HomeFragment reloads on HOME and sends TAKE before
 * switching to its second navigation tab.
 */
package com.welravia.e_water.event;

public final class C {

    /**
     * 事件码
     */
    public static final class EventCode {
        public static final int HOME = 0x222222;
        public static final int LEVEL = 0x111111;
        public static final int MINE = 0x333333;
        public static final int TAKE = 0x666666;
        public static final int PRIVACY = 0x555555;
        public static final int AGREEMENT = 0x444444;
    }

}
