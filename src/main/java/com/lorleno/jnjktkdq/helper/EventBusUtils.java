/*
 * Static wrappers that check, add and remove a subscriber on the default EventBus instance.
 */
package com.lorleno.jnjktkdq.helper;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
