/*
 * Membership purchase screen: it requests the plan list through HttpUtils and shows a loading
 * dialog until a VipEvent fills the horizontal list, and it shows the stored user profile on each
 * resume when logged in. Tapping WeChat or Alipay records payWay, then either sends a logged-out
 * user to LoginActivity with request code 1123 or calls pay, which orders the adapter's selected
 * plan. Order results arrive as EventBus events and start the matching payment SDK, whose outcome
 * is posted back as a plain String. Registration lasts from initViews to onDestroy, so events
 * still arrive while the screen is in the background.
 */
package com.leon.test.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.AliPayOrderEvent;
import com.leon.core.event.ProxyEvent;
import com.leon.core.event.VipEvent;
import com.leon.core.event.WechatPayOrderEvent;
import com.leon.core.model.WxPayInfo;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.leon.test.adapter.VipAdapter;
import com.leon.test.dialog.LoadingDialog;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.widget.HeaderView;
import com.leon.test.widget.MyToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity implements OnHeaderViewListener {

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.user_avatar_iv)
    ImageView user_avatar_iv;
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;
    @BindView(R.id.vip_end_time_tv)
    TextView vip_end_time_tv;
    @BindView(R.id.vip_iv)
    ImageView vip_iv;
    private LoadingDialog loadingDialog;
    private VipAdapter adapter;
    /**
     * Holds the last payment button tapped; it is 0 until a tap, and pay matches only the two
     * constants below.
     */
    private int payWay = 0;
    private final int PAY_WAY_WX = 1;
    private final int PAY_WAY_ALI = 2;

    @Override
    protected int getViewId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initViews() {
        // 注册当前活动
        EventBus.getDefault().register(this);
        header_view.setOnHeaderViewListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the plan cards scroll sideways.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new VipAdapter(this);
        recycler_view.setAdapter(adapter);
        vipList();
    }

    @Override
    protected void initDialogs() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Profile views are refreshed only when logged in, so coming back from LoginActivity
        // updates them; logged-out users keep the layout's defaults.
        if (SPUtils.getInstance(this).getLoginSuccess()) {
            user_name_tv.setText(SPUtils.getInstance(this).getUserName());
            vip_iv.setImageDrawable(getResources().getDrawable(SPUtils.getInstance(this).getVip() ? R.mipmap.vip_gold : R.mipmap.vip_gray));
            vip_end_time_tv.setText(SPUtils.getInstance(this).getVipEndTime());
            Glide.with(this).load(SPUtils.getInstance(this).getUserAvatar()).error(R.mipmap.avatar_default).placeholder(R.mipmap.avatar_default).into(user_avatar_iv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑当前活动
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRight() {

    }

    @Override
    public void onBack() {
        finish();
    }

    // EventBus订阅会员列表事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipEvent(VipEvent vipEvent) {
        // Closes the dialog opened by vipList, then hands the received list to the adapter.
        loadingDialog.dismiss();
        adapter.setList(vipEvent.getList());
    }

    private void vipList() {
        loadingDialog.show();
        HttpUtils.getInstance().vipList(this);
    }

    @OnClick(R.id.wx_pay_layout)
    public void wxPayClick() {
        payWay = PAY_WAY_WX;
        if (!SPUtils.getInstance(this).getLoginSuccess()) {
            // The login request is marked with the from_vip extra, and code 1123 routes its return
            // to onActivityResult.
            startActivityForResult(new Intent(this, LoginActivity.class).putExtra("from_vip", true), 1123);
        } else {
            pay();
        }
    }

    @OnClick(R.id.ali_pay_layout)
    public void aliPayClick() {
        payWay = PAY_WAY_ALI;
        if (!SPUtils.getInstance(this).getLoginSuccess()) {
            startActivityForResult(new Intent(this, LoginActivity.class).putExtra("from_vip", true), 1123);
        } else {
            pay();
        }
    }

    private void pay() {
        // The plan id currently selected in the adapter is what gets ordered; with payWay still 0
        // no case matches and nothing is ordered.
        long vipId = adapter.getSelectedVip();
        switch (payWay) {
            case PAY_WAY_WX:
                wxOrder(vipId);
                break;
            case PAY_WAY_ALI:
                aliOrder(vipId);
                break;
        }
    }

    @OnClick(R.id.hyxy_tv)
    public void hyxyClick() {
        AppUtils.getInstance().huiYuanFuWuXieYi(this);
    }

    @OnClick(R.id.yszc_tv)
    public void yszcClick() {
        AppUtils.getInstance().yinSiZhengCe(this);
    }

    // EventBus订阅者接收到代理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proxyEvent(ProxyEvent proxyEvent) {
        Log.d("vip_proxy", "进入WebActivity " + proxyEvent.getUrl());
        if (proxyEvent.isSuccess()) {
            Intent webIntent = new Intent(this, WebActivity.class);
            webIntent.putExtra("url", proxyEvent.getUrl());
            startActivity(webIntent);
        } else {
            MyToast.show(this, proxyEvent.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Resumes the payment with the payWay saved by the tap that led to login, whatever the
        // resultCode is.
        if (requestCode == 1123) {
            pay();
        }
    }

    private void wxOrder(long vipId) {
        AppUtils.getInstance().wechatPayOrder(this, vipId);
    }

    // EventBus订阅者接收微信支付信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPayOrderEvent(WechatPayOrderEvent wechatPayOrderEvent) {
        // Copies each WxPayInfo field into a PayReq and sends it through an API built with the
        // stored WeChat app id; nothing happens when isSuccess is false.
        if (wechatPayOrderEvent.isSuccess()) {
            WxPayInfo info = wechatPayOrderEvent.getData();
            PayReq req = new PayReq();
            req.appId = info.getAppid();
            req.partnerId = info.getPartnerid();
            req.prepayId = info.getPrepayid();
            req.packageValue = info.getPackageValue();
            req.nonceStr = info.getNoncestr();
            req.timeStamp = info.getTimestamp();
            req.sign = info.getSign();
            // The callback posts the response errCode as a String, which wechatPayResultEvent
            // receives.
            WXAPIFactory.createWXAPI(this, SPUtils.getInstance(this).getWechatAppId()).sendReq(req, resp -> EventBus.getDefault().post(String.valueOf(resp.errCode)));
        }
    }

    // EventBus订阅者接收到微信支付结果消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPayResultEvent(String result) {
        // Every String posted on EventBus lands here, including the Alipay resultStatus posted by
        // aliPayOrderEvent, so this log covers both payment paths.
        Log.d("wechat_pay", result);
    }

    private void aliOrder(long vipId) {
        AppUtils.getInstance().aliPayOrder(this, vipId);
    }

    // EventBus订阅者接收支付宝支付信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aliPayOrderEvent(AliPayOrderEvent aliPayOrderEvent) {
        if (aliPayOrderEvent.isSuccess()) {
            // payV2 waits until the Alipay flow ends, so it runs on a new thread; only the
            // resultStatus entry of its result map is posted, as a String.
            new Thread(() -> EventBus.getDefault().post(new PayTask(this).payV2(aliPayOrderEvent.getData(), true).get("resultStatus"))).start();
        }
    }

}
