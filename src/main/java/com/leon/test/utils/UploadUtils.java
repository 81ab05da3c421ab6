/*
 * Uploads one local file as a multipart POST and reports the outcome as an UploadResultEvent on
 * the default EventBus instead of returning it. The server reply is parsed from JSON into
 * UploadResult, and only a parsed reply with code 0 counts as success.
 */
package com.leon.test.utils;

import com.leon.core.utils.GsonUtil;
import com.leon.test.event.UploadResultEvent;
import com.leon.test.result.UploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

public class UploadUtils {
    private final String TAG = "upload_utils";
    private static UploadUtils utils;

    public UploadUtils() {
    }

    public static UploadUtils getInstance() {
        if (utils == null) {
            synchronized (UploadUtils.class) {
                utils = new UploadUtils();
            }
        }
        return utils;
    }

    public void upload(String path) {
        // The endpoint comes from the system property app.upload, falling back to a built-in
        // default address when the property is unset.
        RequestParams params = new RequestParams(System.getProperty("app.upload", "https://upload.example/renren-admin/sys/oss/uploadApp"));
        List<KeyValue> list = new ArrayList<>();
        // The file is sent in a part named file; the path is not checked here.
        list.add(new KeyValue("file", new File(path)));
        MultipartBody body = new MultipartBody(list, "UTF-8");
        // Timeouts are in milliseconds: 60 seconds to connect and 180 seconds to read.
        params.setConnectTimeout(60000);
        params.setReadTimeout(180000);
        params.setMultipart(true);
        params.setRequestBody(body);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UploadResult res = GsonUtil.stringToObject(result, UploadResult.class);
                // Success carries the src of the reply data. Any other code posts the server's
                // message, and a reply that cannot be parsed posts a fixed failure text.
                if (res != null && res.getCode() == 0) {
                    EventBus.getDefault().post(new UploadResultEvent(true, "上传成功", res.getData().getSrc()));
                } else {
                    EventBus.getDefault().post(new UploadResultEvent(false, res == null ? "上传失败" : res.getMsg(), null));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors post a failure event with the exception text; cancellation
                // posts nothing.
                EventBus.getDefault().post(new UploadResultEvent(false, ex.toString(), null));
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
