/*
 * Pull-to-refresh header for SmartRefreshLayout that shows one image and spins it while a refresh
 * runs. The constructor inflates the header layout into this view and loads a rotate animation
 * with a linear interpolator, so the spin keeps a constant speed. Release starts the spin,
 * onStateChanged records the newest state, and finishing stops the spin while leaving the image
 * shown.
 */
package com.lorleno.jnjktkdq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lorleno.jnjktkdq.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {
    private Context context;

    private ImageView iv_refresh;
    private Animation animation;
    private LinearInterpolator interpolator;

    protected RefreshState mState;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        // With this as root, the layout is attached to the header and the header is returned, so
        // findViewById searches the inflated children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_refresh_head, this);
        iv_refresh = inflate.findViewById(R.id.iv_refresh);
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
    }


    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (iv_refresh == null) return;
        iv_refresh.setVisibility(VISIBLE);
        iv_refresh.startAnimation(animation); // 开始动画
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        mState = newState;
        switch (mState) {
            case PullDownToRefresh:  //下拉刷新开始

                // Rebuilds the animation only when none is held, and leaves an existing one
                // untouched.
                if (animation == null) {
                    animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
                    interpolator = new LinearInterpolator();
                    animation.setInterpolator(interpolator);

                    if (iv_refresh == null) return;
                    iv_refresh.setVisibility(VISIBLE);
                    iv_refresh.setAnimation(animation);
                }
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0 whether or not the image exists; clearAnimation stops the spin, but the image
        // stays visible for the next pull.
        if (iv_refresh == null) return 0;
        iv_refresh.setVisibility(VISIBLE);
        iv_refresh.clearAnimation();
        return 0;
    }

}
