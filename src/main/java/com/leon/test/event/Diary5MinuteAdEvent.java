/*
 * Empty marker class; its type is the whole signal.
 */
package com.leon.test.event;

public class Diary5MinuteAdEvent {
    // 5分钟广告事件
}
