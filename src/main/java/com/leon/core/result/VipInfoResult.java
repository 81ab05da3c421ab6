/*
 * Response whose nested Data reports a membership flag and an expiry time string.
 */
package com.leon.core.result;

import com.google.gson.annotations.SerializedName;

public class VipInfoResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Either the "member" or the "isMember" key fills this same boolean, so both spellings map
         * to one value.
         */
        @SerializedName(value = "member", alternate = "isMember")
        private boolean member;
        // 会员到期时间
        private String time;

        public boolean isMember() {
            return member;
        }

        public String getTime() {
            return time;
        }
    }
}
