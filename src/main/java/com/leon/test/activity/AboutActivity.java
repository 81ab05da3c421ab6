/*
 * Shows an about screen: getViewId supplies the layout, and initViews sets this activity as the
 * header listener and fills the version text from Utils. Tapping back closes the activity.
 */
package com.leon.test.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseActivity;
import com.leon.core.utils.Utils;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.widget.HeaderView;

public class AboutActivity extends BaseActivity implements OnHeaderViewListener {

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.version_tv)
    TextView version_tv;

    @Override
    protected int getViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        header_view.setOnHeaderViewListener(this);
        version_tv.setText(Utils.getInstance().getVersion(this));
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * The header's right action has no effect on this screen.
     */
    @Override
    public void onRight() {
    }
}
