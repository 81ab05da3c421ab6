/*
 * Wraps a single int named comprate, set at construction. The class places no range on its value.
 */
package com.leon.test.event;

public class StickerComprateEvent {
    private int comprate;

    public StickerComprateEvent(int comprate) {
        this.comprate = comprate;
    }

    public int getComprate() {
        return comprate;
    }

    public void setComprate(int comprate) {
        this.comprate = comprate;
    }
}
