/*
 * Each method wraps one backend endpoint. It builds a JSON POST body, sends it asynchronously with
 * xUtils and parses the reply with GsonUtil. It then either stores values through SPUtils or posts
 * an EventBus event for screens to handle. Callers get nothing back directly; results arrive later
 * through SPUtils fields and events, and wechatLogin can also call an optional listener. SPUtils
 * is the shared state: wechatConfig stores the productId, and wechatLogin stores the userId and
 * tokens that later requests read, so those calls should finish first. Most handlers call
 * refreshToken on reply code 10020 or 10021, and the failed request is not sent again.
 */
package com.leon.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.lorleno.jnjktkdq.base.AppConfig;
import com.leon.core.ad.OaidUtils;
import com.leon.core.event.AdConfigEvent;
import com.leon.core.event.AliPayOrderEvent;
import com.leon.core.event.FeedbackResultEvent;
import com.leon.core.event.GuideEvent;
import com.leon.core.event.LogoffResultEvent;
import com.leon.core.event.LogoutResultEvent;
import com.leon.core.event.ProxyEvent;
import com.leon.core.event.SplashOaidEvent;
import com.leon.core.event.SplashVpnEvent;
import com.leon.core.event.VipEvent;
import com.leon.core.event.WechatLoginResultEvent;
import com.leon.core.event.WechatPayOrderEvent;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.model.AdConfig;
import com.leon.core.model.Feature;
import com.leon.core.model.Vip;
import com.leon.core.result.AdConfigResult;
import com.leon.core.result.AliPayResult;
import com.leon.core.result.BaseResult;
import com.leon.core.result.FeatureResult;
import com.leon.core.result.GuideConfigResult;
import com.leon.core.result.OaidConfigResult;
import com.leon.core.result.ProxyConfigResult;
import com.leon.core.result.RefreshTokenResult;
import com.leon.core.result.VipInfoResult;
import com.leon.core.result.VipResult;
import com.leon.core.result.WechatConfigResult;
import com.leon.core.result.WechatLoginResult;
import com.leon.core.result.WxPayInfoResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds no per-request state. Every method reads what it needs from its arguments, SPUtils,
 * AppConfig, Utils or DeviceUtils at call time, so one shared instance serves all callers.
 */
public class HttpUtils {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static HttpUtils utils;

    /**
     * Returns the single shared instance, creating it on first use while holding the class lock.
     */
    public static HttpUtils getInstance() {
        if (null == utils) {
            synchronized (HttpUtils.class) {
                utils = new HttpUtils();
            }
        }
        return utils;
    }

    /**
     * Asks the server for this package's WeChat settings. On code 0 it stores the app id and the
     * product id in SPUtils. wechatLogin, feedback and getFeatureList later read that productId
     * when they build their bodies, so this call should finish before theirs. No event is posted
     * on any path; callers see the result only by reading SPUtils afterwards.
     */
    public void wechatConfig(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + Const.WECHAT_CONFIG);
        Map<String, Object> param = new HashMap<>();
        param.put("packageName", context.getPackageName());
        // The body is the map serialized to JSON, for example {"packageName":"<this app's
        // package>"}, and the Content-Type header below tells the server to read it as JSON. The
        // other methods build their bodies the same way.
        params.setBodyContent(GsonUtil.objectToString(param));
        params.addHeader("Content-Type", "application/json");
        // post returns at once and the callback runs when the reply arrives, so code placed after
        // this call cannot see the stored values yet.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("leon_log", "wechat_config " + result);
                WechatConfigResult wechatConfigResult = GsonUtil.stringToObject(result, WechatConfigResult.class);
                if (null != wechatConfigResult) {
                    // Only code 0 counts as success here. A reply that fails to parse gives null
                    // and is ignored, so SPUtils keeps its earlier values.
                    if (wechatConfigResult.getCode() == 0) {
                        SPUtils.getInstance(context).setWechatAppId(wechatConfigResult.getData().getAppId());
                        SPUtils.getInstance(context).setProductId(wechatConfigResult.getData().getProductId());
                    } else if (10020 == wechatConfigResult.getCode() || 10021 == wechatConfigResult.getCode()) {
                        refreshToken(context);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged. The stored app id and product id keep whatever
                // they held before.
                Log.e("leon_log", "wechat_config " + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fetches product data for this package and agent, sending agentStatus as "type". The result
     * is delivered to subscribers as a ProxyEvent.
     */
    public void proxyConfig(Context context, int agentStatus) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getAppProductBase");
        Map<String, Object> param = new HashMap<>();
        param.put("packAgeName", context.getPackageName());
        param.put("packageName", context.getPackageName());
        param.put("type", agentStatus);
        param.put("agentId", AppConfig.getAgentId());
        params.setBodyContent(GsonUtil.objectToString(param));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("leon_log", "proxy_config " + result);
                ProxyConfigResult proxyConfigResult = GsonUtil.stringToObject(result, ProxyConfigResult.class);
                if (null != proxyConfigResult) {
                    // There are four outcomes. Code 0 posts a successful ProxyEvent with the data.
                    // An unparsed reply posts a failed event carrying the raw reply text. A parsed
                    // reply with any other code, refresh codes included, posts no event, so a
                    // subscriber waiting on ProxyEvent hears nothing in that case. A network error
                    // is handled below.
                    if (proxyConfigResult.getCode() == 0) {
                        EventBus.getDefault().post(new ProxyEvent(proxyConfigResult.getData(), true, null));
                    } else if (10020 == proxyConfigResult.getCode() || 10021 == proxyConfigResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new ProxyEvent(null, false, result));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The failure message given to subscribers is the exception's toString, not text
                // meant for users.
                EventBus.getDefault().post(new ProxyEvent(null, false, ex.toString()));
                Log.e("leon_log", "proxy_config " + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Exchanges a WeChat auth code for a user session. productId is read from SPUtils as the body
     * is built, so wechatConfig must already have stored it. Otherwise the request goes out with
     * whatever SPUtils returns for that key.
     */
    public void wechatLogin(Context context, String code, OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/weChatLogin");
        Map<String, Object> param = new HashMap<>();
        param.put("agentId", AppConfig.getAgentId());
        param.put("code", code);
        param.put("productId", SPUtils.getInstance(context).getProductId());
        param.put("deviceId", DeviceUtils.getUniqueDeviceId());
        param.put("deviceVersion", DeviceUtils.getSDKVersionName());
        param.put("packageName", context.getPackageName());
        param.put("versionNumber", Utils.getInstance().getVersion(context));
        Log.d("wechat_login", "微信登录入参 " + GsonUtil.objectToString(param));
        params.setBodyContent(GsonUtil.objectToString(param));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("wechat_login", "微信登录 " + result);
                WechatLoginResult wechatLoginResult = GsonUtil.stringToObject(result, WechatLoginResult.class);
                if (null != wechatLoginResult) {
                    // On code 0 the login flag and all five user fields, including both tokens,
                    // are written before the success event is posted. Subscribers can therefore
                    // read them from SPUtils as soon as they get the event.
                    if (wechatLoginResult.getCode() == 0) {
                        SPUtils.getInstance(context).setLoginSuccess(true);
                        SPUtils.getInstance(context).setUserId(wechatLoginResult.getData().getId());
                        SPUtils.getInstance(context).setUserName(wechatLoginResult.getData().getNickname());
                        SPUtils.getInstance(context).setUserAvatar(wechatLoginResult.getData().getHeadImgUrl());
                        SPUtils.getInstance(context).setUserToken(wechatLoginResult.getData().getToken());
                        SPUtils.getInstance(context).setUserRefreshToken(wechatLoginResult.getData().getRefreshToken());
                        EventBus.getDefault().post(new WechatLoginResultEvent(true, null));
                    } else if (10020 == wechatLoginResult.getCode() || 10021 == wechatLoginResult.getCode()) {
                        refreshToken(context);
                    }
                }
                // This check runs after the branch above. Every non-zero code, including 10020 and
                // 10021 after they start a refresh, also posts a failed login event, and so does
                // an unparsed reply. Example: code 10021 triggers refreshToken and then posts
                // WechatLoginResultEvent(false, ...).
                if (null == wechatLoginResult || wechatLoginResult.getCode() != 0) {
                    EventBus.getDefault().post(new WechatLoginResultEvent(false, "登录失败"));
                }
                // The optional listener gets the raw reply text whether login worked or not. It
                // must inspect the code itself to tell success from failure.
                if (null != listener) {
                    listener.onSuccess(result);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("wechat_login", "微信登录 " + ex.toString());
                // A network failure posts the same failure event as a bad reply, then passes the
                // exception to the listener if one was given.
                EventBus.getDefault().post(new WechatLoginResultEvent(false, "登录失败"));
                if (null != listener) {
                    listener.onError(ex);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Ends the session on the server, identified only by the stored token sent as a "token"
     * header. This request has no body.
     */
    public void logout(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/logout");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("leon_log", "logout " + result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (null != baseResult) {
                    // Local user state is wiped only on code 0: the login flag goes false and the
                    // token, id, avatar, name, refresh token and remark are set to null. On any
                    // other outcome those values stay as they were, so the app still counts the
                    // user as logged in.
                    if (baseResult.getCode() == 0) {
                        SPUtils.getInstance(context).setLoginSuccess(false);
                        SPUtils.getInstance(context).setUserToken(null);
                        SPUtils.getInstance(context).setUserId(null);
                        SPUtils.getInstance(context).setUserAvatar(null);
                        SPUtils.getInstance(context).setUserName(null);
                        SPUtils.getInstance(context).setUserRefreshToken(null);
                        SPUtils.getInstance(context).setUserRemark(null);
                        EventBus.getDefault().post(new LogoutResultEvent(true, "退出登录成功"));
                    } else {
                        // For 10020 or 10021 a refresh is started and the failure event is still
                        // posted. Logout is not retried, so the user would have to try again once
                        // the new token is stored.
                        if (10020 == baseResult.getCode() || 10021 == baseResult.getCode()) {
                            refreshToken(context);
                        }
                        EventBus.getDefault().post(new LogoutResultEvent(false, "退出登录失败"));
                    }
                } else {
                    EventBus.getDefault().post(new LogoutResultEvent(false, "退出登录失败"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("leon_log", "logout " + ex.toString());
                EventBus.getDefault().post(new LogoutResultEvent(false, "退出登录失败"));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Deletes the account on the server. Its flow matches logout step for step, from the token
     * header to the clearing of local state. It differs only in the endpoint and in posting
     * LogoffResultEvent.
     */
    public void logoff(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/logoff");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("leon_log", "logoff " + result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (null != baseResult) {
                    // Success clears the login flag and the same six user fields that logout
                    // clears.
                    if (baseResult.getCode() == 0) {
                        SPUtils.getInstance(context).setLoginSuccess(false);
                        SPUtils.getInstance(context).setUserToken(null);
                        SPUtils.getInstance(context).setUserId(null);
                        SPUtils.getInstance(context).setUserAvatar(null);
                        SPUtils.getInstance(context).setUserName(null);
                        SPUtils.getInstance(context).setUserRefreshToken(null);
                        SPUtils.getInstance(context).setUserRemark(null);
                        EventBus.getDefault().post(new LogoffResultEvent(true, "注销账号成功"));
                    } else {
                        // As in logout, a refresh code starts refreshToken and still reports
                        // failure to subscribers.
                        if (10020 == baseResult.getCode() || 10021 == baseResult.getCode()) {
                            refreshToken(context);
                        }
                        EventBus.getDefault().post(new LogoffResultEvent(false, "注销账户失败"));
                    }
                } else {
                    EventBus.getDefault().post(new LogoffResultEvent(false, "注销账户失败"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("leon_log", "logoff " + ex.toString());
                EventBus.getDefault().post(new LogoffResultEvent(false, "注销账户失败"));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Submits user feedback with a type, optional contact details and an image URL. The productId
     * is read from SPUtils, so it depends on wechatConfig having stored it first.
     */
    public void feedback(Context context, String content, String type, String contact, String imgUrl) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/appUser/feedback/save");
        Map<String, Object> param = new HashMap<>();
        param.put("contactInformation", contact);
        // The key spellings, such as "feedbackContennt" here and "deviceVesrion" below, are
        // exactly what the server receives. Renaming them changes the request.
        param.put("feedbackContennt", content);
        param.put("type", type);
        param.put("productId", SPUtils.getInstance(context).getProductId());
        param.put("packageName", context.getPackageName());
        param.put("agentId", AppConfig.getAgentId());
        param.put("deviceId", DeviceUtils.getUniqueDeviceId());
        // Unlike deviceVersion in wechatLogin, this field carries the app version from
        // Utils.getVersion, not the Android version name.
        param.put("deviceVesrion", Utils.getInstance().getVersion(context));
        param.put("picUrl", imgUrl);
        String input = GsonUtil.objectToString(param);
        Log.d("feed_back", "用户反馈入参 " + input);
        params.setBodyContent(input);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("leon_log", "feedback " + result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (null != baseResult) {
                    // Every path, network errors included, posts exactly one FeedbackResultEvent.
                    // Success carries true; an unparsed reply, a non-zero code or a failure
                    // carries false.
                    if (baseResult.getCode() == 0) {
                        EventBus.getDefault().post(new FeedbackResultEvent(true, "提交反馈成功"));
                    } else {
                        if (10020 == baseResult.getCode() || 10021 == baseResult.getCode()) {
                            refreshToken(context);
                        }
                        EventBus.getDefault().post(new FeedbackResultEvent(false, "提交反馈失败"));
                    }
                } else {
                    EventBus.getDefault().post(new FeedbackResultEvent(false, "提交反馈失败"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("leon_log", "feedback " + ex.toString());
                EventBus.getDefault().post(new FeedbackResultEvent(false, "提交反馈失败"));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fetches guide page data for this package. It posts exactly one GuideEvent per request: true
     * with the data on code 0, false with null on any other outcome.
     */
    public void guideConfig(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getBootPageLink");
        Map<String, Object> param = new HashMap<>();
        param.put("packageName", context.getPackageName());
        params.setBodyContent(GsonUtil.objectToString(param));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("guide_config", result);
                GuideConfigResult guideConfigResult = GsonUtil.stringToObject(result, GuideConfigResult.class);
                if (null != guideConfigResult) {
                    if (guideConfigResult.getCode() == 0) {
                        EventBus.getDefault().post(new GuideEvent(true, guideConfigResult.getData()));
                        // The return keeps the failure event below from also being posted after a
                        // success.
                        return;
                    }
                }
                // Reached for an unparsed reply and for every non-zero code. This method never
                // starts a token refresh, even for 10020 or 10021.
                EventBus.getDefault().post(new GuideEvent(false, null));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("guide_config", ex.toString());
                EventBus.getDefault().post(new GuideEvent(false, null));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Loads the membership price packages with the stored token, picks a default selection and
     * posts the list as a VipEvent.
     */
    public void vipList(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getAppConfigMembersPricePackage");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        Map<String, Object> param = new HashMap<>();
        param.put("packageName", context.getPackageName());
        param.put("agentId", AppConfig.getAgentId());
        params.setBodyContent(GsonUtil.objectToString(param));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("vip_list", result);
                VipResult vipResult = GsonUtil.stringToObject(result, VipResult.class);
                if (null != vipResult) {
                    if (vipResult.getCode() == 0) {
                        boolean defaultSelected = false;
                        // Every package whose isRecommend equals "1" is marked selected, so more
                        // than one can end up selected. If none is, the first package is selected
                        // instead. Example: flags "0","1","0" select only the second item; flags
                        // "0","0" select the first.
                        for (Vip vip : vipResult.getData()) {
                            if (vip.getIsRecommend().equals("1")) {
                                vip.setSelected(true);
                                defaultSelected = true;
                            }
                        }
                        if (!defaultSelected) {
                            vipResult.getData().get(0).setSelected(true);
                        }
                        EventBus.getDefault().post(new VipEvent(vipResult.getData(), true));
                    } else if (10020 == vipResult.getCode() || 10021 == vipResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new VipEvent(null, false));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("vip_list", ex.toString());
                EventBus.getDefault().post(new VipEvent(null, false));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Creates a WeChat Pay order for the package with the given id, sending the stored token as a
     * header. The payment data reaches subscribers in a WechatPayOrderEvent.
     */
    public void wechatPayOrder(Context context, long id) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/wx/pay/createOrderByConfig");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        Map<String, Object> param = new HashMap<>();
        param.put("packageName", context.getPackageName());
        param.put("id", id);
        param.put("deviceId", DeviceUtils.getUniqueDeviceId());
        param.put("agentId", AppConfig.getAgentId());
        String input = GsonUtil.objectToString(param);
        Log.d("wechat_pay_order", input);
        params.setBodyContent(input);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("wechat_pay_order", result);
                WxPayInfoResult wxPayInfoResult = GsonUtil.stringToObject(result, WxPayInfoResult.class);
                if (null != wxPayInfoResult) {
                    // Success here is code 200, not the 0 used by most other endpoints in this
                    // class. Only a parsed 200 reply carries data to subscribers. A parsed reply
                    // whose code is neither 200 nor a refresh code posts no event.
                    if (200 == wxPayInfoResult.getCode()) {
                        EventBus.getDefault().post(new WechatPayOrderEvent(true, "成功", wxPayInfoResult.getData()));
                    } else if (10020 == wxPayInfoResult.getCode() || 10021 == wxPayInfoResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    // An unparsed reply posts failure with the raw reply text as its message, so
                    // subscribers can show or log what the server sent.
                    EventBus.getDefault().post(new WechatPayOrderEvent(false, result, null));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("wechat_pay_order", ex.toString());
                EventBus.getDefault().post(new WechatPayOrderEvent(false, ex.toString(), null));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Same flow as wechatPayOrder, but against the Alipay endpoint and posting AliPayOrderEvent.
     * Success is again code 200, and other parsed codes post nothing.
     */
    public void aliPayOrder(Context context, long id) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/alipay/appAilPay");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        Map<String, Object> param = new HashMap<>();
        param.put("packageName", context.getPackageName());
        param.put("id", id);
        param.put("deviceId", DeviceUtils.getUniqueDeviceId());
        param.put("agentId", AppConfig.getAgentId());
        String input = GsonUtil.objectToString(param);
        Log.d("alipay_order", input);
        params.setBodyContent(input);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("alipay_order", result);
                AliPayResult aliPayResult = GsonUtil.stringToObject(result, AliPayResult.class);
                if (null != aliPayResult) {
                    if (200 == aliPayResult.getCode()) {
                        EventBus.getDefault().post(new AliPayOrderEvent(true, "成功", aliPayResult.getData()));
                    } else if (10020 == aliPayResult.getCode() || 10021 == aliPayResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new AliPayOrderEvent(false, result, null));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("alipay_order", ex.toString());
                // As with the WeChat order, the exception's toString becomes the failure message.
                EventBus.getDefault().post(new AliPayOrderEvent(false, ex.toString(), null));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Gets a URL for this package and, on code 0, hands it to OaidUtils.initOaid. Every other
     * outcome posts a SplashOaidEvent, so a screen waiting on that event can move on.
     */
    public void oaidConfig(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getOaIdContent");
        Map<String, Object> param = new HashMap<>();
        param.put("packageName", context.getPackageName());
        params.setBodyContent(GsonUtil.objectToString(param));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("oaid_config", result);
                OaidConfigResult oaidConfigResult = GsonUtil.stringToObject(result, OaidConfigResult.class);
                if (null != oaidConfigResult) {
                    // This success branch posts no SplashOaidEvent itself; what follows depends on
                    // OaidUtils.initOaid.
                    if (oaidConfigResult.getCode() == 0) {
                        String oaidUrl = oaidConfigResult.getData().getUrl();
                        OaidUtils.getInstance().initOaid(context, oaidUrl);
                    } else if (10020 == oaidConfigResult.getCode() || 10021 == oaidConfigResult.getCode()) {
                        // The refresh is started and the splash event is posted at once. This
                        // request is not retried, so initOaid is skipped for this run.
                        refreshToken(context);
                        EventBus.getDefault().post(new SplashOaidEvent());
                    } else {
                        EventBus.getDefault().post(new SplashOaidEvent());
                    }
                } else {
                    EventBus.getDefault().post(new SplashOaidEvent());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("oaid_config", ex.toString());
                EventBus.getDefault().post(new SplashOaidEvent());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fetches ad slot settings. It stores each slot's id and show flag, plus a time for some
     * slots, in SPUtils. It posts one AdConfigEvent whenever a reply arrives or the request fails.
     */
    public void adConfig(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getAdLocationConfigurationInformation");
        Map<String, Object> param = new HashMap<>();
        param.put("personnel", SPUtils.getInstance(context).getOaid());
        param.put("agentId", AppConfig.getAgentId());
        param.put("appId", "YOUR_AD_APP_ID");
        param.put("version", Utils.getInstance().getVersion(context));
        param.put("deviceId", DeviceUtils.getUniqueDeviceId());
        param.put("deviceVersion", DeviceUtils.getSDKVersionName());
        param.put("fileId", SPUtils.getInstance(context).getOaid());
        // userId is added only when one is stored (not null or empty), so a logged-out device
        // sends no userId key at all.
        if (!TextUtils.isEmpty(SPUtils.getInstance(context).getUserId())) {
            param.put("userId", SPUtils.getInstance(context).getUserId());
        }
        String jsonStr = GsonUtil.objectToString(param);
        params.setBodyContent(jsonStr);
        params.addHeader("Content-Type", "application/json");
        Log.e("ad_config", jsonStr);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("ad_config", result);
                AdConfigResult adConfigResult = GsonUtil.stringToObject(result, AdConfigResult.class);
                if (null != adConfigResult) {
                    if (adConfigResult.getCode() == 0) {
                        List<AdConfig> configList = adConfigResult.getData();
                        // A null or empty list stores nothing, leaving the settings from any
                        // earlier call in SPUtils.
                        if (null != configList && configList.size() > 0) {
                            for (AdConfig adConfig : configList) {
                                Log.d("ad_config", GsonUtil.objectToString(adConfig));
                                // Each entry is routed by its position number, and positions
                                // without a case are ignored. If two entries share a position, the
                                // later one in the list wins, since each case writes straight to
                                // SPUtils.
                                switch (adConfig.getPosition()) {
                                    case 1://首页开屏广告
                                        SPUtils.getInstance(context).setHomeSplashAd(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setSplashAdShow(adConfig.isAdShow());
                                        break;

                                    case 7://考试页广告
                                        SPUtils.getInstance(context).setExamAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setExamAdShow(adConfig.isAdShow());
                                        break;

                                    case 10://后台闪屏广告
                                        SPUtils.getInstance(context).setBackgroundFlashAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setBackgroundFlashAdShow(adConfig.isAdShow());
                                        break;

                                    case 11://Pdf阅读页广告
                                        SPUtils.getInstance(context).setEnterPdfAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setEnterPdfAdShow(adConfig.isAdShow());
                                        break;

                                    case 12://首页闪屏广告
                                        SPUtils.getInstance(context).setFlashAd(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setHomeFlashAdShow(adConfig.isAdShow());
                                        break;

                                    case 13://考试间隔广告
                                        SPUtils.getInstance(context).setExamIntervalAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setExamIntervalAdShow(adConfig.isAdShow());
                                        // Positions 13, 14 and 17 also store getShowTime. Position
                                        // 3 below stores getAdOpenTimeSeconds for its time
                                        // instead.
                                        SPUtils.getInstance(context).setExamIntervalAdTime(adConfig.getShowTime());
                                        break;

                                    case 14://Pdf间隔广告
                                        SPUtils.getInstance(context).setPdfIntervalAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setPdfIntervalAdShow(adConfig.isAdShow());
                                        SPUtils.getInstance(context).setPdfIntervalAdTime(adConfig.getShowTime());
                                        break;

                                    case 15://第二开屏广告
                                        SPUtils.getInstance(context).setSplashSecondAdShow(adConfig.isAdShow());
                                        SPUtils.getInstance(context).setSplashSecondAdId(adConfig.getAdSpaceId());
                                        break;

                                    case 16://退出APP广告
                                        SPUtils.getInstance(context).setExitAppAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setExitAppAdShow(adConfig.isAdShow());
                                        break;

                                    case 17://APP轮询广告
                                        SPUtils.getInstance(context).setAppLooperAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setAppLooperAdShow(adConfig.isAdShow());
                                        SPUtils.getInstance(context).setAppLooperAdTime(adConfig.getShowTime());
                                        break;

                                    case 3://后台广告
                                        SPUtils.getInstance(context).setBackgroundAd(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setBackgroundAdShow(adConfig.isAdShow());
                                        SPUtils.getInstance(context).setBackgroundAdTime(adConfig.getAdOpenTimeSeconds());
                                        break;

                                    case 4://banner广告
                                        SPUtils.getInstance(context).setBannerAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setBannerAdShow(adConfig.isAdShow());
                                        break;
                                }
                            }
                        }
                    } else if (10020 == adConfigResult.getCode() || 10021 == adConfigResult.getCode()) {
                        refreshToken(context);
                    }
                }
                // Posted after every reply, whether parsed, unparsed, a refresh code or any other
                // code. Subscribers cannot tell from the event whether anything was stored and
                // must read SPUtils for that.
                EventBus.getDefault().post(new AdConfigEvent());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ad_config", ex.toString());
                EventBus.getDefault().post(new AdConfigEvent());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //保存APP用户信息
    public void saveAppInfo(Context context) {
        // Reports this device, app version, agent and oaid to the server. It sends a fixed
        // productId literal rather than the value stored by wechatConfig.
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/saveAppUserInfo");
        Map<String, Object> param = new HashMap<>();
        param.put("productId", "1780477525569048577");
        param.put("packageName", context.getPackageName());
        param.put("deviceId", DeviceUtils.getUniqueDeviceId());
        param.put("deviceVersion", DeviceUtils.getSDKVersionName());
        param.put("versionNumber", Utils.getInstance().getVersion(context));
        param.put("agentId", AppConfig.getAgentId());
        param.put("fileId", SPUtils.getInstance(context).getOaid());
        String jsonStr = GsonUtil.objectToString(param);
        Log.d("save_app_info", jsonStr);
        params.setBodyContent(jsonStr);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            // All four callbacks are empty, so the reply is ignored and failures are neither
            // logged nor reported.
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Requests new tokens for the stored userId and saves both on code 0. The other methods call
     * this when they see code 10020 or 10021.
     */
    public void refreshToken(Context context) {
        String userId = SPUtils.getInstance(context).getUserId();
        Log.d("refresh_token", "userId " + userId);
        // With no stored user (null or empty id) nothing is sent. A logged-out device never
        // reaches this endpoint, even when another call returns a refresh code.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // This request carries no token header; it identifies the user only by package name and
        // userId.
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/refreshToken");
        Map<String, Object> param = new HashMap<>();
        param.put("packageName", context.getPackageName());
        param.put("userId", SPUtils.getInstance(context).getUserId());
        params.setBodyContent(GsonUtil.objectToString(param));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("refresh_token", result);
                RefreshTokenResult refreshTokenResult = GsonUtil.stringToObject(result, RefreshTokenResult.class);
                if (null != refreshTokenResult) {
                    // Both tokens are replaced together. On any other code or a network error the
                    // old tokens stay, and no event tells callers whether the refresh worked.
                    if (refreshTokenResult.getCode() == 0) {
                        SPUtils.getInstance(context).setUserToken(refreshTokenResult.getData().getToken());
                        SPUtils.getInstance(context).setUserRefreshToken(refreshTokenResult.getData().getRefreshToken());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("refresh_token", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Queries the membership expiry endpoint with the stored token. The reply is only logged:
     * nothing is parsed, stored or posted.
     */
    public void vipOverTime(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getOverTime");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("vip_over_time", result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("vip_over_time", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Reads membership status with the stored token and, on code 0, stores the member flag and end
     * time in SPUtils. No event is posted and no refresh is started on other codes, so callers
     * must read SPUtils later for the result.
     */
    public void vipInfo(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/vipInfo");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("vip_info", result);
                VipInfoResult vipInfoResult = GsonUtil.stringToObject(result, VipInfoResult.class);
                if (null != vipInfoResult) {
                    if (vipInfoResult.getCode() == 0) {
                        SPUtils.getInstance(context).setVip(vipInfoResult.getData().isMember());
                        SPUtils.getInstance(context).setVipEndTime(vipInfoResult.getData().getTime());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("vip_info", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //    vpn和双点
    public void vpn(Context context, boolean isVpn, boolean isTwoDot) {
        // Reports the VPN and two-dot flags for this device. Each flag is put into the body as "1"
        // only when true and is left out otherwise; vpn(ctx, false, false) sends neither key.
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/upDate/vpnAndTwoDot");
        Map<String, Object> param = new HashMap<>();
        param.put("productId", "1780477525569048577");
        param.put("packageName", context.getPackageName());
        param.put("deviceId", DeviceUtils.getUniqueDeviceId());
        param.put("deviceVersion", DeviceUtils.getSDKVersionName());
        param.put("versionNumber", Utils.getInstance().getVersion(context));
        // agentId here is the channel name from Utils, as in getFeatureList. Most other methods
        // send AppConfig.getAgentId.
        param.put("agentId", Utils.getInstance().getChannelName(context));
        param.put("fileId", SPUtils.getInstance(context).getOaid());
        if (isVpn) {
            param.put("isVpn", "1");
        }
        if (isTwoDot) {
            param.put("isTwoDot", "1");
        }
        params.setBodyContent(GsonUtil.objectToString(param));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The log label reads VPN whenever isVpn is true, even if isTwoDot is also true.
                Log.d("app_vpn", result + " , " + (isVpn ? "VPN" : "双点"));
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (null != baseResult) {
                    // Only a VPN report acknowledged with code 0 marks the upload as done in
                    // SPUtils and fetches ad config again. That means a fresh AdConfigEvent
                    // follows such a report.
                    if (baseResult.getCode() == 0 && isVpn) {
                        SPUtils.getInstance(context).setVpnHttpUp(true);
                        adConfig(context);
                    }
                }
                // A call with isVpn false posts SplashVpnEvent whatever the reply, and its error
                // path does the same; a call with isVpn true never posts it. Example: vpn(ctx,
                // false, true) always releases the splash, while vpn(ctx, true, true) does not.
                if (!isVpn) {
                    EventBus.getDefault().post(new SplashVpnEvent());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("app_vpn", ex.toString());
                if (!isVpn) {
                    EventBus.getDefault().post(new SplashVpnEvent());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fetches feature switches and stores two of them in SPUtils: scene 0 as the guide VIP flag
     * and scene 5 as the AdSDK init flag. Other scenes are ignored and nothing is posted, so
     * callers read the flags from SPUtils afterwards.
     */
    public void getFeatureList(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getfeatureList");
        Map<String, Object> param = new HashMap<>();
        // productId comes from SPUtils, so this call should follow a completed wechatConfig.
        param.put("productId", SPUtils.getInstance(context).getProductId());
        param.put("packageName", context.getPackageName());
        param.put("deviceId", DeviceUtils.getUniqueDeviceId());
        param.put("deviceVersion", DeviceUtils.getSDKVersionName());
        param.put("versionNumber", Utils.getInstance().getVersion(context));
        param.put("agentId", Utils.getInstance().getChannelName(context));
        params.setBodyContent(GsonUtil.objectToString(param));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("ad_sdk_init", result);
                FeatureResult featureResult = GsonUtil.stringToObject(result, FeatureResult.class);
                if (null != featureResult) {
                    // The list is read only on code 0, and the size check skips an empty list.
                    // This method never starts a token refresh, and errors are only logged.
                    if (featureResult.getCode() == 0 && featureResult.getData().size() > 0) {
                        for (Feature feature : featureResult.getData()) {
                            switch (feature.getScene()) {
                                case 0://是否显示引导VIP
                                    SPUtils.getInstance(context).setGuideVipShow(feature.isShow());
                                    break;

                                case 5://是否初始化AdSDK
                                    Log.e("feature_list", "是否初始化AdSDK " + feature.isShow());
                                    SPUtils.getInstance(context).setAdSDKInit(feature.isShow());
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ad_sdk_init", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
