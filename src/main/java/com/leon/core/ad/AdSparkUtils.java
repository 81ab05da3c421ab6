/*
 * Sets up the AppLog analytics SDK each time initAdSpark is called. It builds an InitConfig,
 * registers deep-link, ID and activation-parameter callbacks on the static AppLog API, then calls
 * AppLog.init with the activity. The callbacks only log what they receive, except the activation
 * callback, which attaches the OAID stored in SPUtils. All config setters must run before
 * AppLog.init, since init is handed the finished config object.
 */
package com.leon.core.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IActiveCustomParamsCallback;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.alink.IALinkListener;
import com.lorleno.jnjktkdq.base.AppConfig;
import com.leon.core.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdSparkUtils {

    private static AdSparkUtils utils;

    /**
     * Creates the instance lazily while the field is null and otherwise returns the stored one;
     * the class holds no state, so the instance only serves as a call target.
     */
    public static AdSparkUtils getInstance() {
        if (utils == null) {
            synchronized (AdSparkUtils.class) {
                utils = new AdSparkUtils();
            }
        }
        return utils;
    }

    /**
     * The activity is the context handed to AppLog.init, and the activation callback below also
     * captures it to reach SPUtils later.
     */
    public void initAdSpark(final Activity activity) {
        // 初始化 SDK 配置套件
        Log.d("init_ad_spark", "initAdSpark " + "adspark_app_id " + "YOUR_APP_ID");
        // The second argument is the channel, taken from AppConfig.getAgentId().
        InitConfig config = new InitConfig("YOUR_APP_ID", AppConfig.getAgentId());
        // 选择大区
        config.setUriConfig(0);
        // 开启加密和压缩
        AppLog.setEncryptAndCompress(true);
        // 配置日志
        config.setLogEnable(true);
        // 获取OAID
        config.setOaidEnabled(true);

        // 监听 Deep Link 唤醒信息
        AppLog.setALinkListener(new IALinkListener() {

            /**
             * 深度链接参数解析失败的回调
             */
            public void onAttributionFailedCallback(Exception e) {
                Log.e("init_ad_spark", "联调初始化配置 onAttributionFailedCallback " + e.toString());
            }

            /**
             * 深度链接自定义参数回调
             */
            @Override
            public void onALinkData(Map<String, String> params, Exception e) {
                // Both callbacks log only the exception and never read the params map; when the
                // exception is null the message simply ends with "null".
                Log.e("init_ad_spark", "联调初始化配置 onALinkData " + e);
            }

            /**
             * 深度链接归因参数回调
             */
            @Override
            public void onAttributionData(Map<String, String> params, Exception e) {
                Log.e("init_ad_spark", "联调初始化配置 onAttributionData " + e);
            }
        });

        // 监听 did/iid/ssid 加载及配置变化通知
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String did, String iid, String ssid) {
                Log.d("init_ad_spark", "本地的id数据加载结果通知 onIdLoaded did" + did + " , iid " + iid + " , ssid " + ssid);
            }

            @Override
            public void onRemoteIdGet(boolean changed, String oldDid, String newDid,
                                      String oldIid, String newIid,
                                      String oldSsid, String newSsid) {
                AppLog.getDid();
                Log.d("init_ad_spark", "通知注册结果，以及id变化情况 onRemoteIdGet changed " + changed
                        + " , oldDid " + oldDid + " , newDid " + newDid
                        + " , oldIid " + oldIid + " , newIid " + newIid
                        + " , oldSsid " + oldSsid + " , newSsid " + newSsid);
            }

            @Override
            public void onRemoteConfigGet(boolean success, JSONObject config) {
                Log.d("init_ad_spark", "Config拉取数据，和本地数据对比有变化的通知 onRemoteConfigGet " + config.toString());
            }

            @Override
            public void onRemoteAbConfigGet(boolean success, JSONObject abConfig) {
                Log.i("init_ad_spark", "server拉取AbConfig数据，和本地数据对比有变化的通知 onRemoteAbConfigGet changed " + success + " , " + abConfig.toString());
            }

            @Override
            public void onAbVidsChange(String abVids, String abSdkVids) {
                Log.d("init_ad_spark", "Vid变化通知 onAbVidsChange s " + abVids + " , s1 " + abSdkVids);
            }
        });

        // Auto-start, disabled auto-tracking and deferred deep links are all set here, before init
        // reads the config.
        config.setAutoStart(true);
        config.setAutoTrackEnabled(false);
        config.enableDeferredALink();
        // Called by the SDK whenever it asks for custom activation parameters; each call reads the
        // OAID from SPUtils afresh and returns a new one-entry map under user_add_oaid, so a value
        // stored after init is still picked up.
        AppLog.setActiveCustomParams(new IActiveCustomParamsCallback() {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                Log.e("init_ad_spark", "OAID " + SPUtils.getInstance(activity).getOaid());
                map.put("user_add_oaid", SPUtils.getInstance(activity).getOaid());
                return map;
            }
        });
        // 初始化 SDK
        AppLog.init(activity, config, activity);
        //归因:
        AppLog.setHeaderInfo("csj_attribution", 1);
        // Registered after init; it only logs the OAID id once the SDK reports it loaded.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(final Oaid oaid) {
                Log.d("ad_spark", "oa_id.id " + oaid.id);
            }
        });
    }
}
