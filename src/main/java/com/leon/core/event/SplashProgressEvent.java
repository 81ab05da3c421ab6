/*
 * Mutable progress holder; progress is 0 until set, and no range is enforced.
 */
package com.leon.core.event;

public class SplashProgressEvent {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
