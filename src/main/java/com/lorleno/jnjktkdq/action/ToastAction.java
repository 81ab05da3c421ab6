/*
 * Mix-in that gives implementers a default toast that hands the text to ToastUtils.
 */
package com.lorleno.jnjktkdq.action;

import com.base.toast.ToastUtils;

/**
 *    desc   : 吐司意图
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }
}
