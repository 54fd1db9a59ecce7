/*
 * Holds build-time settings for the module: base URLs for the API and log servers, two authority
 * strings, feature switches named USE_*, the native library name, and initial values for the
 * matching *_ENABLED options.
 */
package jp.co.ixvano.areainfomodule;

public class BuiltInModuleSetting {

    /**
     * Compile-time constants like these are inlined into the classes that read them, so any change
     * needs those classes recompiled.
     */
    public static final String API_SERVER_BASE_URL =
            "https://api.areainfo.example/AreaInfoWebApi";

    public static final String LOG_SERVER_BASE_URL =
            "https://log.areainfo.example/AreaInfoWebApi/other";

    public static final String MODULE_INFO_AUTHORITY =
            "jp.fentevan.moduleinfo";

    public static final String EXTERNAL_REFERENCE_AUTHORITY =
            "jp.fentevan.externalreference";

    public static final boolean USE_EXTERNAL_REFERENCE_PROVIDER =
            false;

    public static final boolean USE_UDP_RTT =
            true;

    public static final boolean USE_MODULE_THROUGHPUT =
            true;

    public static final boolean USE_APP_THROUGHPUT =
            false;

    public static final boolean USE_NETWORK_CHANGE =
            true;

    public static final boolean USE_PERIODIC_TRAFFIC =
            true;

    public static final String JNI_LIB_NAME =
            "areainfomodule-jni";

    /**
     * Every default below is false, whatever the matching USE_* switch says.
     */
    public static final boolean DEFAULT_MODULE_THROUGHPUT_ENABLED = false;
    public static final boolean DEFAULT_APP_THROUGHPUT_ENABLED = false;
    public static final boolean DEFAULT_UDP_RTT_ENABLED = false;
    public static final boolean DEFAULT_NETWORK_CHANGE_ENABLED = false;
    public static final boolean DEFAULT_PERIODIC_TRAFFIC_ENABLED = false;
}
