/*
 * Membership plan list plus a success flag; unlike ResultEvent it has no message, and the list is
 * kept exactly as passed.
 */
package com.leon.core.event;

import com.leon.core.model.Vip;

import java.util.List;

public class VipEvent {
    private final List<Vip> list;
    private final boolean success;

    public VipEvent(List<Vip> list, boolean success) {
        this.list = list;
        this.success = success;
    }

    public List<Vip> getList() {
        return list;
    }

    public boolean isSuccess() {
        return success;
    }
}
