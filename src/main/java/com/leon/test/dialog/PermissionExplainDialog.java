/*
 * Dialog built on BaseTopDialog that shows a permission name and its explanation in two bound text
 * views.
 */
package com.leon.test.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseTopDialog;

public class PermissionExplainDialog extends BaseTopDialog {
    @BindView(R.id.permission_tv)
    TextView permission_tv;
    @BindView(R.id.explain_tv)
    TextView explain_tv;

    public PermissionExplainDialog(Context context) {
        super(context);
    }

    /**
     * Writes straight to the bound views, so it throws a NullPointerException if called before
     * binding assigns them.
     */
    public void setPermissionExplain(String permission, String explain){
        permission_tv.setText(permission);
        explain_tv.setText(explain);
    }


    @Override
    protected int getViewId() {
        return R.layout.dialog_permission_explain;
    }
}
