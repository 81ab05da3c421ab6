/*
 * Field-less event; posting an instance is the whole message.
 */
package com.leon.test.event;

public class ImageSelectEvent {
    // 选择图片事件
}
