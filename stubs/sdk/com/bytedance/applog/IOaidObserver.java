// Stand-in for ByteDance AppLog (com.bytedance.applog, the AdSpark attribution SDK): no network; it keeps a device id and the activation data locally.
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
