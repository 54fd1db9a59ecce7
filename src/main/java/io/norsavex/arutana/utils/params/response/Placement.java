/*
 * Parsed placement: numeric id (-1 when absent) and a raw list of Ad objects, possibly empty.
 */
package io.norsavex.arutana.utils.params.response;

import java.util.ArrayList;

public final class Placement {
    public final int placementId;
    public final ArrayList ads;

    public Placement(int placementId, ArrayList ads) {
        this.placementId = placementId;
        this.ads = ads;
    }
}
