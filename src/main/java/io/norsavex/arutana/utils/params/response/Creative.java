/*
 * Parsed creative of one ad: numeric id, image and video URL strings, and an AdType. When
 * AdResponse.create builds it, adType is always set.
 */
package io.norsavex.arutana.utils.params.response;

public final class Creative {
    public final int id;
    public final String mainImageUrl;
    public final AdType adType;
    public final String videoUrl;

    public Creative(int id, String mainImageUrl, AdType adType, String videoUrl) {
        this.id = id;
        this.mainImageUrl = mainImageUrl;
        this.adType = adType;
        this.videoUrl = videoUrl;
    }
}
