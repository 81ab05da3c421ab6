/*
 * Top-anchored dialog that spans the full screen width and wraps its height.
 */
package com.leon.core.base;

import android.content.Context;
import android.view.Gravity;

public abstract class BaseTopDialog extends GravityDialog {

    public BaseTopDialog(Context context) {
        super(context, Gravity.TOP);
    }
}
