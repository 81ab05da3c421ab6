/*
 * Response whose nested Data describes a logged-in user: id, nickname and headImgUrl, plus a token
 * and a refresh token. Every field is read through a getter only, and any field absent from the
 * data stays null.
 */
package com.leon.core.result;

public class WechatLoginResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String nickname;
        private String headImgUrl;
        private String token;
        private String refreshToken;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
