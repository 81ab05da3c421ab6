package com.lorleno.jnjktkdq.base;

/**
 *    desc   : 业务 Fragment 基类
 */
public abstract class TitleBarFragment<A extends MActivity> extends MFragment<A> {

    /**
     * Empty default, so subclasses need not override it.
     */
    @Override
    protected void initView() {
    }
}
