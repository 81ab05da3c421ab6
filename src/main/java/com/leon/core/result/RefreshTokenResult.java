/*
 * Response whose nested Data pairs a token with a refresh token; both are read through getters,
 * and getData() returns null when no data was filled in.
 */
package com.leon.core.result;

public class RefreshTokenResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;
        private String refreshToken;

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
