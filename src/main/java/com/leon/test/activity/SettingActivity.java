/*
 * Settings screen that sends row taps to other activities or to AppUtils handlers, and flips a
 * push switch stored in DiarySPUtils. It listens on EventBus for ProxyEvent only between onResume
 * and onPause, so a proxy result opens WebActivity or shows a toast only while this screen is in
 * front. The info page is opened with a request code, and any result for that code closes this
 * screen too.
 */
package com.leon.test.activity;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.ProxyEvent;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.SPUtils;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.utils.DiaryConst;
import com.leon.test.utils.DiarySPUtils;
import com.leon.test.widget.HeaderView;
import com.leon.test.widget.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements OnHeaderViewListener {

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.tui_song_switch_iv)
    ImageView tui_song_switch_iv;

    @Override
    protected int getViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        header_view.setOnHeaderViewListener(this);

        // The icon comes from the stored switch value rather than a local field, so it matches
        // what was last saved each time the views are set up.
        tui_song_switch_iv.setImageDrawable(getResources().getDrawable(DiarySPUtils.getInstance().getTuiSongSwitch() ? R.mipmap.switch_open : R.mipmap.switch_close));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册当前活动
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 解绑当前活动
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.my_info_layout)
    public void myInfoClick() {
        // Logged-out users go to LoginActivity without a result; only logged-in users open
        // MyInfoActivity with LOG_OUT_OFF_CODE, which onActivityResult handles.
        if (!SPUtils.getInstance(this).getLoginSuccess()) {
            startActivity(LoginActivity.class);
        } else {
            startActivityForResult(new Intent(this, MyInfoActivity.class), DiaryConst.LOG_OUT_OFF_CODE);
        }
    }

    @OnClick(R.id.vip_layout)
    public void vipClick() {
        startActivity(VipActivity.class);
    }

    @OnClick(R.id.yin_si_layout)
    public void yinSiClick() {
        AppUtils.getInstance().yinSiZhengCe(this);
    }

    @OnClick(R.id.yong_hu_layout)
    public void yongHuClick() {
        AppUtils.getInstance().yongHuXieYi(this);
    }

    @OnClick(R.id.feed_back_layout)
    public void feedbackClick() {
        startActivity(FeedbackActivity.class);
    }

    @OnClick(R.id.about_layout)
    public void aboutClick() {
        startActivity(AboutActivity.class);
    }

    @OnClick(R.id.tui_song_switch_iv)
    public void tuiSongSwitchClick() {
        // Reads the stored flag, writes its inverse, then reads it again to pick the icon; for
        // example, a stored true becomes false and the close image is shown.
        DiarySPUtils.getInstance().setTuiSongSwitch(!DiarySPUtils.getInstance().getTuiSongSwitch());
        tui_song_switch_iv.setImageDrawable(getResources().getDrawable(DiarySPUtils.getInstance().getTuiSongSwitch() ? R.mipmap.switch_open : R.mipmap.switch_close));

    }

    // EventBus订阅者接收到代理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proxyEvent(ProxyEvent proxyEvent) {
        // On success the event's URL is passed to WebActivity under the "url" extra; otherwise the
        // event's message is shown as a toast.
        if (proxyEvent.isSuccess()) {
            Intent webIntent = new Intent(this, WebActivity.class);
            webIntent.putExtra("url", proxyEvent.getUrl());
            startActivity(webIntent);
        } else {
            MyToast.show(this, proxyEvent.getMessage());
        }
    }


    @Override
    public void onRight() {

    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so returning from MyInfoActivity by any route also
        // finishes the settings screen.
        if (requestCode == DiaryConst.LOG_OUT_OFF_CODE) {
            finish();
        }
    }

}
