/*
 * Gives subclasses opt-in EventBus delivery: a subclass overrides isRegisterEventBus to return
 * true and receiveEvent to act on the code. Registration lasts from onCreate to onDestroy, and
 * onEventBusCome forwards every posted Event on the main thread.
 */
package com.welravia.e_water.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welravia.e_water.event.Event;
import com.welravia.e_water.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面基类：isRegisterEventBus 返回 true 的页面在存活期间注册 EventBus，事件交给 receiveEvent
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // isRegisterEventBus must give the same answer here as in onCreate, or the activity stays
        // registered after it is destroyed.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        receiveEvent(event);
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 收到事件，按 event.getCode() 处理
     */
    protected void receiveEvent(Event event) {
    }
}
