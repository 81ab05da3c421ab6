/*
 * Has no fields; the event's type alone is the message.
 */
package com.leon.test.event;

public class Diary5MinuteAdCloseEvent {
    // 5分钟广告关闭事件
}
