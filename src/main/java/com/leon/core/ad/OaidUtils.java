/*
 * Fetches certificate text from the given URL with the xUtils HTTP client, passes it to the
 * identifier SDK, and stores any reported OAID in SPUtils. A SplashOaidEvent is posted on each
 * outcome handled here: rejected certificate, download error, or the SDK's answer. A cancelled
 * download posts nothing.
 */
package com.leon.core.ad;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.leon.core.event.SplashOaidEvent;
import com.leon.core.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载 MSA 证书后获取 OAID，保存；无论成功与否都发 SplashOaidEvent
 */
public class OaidUtils {
    private static final String TAG = "oaid_utils";
    private static OaidUtils utils;

    public static OaidUtils getInstance() {
        if (null == utils) {
            synchronized (OaidUtils.class) {
                utils = new OaidUtils();
            }
        }
        return utils;
    }

    public void initOaid(Context context, String url) {
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String cert) {
                // A rejected certificate stops the flow here, before the SDK is started.
                if (!MdidSdkHelper.InitCert(context, cert)) {
                    Log.e(TAG, "证书无效");
                    EventBus.getDefault().post(new SplashOaidEvent());
                    return;
                }
                MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    @Override
                    public void onSupport(IdSupplier supplier) {
                        // The stored OAID is replaced only when the device reports support. An
                        // unsupported device keeps whatever value was saved before, and the log
                        // shows that value.
                        if (supplier != null && supplier.isSupported()) {
                            SPUtils.getInstance(context).setOaid(supplier.getOAID());
                        }
                        Log.d(TAG, "oaid " + SPUtils.getInstance(context).getOaid());
                        EventBus.getDefault().post(new SplashOaidEvent());
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "证书下载失败 " + ex);
                EventBus.getDefault().post(new SplashOaidEvent());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
