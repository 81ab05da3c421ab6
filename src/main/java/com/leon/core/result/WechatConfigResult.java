/*
 * Response whose nested Data carries three configuration strings, appId, appSecret and productId,
 * exposed through plain getters with no validation or defaults.
 */
package com.leon.core.result;

public class WechatConfigResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String appId;
        private String appSecret;
        private String productId;

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getProductId() {
            return productId;
        }
    }
}
