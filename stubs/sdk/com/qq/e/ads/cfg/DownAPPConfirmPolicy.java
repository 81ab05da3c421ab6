// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.cfg): the download confirmation policy passed to GroMore as a mediation extra.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default,
    NOConfirm
}
