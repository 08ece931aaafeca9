/*
 * Fragment counterpart of BaseActivity's EventBus opt-in. Registration lasts from onCreate to
 * onDestroy, which outlives the view. An event can arrive after onDestroyView, so receiveEvent
 * must check its views before touching them.
 */
package com.welravia.e_water.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welravia.e_water.event.Event;
import com.welravia.e_water.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：isRegisterEventBus 返回 true 时在存活期间注册 EventBus，事件交给 receiveEvent
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Must match the answer given in onCreate, or the fragment stays registered.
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
