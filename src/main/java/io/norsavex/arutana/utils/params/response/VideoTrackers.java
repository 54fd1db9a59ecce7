/*
 * Six strings for one video ad, one per event named by its field. AdResponse.create sets any
 * missing entry to an empty string. It builds this object only when the reply's videoTrackers
 * value is a JSON object; otherwise the ad's videoTrackers is null.
 */
package io.norsavex.arutana.utils.params.response;

public final class VideoTrackers {
    public final String start;
    public final String firstQuartile;
    public final String midQuartile;
    public final String thirdQuartile;
    public final String complete;
    public final String fullscreen;

    public VideoTrackers(String start, String firstQuartile, String midQuartile, String thirdQuartile, String complete, String fullscreen) {
        this.start = start;
        this.firstQuartile = firstQuartile;
        this.midQuartile = midQuartile;
        this.thirdQuartile = thirdQuartile;
        this.complete = complete;
        this.fullscreen = fullscreen;
    }
}
