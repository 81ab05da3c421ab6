// Stand-in for the MSA OAID SDK (com.bun.miitmdid): no device service; the OAID is a random id kept for the install, given once a certificate is set.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    private static String cert;

    // accepts a PEM certificate
    public static boolean InitCert(Context context, String certContent) {
        if (certContent == null || !certContent.contains("-----BEGIN CERTIFICATE-----")) {
            return false;
        }
        cert = certContent;
        return true;
    }

    // answers the listener at once; without a certificate the OAID is not supported
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        String id = oaid;
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return cert != null;
            }

            @Override
            public String getOAID() {
                return cert != null ? id : "";
            }
        });
        return 0;
    }
}
