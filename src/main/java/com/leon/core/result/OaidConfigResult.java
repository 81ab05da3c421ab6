/*
 * Response whose nested Data object carries a single url string; data stays null unless it is
 * filled in.
 */
package com.leon.core.result;

public class OaidConfigResult extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        // MSA 证书地址
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
