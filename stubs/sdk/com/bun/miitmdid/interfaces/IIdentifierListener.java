// Stand-in for the MSA OAID SDK (com.bun.miitmdid): no device service; the OAID is a random id kept for the install, given once a certificate is set.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
