/*
 * Thin wrapper over the default EventBus instance.
 */
package com.welravia.e_water.utils;

import com.welravia.e_water.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 封装：页面注册后，sendEvent 发出的事件交给每个已注册页面的 receiveEvent
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so this check makes repeated
        // register calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
