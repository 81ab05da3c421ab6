/*
 * Centred dialog; the centre keeps the window's own size instead of stretching it to full width.
 */
package com.leon.core.base;

import android.content.Context;
import android.view.Gravity;

public abstract class BaseCenterDialog extends GravityDialog {

    public BaseCenterDialog(Context context) {
        super(context, Gravity.CENTER);
    }
}
