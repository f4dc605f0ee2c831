// Stand-in for HMS ML Kit: keeps the cloud API key (no cloud here).
package com.huawei.hms.mlsdk.common;

public class MLApplication {
    private static final MLApplication INSTANCE = new MLApplication();
    private String apiKey;

    public static MLApplication getInstance() { return INSTANCE; }
    public void setApiKey(String apiKey) { this.apiKey = apiKey; }
}
