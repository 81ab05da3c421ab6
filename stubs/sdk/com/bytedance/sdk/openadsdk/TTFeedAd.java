// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no network; every load with a code id is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

// Express feed ad: render() builds a blank banner with a close mark; tapping the mark is a dislike.
public class TTFeedAd implements TTNativeAd {
    private final Context context;
    private final AdSlot slot;
    private final MediationNativeManager manager = new MediationNativeManager();
    private MediationExpressRenderListener expressListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View adView;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        expressListener = listener;
    }

    public void render() {
        AdPlaceholder.MAIN.post(() -> {
            FrameLayout layout = new FrameLayout(context);
            layout.addView(AdPlaceholder.view(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * context.getResources().getDisplayMetrics().density)));
            TextView close = new TextView(context);
            close.setText("×");
            // The close mark selects a dislike at once, with no dialog and the activity unused; in
            // the SDK a dislike dialog opens in that activity for the user to choose.
            close.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onShow();
                    dislikeCallback.onSelected(0, "不感兴趣", false);
                }
            });
            layout.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            layout.setOnClickListener(v -> expressListener.onAdClick());
            AdPlaceholder.onFirstAttach(layout, () -> expressListener.onAdShow());
            adView = layout;
            expressListener.onRenderSuccess(layout, slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), true);
        });
    }

    public View getAdView() {
        return adView;
    }

    @Override
    public String getTitle() {
        return "广告";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        AdPlaceholder.onFirstAttach(container, () -> listener.onAdShow(this));
    }
}
