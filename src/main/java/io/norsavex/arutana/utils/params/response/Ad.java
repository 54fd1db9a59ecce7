/*
 * One parsed ad: three numeric ids plus creative, link, trackers, video trackers and pricing
 * parts. When AdResponse.create builds it, a missing id is -1, creative, link, videoTrackers and
 * pricing may be null, and trackers is always set.
 */
package io.norsavex.arutana.utils.params.response;

public final class Ad {
    public final int campaignId;
    public final int adGroupId;
    public final int adId;
    public final Creative creative;
    public final Link link;
    public final Trackers trackers;
    public final VideoTrackers videoTrackers;
    public final Pricing pricing;

    public Ad(int campaignId, int adGroupId, int adId, Creative creative, Link link, Trackers trackers, VideoTrackers videoTrackers, Pricing pricing) {
        this.campaignId = campaignId;
        this.adGroupId = adGroupId;
        this.adId = adId;
        this.creative = creative;
        this.link = link;
        this.trackers = trackers;
        this.videoTrackers = videoTrackers;
        this.pricing = pricing;
    }

}
