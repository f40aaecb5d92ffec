/*
 * Wraps an action name, and optionally an int, in an HCCommunicateEntity and posts it on the
 * default EventBus, where registered subscribers such as HCBaseFragment subclasses receive it in
 * onEvent.
 */
package com.zalvanix.buyerapp.util;

import com.zalvanix.buyerapp.entity.HCCommunicateEntity;

import de.greenrobot.event.EventBus;

/**
 * 通过EventBus发送界面间的事件
 */
public class HCEvent {

    public static void postEvent(String action) {
        EventBus.getDefault().post(new HCCommunicateEntity(action));
    }

    public static void postEvent(String action, int value) {
        HCCommunicateEntity entity = new HCCommunicateEntity(action);
        entity.setIntValue(value);
        EventBus.getDefault().post(entity);
    }
}
