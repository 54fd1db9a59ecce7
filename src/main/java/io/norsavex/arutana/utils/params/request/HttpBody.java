/*
 * Builds the body of an ad request and turns it into a JSON string. createFromParam fills the
 * fields from setting data and SDK input, producing exactly one request Placement with a single ad
 * type. toJson then writes those fields out, leaving out any id that is null.
 */
package io.norsavex.arutana.utils.params.request;

import io.norsavex.arutana.utils.ArutanaAPIClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpBody {

    /**
     * Each ad type carries the numeric id written into a placement's adTypes array; for example,
     * Video sends 3.
     */
    public enum AdType {
        Banner(1),
        Interstitial(2),
        Video(3);

        public final int id;

        AdType(int id) {
            this.id = id;
        }
    }

    private final boolean doTargeting;
    private final int siteId;
    private final String uid;
    private final String deviceId;
    private final String advertisingId;
    /**
     * Raw list expected to hold request Placement objects, because toJson casts every element to
     * Placement.
     */
    private final ArrayList placements;

    public HttpBody(boolean doTargeting, int siteId, String uid, String deviceId, String advertisingId, ArrayList placements) {
        this.doTargeting = doTargeting;
        this.siteId = siteId;
        this.uid = uid;
        this.deviceId = deviceId;
        this.advertisingId = advertisingId;
        this.placements = placements;
    }

    /**
     * Takes doTargeting, siteId and placementId from the setting data. The advertising id is
     * always null here, so toJson never writes "aid" for bodies built by this factory.
     */
    public static HttpBody createFromParam(final AdType type, final ArutanaAPIClient.SdkInputData sdkInputData, final ArutanaAPIClient.SettingData settingData, final String deviceId)
    {
        boolean doTargeting = settingData.doTargeting;
        int siteId = settingData.siteId;
        // When the SDK input has no uid, the device id is used, so "uid" and "did" then carry the
        // same value.
        String uid = sdkInputData.uid == null ? deviceId : sdkInputData.uid;

        ArrayList placements = new ArrayList<Placement>();

        ArrayList adTypes = new ArrayList<Integer>();
        adTypes.add(type.id);
        // The placement asks for one ad (n is 1) of exactly the given type.
        placements.add(new Placement(settingData.placementId, adTypes, 1));

        return new HttpBody(doTargeting, siteId, uid, deviceId, null, placements);
    }



    /**
     * Example: Video, siteId 5, placement "p1", a null uid and device "d" give doTargeting, siteId
     * 5, uid "d", did "d" and placements [{"id":"p1","n":1,"adTypes":[3]}].
     */
    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doTargeting", doTargeting);
        jsonObject.put("siteId", siteId);

        if (uid != null) {
            jsonObject.put("uid", uid);
        }
        if (deviceId != null) {
            jsonObject.put("did", deviceId);
        }
        if (advertisingId != null) {
            jsonObject.put("aid", advertisingId);
        }

        JSONArray _placements = new JSONArray();
        // A null placements list still writes the "placements" key, as an empty array.
        if (placements != null) {
            placements.forEach(placementObj -> {
                try {

                    Placement placement = (Placement)placementObj;
                    JSONObject p = new JSONObject();
                    p.put("id", placement.id);
                    p.put("n", placement.n);

                    JSONArray _adTypes = new JSONArray();
                    // Each adTypes element must be an Integer; any other element type fails at
                    // this cast.
                    for (Integer adType : (ArrayList<Integer>)placement.adTypes) {
                        _adTypes.put(adType.intValue());
                    }

                    p.put("adTypes", _adTypes);
                    _placements.put(p);

                } catch (JSONException e) {
                    // The forEach lambda cannot throw the checked JSONException, so it is wrapped
                    // in a RuntimeException that escapes toJson unchecked.
                    throw new RuntimeException(e);
                }
            });
        }
        jsonObject.put("placements", _placements);

        return jsonObject.toString();
    }
}
