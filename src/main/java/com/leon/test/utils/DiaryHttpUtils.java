/*
 * Wraps the diary backend's POST endpoints under Const.BASE_URL using xUtils. The material,
 * sticker and font lookups build a small map, turn it into a JSON body with GsonUtil and send it
 * as application/json. They then pass the raw response string, or the exception, to an optional
 * OnHttpListener. The two user-profile calls instead send the stored token as a header and parse
 * the reply themselves. On success they update the cached profile in SPUtils and report through
 * EventBus; codes 10020 and 10021 start HttpUtils' token refresh. Cancel and finish callbacks do
 * nothing in every request.
 */
package com.leon.test.utils;

import android.content.Context;
import android.util.Log;

import com.lorleno.jnjktkdq.AppApplication;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.result.BaseResult;
import com.leon.core.utils.Const;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.leon.test.event.EditUserInfoResultEvent;
import com.leon.test.event.UserInfoResultEvent;
import com.leon.test.result.UserInfoResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DiaryHttpUtils {
    private static DiaryHttpUtils utils;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static DiaryHttpUtils getInstance() {
        if (utils == null) {
            synchronized (DiaryHttpUtils.class) {
                utils = new DiaryHttpUtils();
            }
        }
        return utils;
    }

    /**
     * The body is {"packageName": this app's package name, "modelName": modelName}. The response
     * is logged under "material" and handed on unparsed.
     */
    public void material(int modelName, OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + DiaryConst.MATERIAL);
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", AppApplication.getInstance().getPackageName());
        map.put("modelName", modelName);
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("material", result);
                // The listener may be null; the response is then only logged.
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("material", ex.toString());
                if (listener != null) {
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
     * Asks the dictionary endpoint for labels with dictType fixed to "sticker_labels".
     * fontTypeList calls the same endpoint with "font".
     */
    public void stickerTypeList(OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getDictLable");
        Map<String, Object> map = new HashMap<>();
        map.put("dictType", "sticker_labels");
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("sticker_type_list", result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("sticker_type_list", ex.toString());
                if (listener != null) {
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
     * Same endpoint and body as material, with modelName fixed to DiaryConst.MATERIAL_TIE_ZHI and
     * an added labelName, such as a label returned by stickerTypeList. Unlike material, nothing is
     * logged.
     */
    public void stickerList(String labelName, OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + DiaryConst.MATERIAL);
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", AppApplication.getInstance().getPackageName());
        map.put("modelName", DiaryConst.MATERIAL_TIE_ZHI);
        map.put("labelName", labelName);
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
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
     * The body is {"dictType": "font"}, sent to the same dictionary endpoint as stickerTypeList.
     */
    public void fontTypeList(OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getDictLable");
        Map<String, Object> map = new HashMap<>();
        map.put("dictType", "font");
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Logs under the sticker_type_list tag, so font-label and sticker-label responses
                // share one log tag.
                Log.d("sticker_type_list", result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("sticker_type_list", ex.toString());
                if (listener != null) {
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
     * Posts {"type": type} to DiaryConst.FONT_LIST, where type can be one of the labels from
     * fontTypeList, and passes the raw reply to the listener.
     */
    public void fontList(String type, OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + DiaryConst.FONT_LIST);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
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
     * Fetches the signed-in user's profile with only the token header and no request body. Results
     * arrive as UserInfoResultEvent, not through a listener.
     */
    public void getUserInfo(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + DiaryConst.GET_USER_INFO);
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("user_info", result);

                // A null parse result is reported as a failure event with a fixed message.
                UserInfoResult userInfoResult = GsonUtil.stringToObject(result, UserInfoResult.class);
                if (userInfoResult != null) {
                    // Code 0 caches name, avatar and the sing field (stored as the user remark),
                    // then posts success. Codes 10020 and 10021 only start a token refresh and
                    // post no event. Any other code posts failure with the server's msg.
                    if (userInfoResult.getCode() == 0) {
                        SPUtils.getInstance(context).setUserName(userInfoResult.getData().getName());
                        SPUtils.getInstance(context).setUserAvatar(userInfoResult.getData().getAvatar());
                        SPUtils.getInstance(context).setUserRemark(userInfoResult.getData().getSing());
                        EventBus.getDefault().post(new UserInfoResultEvent(true, "成功"));
                    } else if (10020 == userInfoResult.getCode() || 10021 == userInfoResult.getCode()) {
                        // token 过期
                        HttpUtils.getInstance().refreshToken(context);
                    } else {
                        EventBus.getDefault().post(new UserInfoResultEvent(false, userInfoResult.getMsg()));
                    }
                } else {
                    EventBus.getDefault().post(new UserInfoResultEvent(false, "获取用户信息错误"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("user_info", ex.toString());
                // Transport errors post failure with the exception text as the message.
                EventBus.getDefault().post(new UserInfoResultEvent(false, ex.toString()));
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
     * Saves name, avatar and remark, with the remark sent as "sing", using the token header. The
     * cached SPUtils values are taken from the arguments, not from the reply, and are written only
     * when the server answers code 0.
     */
    public void editUserInfo(Context context, String userName, String userAvatar, String userRemark) {
        RequestParams params = new RequestParams(Const.BASE_URL + DiaryConst.EDIT_USER_INFO);
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        Map<String, Object> map = new HashMap<>();
        map.put("name", userName);
        map.put("avatar", userAvatar);
        map.put("sing", userRemark);
        Log.d("edit_user_info", GsonUtil.objectToString(map));
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("edit_user_info", result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null) {
                    if (baseResult.getCode() == 0) {
                        SPUtils.getInstance(context).setUserName(userName);
                        SPUtils.getInstance(context).setUserAvatar(userAvatar);
                        SPUtils.getInstance(context).setUserRemark(userRemark);
                        EventBus.getDefault().post(new EditUserInfoResultEvent(true, "保存成功"));
                    } else {
                        // Every non-zero code posts failure with the server's msg first. For 10020
                        // or 10021, a token refresh is then started, and the edit itself is not
                        // retried here.
                        EventBus.getDefault().post(new EditUserInfoResultEvent(false, baseResult.getMsg()));
                        if (10020 == baseResult.getCode() || 10021 == baseResult.getCode()) {
                            // token 过期
                            HttpUtils.getInstance().refreshToken(context);
                        }
                    }
                } else {
                    EventBus.getDefault().post(new EditUserInfoResultEvent(false, "修改信息出错"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("edit_user_info", ex.toString());
                // Transport errors post failure with the exception text and leave the cached
                // profile unchanged.
                EventBus.getDefault().post(new EditUserInfoResultEvent(false, ex.toString()));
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
