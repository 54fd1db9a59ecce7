package com.lv.imanara.core.module.data;

/**
 * App identity sent with platform API requests.
 */
public class ApiRequestHeaderData {
    private final String appId;
    private final String appVersion;

    public ApiRequestHeaderData(String appId, String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
