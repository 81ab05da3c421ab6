/*
 * Handles sign-in through WeChat authorization, which is allowed only after the user ticks an
 * agreement checkbox. The activity registers on the default EventBus in initViews and unregisters
 * in onDestroy. In between, it receives proxy and login-result events on the main thread. A
 * successful login result closes the screen and reports a result code to the caller only when it
 * was opened with from_vip set.
 */
package com.leon.test.activity;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.ProxyEvent;
import com.leon.core.event.WechatLoginResultEvent;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.widget.HeaderView;
import com.leon.test.widget.MyToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements OnHeaderViewListener {

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.agree_iv)
    ImageView agree_iv;

    /**
     * Flipped by agreeClick and false at start, so loginClick refuses until the user has tapped
     * the checkbox an odd number of times.
     */
    private boolean isAgree;
    private boolean from_vip;

    @Override
    protected int getViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Registration is paired with the unregister in onDestroy, so events reach this activity
        // only while it exists.
        EventBus.getDefault().register(this);

        // Read once here and defaults to false when the extra is missing; wechatLoginResultEvent
        // checks it to decide whether to set result code 1123.
        from_vip = getIntent().getBooleanExtra("from_vip", false);
        header_view.setOnHeaderViewListener(this);
    }

    @OnClick(R.id.yin_si_tv)
    public void yinSiClick(){
        AppUtils.getInstance().yinSiZhengCe(this);
    }

    @OnClick(R.id.yong_hu_tv)
    public void yongHuClick(){
        AppUtils.getInstance().yongHuXieYi(this);
    }

    @OnClick(R.id.agree_iv)
    public void agreeClick(){
        isAgree = !isAgree;
        agree_iv.setImageDrawable(getResources().getDrawable(isAgree ? R.mipmap.login_selected : R.mipmap.login_unselect));
    }

    @OnClick(R.id.login_layout)
    public void loginClick(){
        if (!isAgree){
            MyToast.show(this, "请阅读并同意【隐私政策】、【用户协议】");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // A new WeChat API object is created on each click, using the app id stored in
            // SPUtils. The callback casts the response to SendAuth.Resp and passes its auth code
            // to HttpUtils.wechatLogin, with null as the third argument.
            WXAPIFactory.createWXAPI(this, SPUtils.getInstance(this).getWechatAppId()).sendReq(req, resp -> HttpUtils.getInstance().wechatLogin(this, ((SendAuth.Resp) resp).code, null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proxyEvent(ProxyEvent event){
        if (event.isSuccess()){
            // On success, opens WebActivity with the event's URL under the "url" extra.
            Intent intent=new Intent(this,WebActivity.class);
            intent.putExtra("url",event.getUrl());
            startActivity(intent);
        }else {
            MyToast.show(this,event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatLoginResultEvent(WechatLoginResultEvent event){
        if (event.isSuccess()){
            if (from_vip){
                // setResult must run before finish so the opener receives the code.
                setResult(1123);
            }
            finish();
        }else {
            MyToast.show(this,event.getMessage());
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRight() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
