/*
 * Holds shared constants for the ad SDK: a timeout value, and production, staging and dev host
 * names for ad requests and for setting content. It also holds the ad request path and the link
 * type strings WEBVIEW and FULLSCREEN.
 */
package io.norsavex.arutana;

public class ArutanaConsts {
    public static final int HTTP_TIMEOUT = 1000;

    public static final String ARUTANA_DOMAIN = "ad.ads.arutana.jp";
    public static final String ARUTANA_DOMAIN_STG = "ad.stg.ads.arutana.jp";
    public static final String ARUTANA_DOMAIN_DEV = "ad.dev.sandbox.example";
    public static final String ARUTANA_SETTING_DOMAIN = "contents.ads.arutana.jp";
    public static final String ARUTANA_SETTING_DOMAIN_STG = "contents.stg.ads.arutana.jp";
    public static final String ARUTANA_SETTING_DOMAIN_DEV = "contents.dev.sandbox.example";
    public static final String AD_URL = "/v1/ad";

    public static final String LINK_TYPE_WEBVIEW = "WEBVIEW";
    public static final String LINK_TYPE_FULLSCREEN = "FULLSCREEN";

}
