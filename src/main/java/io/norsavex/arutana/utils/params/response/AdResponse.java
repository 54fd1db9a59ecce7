/*
 * Turns a JSON reply into an AdResponse: a request id plus response Placements, each holding its
 * Ads. create walks placements, then ads, then each ad's nested objects. It uses org.json opt
 * lookups, so a missing or wrongly typed field takes a default instead of throwing. Malformed JSON
 * text makes the JSONObject constructor throw JSONException.
 */
package io.norsavex.arutana.utils.params.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse {
    public final String requestId;
    /**
     * Raw list; create fills it only with response Placement objects.
     */
    public final ArrayList placements;

    public AdResponse(String requestId, ArrayList placements) {
        this.requestId = requestId;
        this.placements = placements;
    }

    /**
     * requestId defaults to an empty string when absent. The order of placements, and of ads
     * within each, follows the JSON arrays.
     */
    public static AdResponse create(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        String requestId = jsonObject.optString("requestId", "");
        ArrayList placements = new ArrayList<Placement>();

        JSONArray jsonPlacements = jsonObject.optJSONArray("placements");

        // A reply without a placements array yields null rather than an empty response, so callers
        // must check for null.
        if (jsonPlacements == null) {
            return null;
        }
        for (int i = 0; i < jsonPlacements.length(); i++) {
            // Entries that are not objects are skipped, so the result can hold fewer placements
            // than the JSON array.
            JSONObject placementObj = jsonPlacements.optJSONObject(i);
            if (placementObj == null) {
                continue;
            }

            // A missing placementId becomes -1.
            int placementId = placementObj.optInt("placementId", -1);
            ArrayList ads = new ArrayList<Ad>();

            JSONArray jsonAds = placementObj.optJSONArray("ads");
            // A placement without an ads array is still kept, with an empty ad list.
            if (jsonAds == null) {
                placements.add(new Placement(placementId, ads));
                continue;
            }
            for (int j = 0; j < jsonAds.length(); j++) {
                JSONObject adObj = jsonAds.optJSONObject(j);
                // Ad entries that are not JSON objects are dropped silently.
                if (adObj == null) {
                    continue;
                }

                int campaignId = adObj.optInt("campaignId", -1);
                int adGroupId = adObj.optInt("adGroupId", -1);
                int adId = adObj.optInt("adId", -1);

                JSONObject creativeObj = adObj.optJSONObject("creative");
                Creative creative = null;
                if (creativeObj != null) {
                    // optInt without a default yields 0 when the id is missing. The image and
                    // video URLs default to empty strings.
                    int id = creativeObj.optInt("id");
                    String mainImageUrl = creativeObj.optString("mainImageUrl", "");
                    String videoUrl = creativeObj.optString("videoUrl", "");
                    JSONObject adTypeObj = creativeObj.optJSONObject("adType");
                    // A Creative is built only when the adType object is also present. Otherwise
                    // creative stays null, even if the creative object exists.
                    if (adTypeObj != null) {
                        int adTypeId = adTypeObj.optInt("id", -1);
                        int width = adTypeObj.optInt("width", -1);
                        int height = adTypeObj.optInt("height", -1);
                        AdType adType = new AdType(adTypeId, width, height);
                        creative = new Creative(id, mainImageUrl, adType, videoUrl);
                    }
                }
                JSONObject linkObj = adObj.optJSONObject("link");
                Link link = null;
                if (linkObj != null) {
                    String type = linkObj.optString("type", "");
                    String url = linkObj.optString("url", "");
                    link = new Link(type, url);
                }
                // The three lists are always created, so Trackers is never null. A list stays
                // empty when "trackers" or its array is missing.
                ArrayList<String> impList = new ArrayList<String>();
                ArrayList<String> viewableImpList = new ArrayList<String>();
                ArrayList<String> inviewImpList = new ArrayList<String>();

                JSONObject trackersObj = adObj.optJSONObject("trackers");
                if (trackersObj != null) {
                    JSONArray impArray = trackersObj.optJSONArray("imp");
                    if (impArray != null) {
                        for (int k = 0; k < impArray.length(); k++) {
                            // Entries are read with optString, so each stored element is a String.
                            impList.add(impArray.optString(k));
                        }
                    }
                    JSONArray viewableImpArray = trackersObj.optJSONArray("viewableImp");
                    if (viewableImpArray != null) {
                        for (int k = 0; k < viewableImpArray.length(); k++) {
                            viewableImpList.add(viewableImpArray.optString(k));
                        }
                    }
                    JSONArray inviewImpArray = trackersObj.optJSONArray("inviewImp");
                    if (inviewImpArray != null) {
                        for (int k = 0; k < inviewImpArray.length(); k++) {
                            inviewImpList.add(inviewImpArray.optString(k));
                        }
                    }
                }
                Trackers trackers = new Trackers(impList, viewableImpList, inviewImpList);

                VideoTrackers videoTrackers = null;
                // videoTrackers stays null when the key is absent, is JSON null, or is not an
                // object. Each event string defaults to empty.
                if (!adObj.isNull("videoTrackers")) {
                    JSONObject videoTrackerObj = adObj.optJSONObject("videoTrackers");
                    if (videoTrackerObj != null) {
                        String start = videoTrackerObj.optString("start", "");
                        String firstQuartile = videoTrackerObj.optString("firstQuartile", "");
                        String midQuartile = videoTrackerObj.optString("midQuartile", "");
                        String thirdQuartile = videoTrackerObj.optString("thirdQuartile", "");
                        String complete = videoTrackerObj.optString("complete", "");
                        String fullscreen = videoTrackerObj.optString("fullscreen", "");
                        videoTrackers = new VideoTrackers(start, firstQuartile, midQuartile, thirdQuartile, complete, fullscreen);
                    }
                }

                JSONObject pricingObj = adObj.optJSONObject("pricing");
                Pricing pricing = null;
                if (pricingObj != null) {
                    // Missing price, score or mag become 0.0, and pricing stays null when there is
                    // no pricing object.
                    double price = pricingObj.optDouble("price", 0.0);
                    double score = pricingObj.optDouble("score", 0.0);
                    double mag = pricingObj.optDouble("mag", 0.0);
                    pricing = new Pricing(price, score, mag);
                }

                Ad ad = new Ad(campaignId, adGroupId, adId, creative, link, trackers, videoTrackers, pricing);
                ads.add(ad);
            }

            // Added only after the inner loop, so the placement carries every ad parsed for it.
            placements.add(new Placement(placementId, ads));
        }

        return new AdResponse(requestId, placements);
    }
}
