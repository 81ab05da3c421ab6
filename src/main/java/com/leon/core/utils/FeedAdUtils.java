/*
 * Builds a minimal vertical view for a self-rendered feed ad: the ad's title above its
 * description. The view is then handed to the ad SDK so that interactions reach the given
 * listener.
 */
package com.leon.core.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.Collections;

/**
 * 自渲染信息流广告视图
 */
public class FeedAdUtils {

    public static View getFeedAdFromFeedInfo(TTFeedAd ad, Activity activity, TTNativeAd.AdInteractionListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        TextView description = new TextView(activity);
        description.setText(ad.getDescription());
        layout.addView(title);
        layout.addView(description);
        // The whole layout is registered as the clickable area and the description as the creative
        // view, so taps anywhere on the layout go to the listener.
        ad.registerViewForInteraction(layout, Collections.<View>singletonList(layout), Collections.<View>singletonList(description), listener);
        return layout;
    }
}
