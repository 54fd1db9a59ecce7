/*
 * Fetches one ad for a placement in two HTTP steps. adRequest checks connectivity, then takes the
 * placement setting from DataManager's cache or downloads the placement's YAML setting, saves it
 * and initialises frequency data. handleSettingData checks the ad type and frequency cap, builds
 * the request body with a per-install device id, and posts it to the ad endpoint. It passes the
 * first ad of the first placement to the listener. impRequest and trackingRequest are static
 * helpers that count impressions and fire tracker GETs, only logging the outcome.
 */
package io.norsavex.arutana.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import io.norsavex.arutana.ArutanaErrorCode;
import io.norsavex.arutana.utils.params.request.HttpBody;
import io.norsavex.arutana.utils.params.response.Ad;
import io.norsavex.arutana.utils.params.response.AdResponse;
import io.norsavex.arutana.utils.params.response.Placement;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public final class ArutanaAPIClient {

    public interface ArutanaAPIClientListener {
        void onSuccess(Ad ad);

        void onError(ArutanaErrorCode errorCode, Throwable error);
    }

    /**
     * Caller-supplied values; placementId is the key for the setting cache and the frequency data.
     */
    public static class SdkInputData {
        public final String placementId;
        public final String uid;
        public final boolean isTest;
        public final boolean isDev;

        public SdkInputData(String placementId, String uid, boolean isTest, boolean isDev) {
            this.placementId = placementId;
            this.uid = uid;
            this.isTest = isTest;
            this.isDev = isDev;
        }
    }

    /**
     * The placement setting values that handleSettingData uses to check the ad type and build the
     * request body.
     */
    public static class SettingData {
        public final boolean doTargeting;
        public final int siteId;
        public final String placementId;
        public final int adTypeId;

        public SettingData(boolean doTargeting, int siteId, String placementId, int adTypeId) {
            this.doTargeting = doTargeting;
            this.siteId = siteId;
            this.placementId = placementId;
            this.adTypeId = adTypeId;
        }

        public static final SettingData empty = new SettingData(false, -1, "", -1);
    }

    private final HttpBody.AdType adType;
    private final SdkInputData sdkInputData;
    private final Context context;
    final ArutanaAPIClientListener listener;

    public ArutanaAPIClient(
            HttpBody.AdType adType,
            SdkInputData sdkInputData,
            Context context,
            ArutanaAPIClientListener listener
    ) {
        this.adType = adType;
        this.sdkInputData = sdkInputData;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The count is raised before any tracker fires, so the frequency cap advances even if every
     * tracker request fails.
     */
    public static void impRequest(String placementId, ArrayList<String> urls) {
        DataManager.addCurrentCount(placementId);

        for (var url : urls) {
            trackingRequest(url);
        }
    }

    public static void videoTrackerRequest(String url) {
        trackingRequest(url);
    }

    /**
     * Fire-and-forget: success and failure are only logged and never reach a listener.
     */
    public static void trackingRequest(String url) {
        var inst = new AsyncHttpRequest(
                AsyncHttpRequest.HttpMethod.GET, url, null, new AsyncHttpRequest.AsyncHttpRequestListener() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("Tracking request was successful. url=" + url);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("Tracking request failed. url=" + url, e);
            }
        });

        inst.executeAsync();
    }

    private void handleSettingData(SettingData data) {
        // A placement configured for another ad type yields NO_AD, for example an interstitial
        // client pointed at a placement set up for a different type.
        if (data.adTypeId != this.adType.id) {
            this.listener.onError(ArutanaErrorCode.NO_AD, new Exception("Invalid AD type."));
            return;
        }

        // Proceeds only while the cap for this placement is not yet reached.
        if (!DataManager.frequencyCapIsNotReached(this.sdkInputData.placementId)) {
            this.listener.onError(ArutanaErrorCode.NO_AD, new Exception("The frequency cap has been reached."));
            return;
        }

        // The device id is generated on first use and persisted, so later requests from this
        // install send the same value.
        var prefs = this.context.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        var id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }

        var body = HttpBody.createFromParam(this.adType, this.sdkInputData, data, id);
        var baseURL = "ad.adserver.example";
        String url;
        // Dev mode takes priority over test mode when choosing the host.
        if (!this.sdkInputData.isDev) {
            baseURL = this.sdkInputData.isTest ? "ad.stg.adserver.example" : "ad.adserver.example";
        } else {
            baseURL = "ad.dev.sandbox.example";
        }
        // A string resource in the app replaces the scheme and host; the path is always appended.
        url = baseUrlSetting("arutana_ad_base_url", "https://" + baseURL) + "/v1/ad/1";

        var inst = new AsyncHttpRequest(
                AsyncHttpRequest.HttpMethod.POST, url, body, new AsyncHttpRequest.AsyncHttpRequestListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    var vastData = AdResponse.create(response);
                    // A null response, no placements, or a first placement without ads all give
                    // NO_AD; any further ads or placements are ignored.
                    if (vastData == null || vastData.placements.isEmpty() || ((Placement) vastData.placements.get(0)).ads.isEmpty()) {
                        listener.onError(ArutanaErrorCode.NO_AD, new RuntimeException("Ads is empty."));
                    } else {
                        listener.onSuccess((Ad) ((Placement) vastData.placements.get(0)).ads.get(0));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported as UNKNOWN, as distinct from transport failures,
                    // which are COMMUNICATION_ERROR.
                    listener.onError(ArutanaErrorCode.UNKNOWN, e);
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(ArutanaErrorCode.COMMUNICATION_ERROR, e);
            }
        });

        inst.executeAsync();
    }

    /** The app's string resource of that name when it has one, else the SDK's own host. */
    private String baseUrlSetting(String name, String host) {
        int id = this.context.getResources().getIdentifier(name, "string", this.context.getPackageName());
        return id == 0 ? host : this.context.getString(id);
    }

    /**
     * Proceeds only when the active network reports internet capability; a missing
     * ConnectivityManager or no active network leaves caps null and ends in NEED_CONNECTION.
     */
    public void adRequest() {
        var cm = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = null;

        if (cm != null) {
            caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        }

        if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // A usable cached setting skips the download and goes straight to the ad request.
            if (DataManager.canUsePlacementSettingCache(this.sdkInputData.placementId)) {
                var cached = DataManager.loadPlacementSettingCache(this.sdkInputData.placementId);
                handleSettingData(cached);
                return;
            }

            var baseUrl = "contents.adserver.example";
            String url;
            if (!this.sdkInputData.isDev) {
                baseUrl = this.sdkInputData.isTest ? "contents.stg.adserver.example" : "contents.adserver.example";
            } else {
                baseUrl = "contents.dev.sandbox.example";
            }
            url = baseUrlSetting("arutana_setting_base_url", "https://" + baseUrl) + "/placement-setting/" + this.sdkInputData.placementId + ".yaml";

            var inst = new AsyncHttpRequest(
                    AsyncHttpRequest.HttpMethod.GET, url, null, new AsyncHttpRequest.AsyncHttpRequestListener() {
                @Override
                public void onSuccess(String response) {
                    // Each value is read as a string and missing keys keep their defaults (false,
                    // 0, empty, 0). Integer.parseInt throws on non-numeric text.
                    var parsedData = YamlParser.parse(response);

                    var doTargeting = false;
                    if (parsedData.containsKey("doTargeting")) {
                        doTargeting = Boolean.parseBoolean((String) parsedData.get("doTargeting"));
                    }

                    var siteId = 0;
                    if (parsedData.containsKey("siteId")) {
                        siteId = Integer.parseInt((String) parsedData.get("siteId"));
                    }

                    var placementId = "";
                    if (parsedData.containsKey("placementId")) {
                        placementId = (String) parsedData.get("placementId");
                    }

                    var adTypeId = 0;
                    if (parsedData.containsKey("adTypeId")) {
                        adTypeId = Integer.parseInt((String) parsedData.get("adTypeId"));
                    }

                    // Both stay −1 when the block or its keys are missing, or when a value is not
                    // a string.
                    var interval = -1;
                    var count = -1;
                    // The key is looked up exactly as spelled here, so the setting file must use
                    // the same spelling.
                    if (parsedData.containsKey("frecuencySetting")) {
                        var setting = parsedData.get("frecuencySetting");
                        if (setting instanceof Map) {
                            var settingMap = (Map<String, Object>) setting;
                            if (settingMap.containsKey("interval")) {
                                var value = settingMap.get("interval");
                                if (value instanceof String) {
                                    interval = Integer.parseInt((String)value);
                                }
                            }
                            if (settingMap.containsKey("count")) {
                                var value = settingMap.get("count");
                                if (value instanceof String) {
                                    count = Integer.parseInt((String)value);
                                }
                            }
                        }
                    }

                    // Saved under the placement id read from the file, while the cache is checked
                    // with the caller's id, so the two must match for later cache hits.
                    DataManager.savePlacementSetting(
                            placementId,
                            new DataManager.PlacementSetting(doTargeting, siteId, placementId, adTypeId, interval, count));

                    DataManager.initFrequencyData(placementId, interval, count);

                    // Continues with the freshly parsed values, the same path a cache hit takes.
                    handleSettingData(new SettingData(doTargeting, siteId, placementId, adTypeId));
                }

                @Override
                public void onError(Throwable e) {
                    listener.onError(ArutanaErrorCode.COMMUNICATION_ERROR, e);
                }
            });

            inst.executeAsync();

            return;
        }

        // network error
        this.listener.onError(ArutanaErrorCode.NEED_CONNECTION, new Exception("This device is offline."));
    }

}
