// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no network; every load with a code id is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

// The stand-in's own pieces: the main-thread handler, the blank ad view and the full-screen ad.
final class AdPlaceholder {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    // how long a splash / full-screen placeholder stays up
    static final long SHOW_TIME = 5000;

    static View view(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setContentDescription("广告");
        return view;
    }

    // runs the action the first time the view is attached to a window (the ad is on screen)
    static void onFirstAttach(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    // a full-screen ad: shown once, in a dialog over the activity, closed when tapped or when its time is up
    abstract static class FullScreen {
        private boolean shown;

        abstract void onShow();

        // complete: the time ran out; otherwise the ad was tapped away (skipped)
        abstract void onEnd(boolean complete);

        void show(Activity activity) {
            if (shown || activity.isFinishing()) {
                return;
            }
            shown = true;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            View view = view(activity);
            dialog.setContentView(view);
            boolean[] complete = {false};
            Runnable timeUp = () -> {
                complete[0] = true;
                dialog.dismiss();
            };
            view.setOnClickListener(v -> dialog.dismiss());
            dialog.setOnDismissListener(d -> {
                MAIN.removeCallbacks(timeUp);
                onEnd(complete[0]);
            });
            dialog.show();
            onShow();
            MAIN.postDelayed(timeUp, SHOW_TIME);
        }
    }
}
