/*
 * Test screen that requests an ad through AdChaPingUtils.showAD with a fixed id string as soon as
 * its views are initialized, on the activity_test layout.
 */
package com.lorleno.jnjktkdq.ui.activity;

import com.lorleno.jnjktkdq.R;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected void initViews() {
        AdChaPingUtils.getInstance().showAD(this, "YOUR_INTERSTITIAL_AD_ID");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_test;
    }

}
