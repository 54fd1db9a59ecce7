/*
 * Requested placement: string id, raw list of Integer ad-type ids and count n, all written out by
 * HttpBody.toJson.
 */
package io.norsavex.arutana.utils.params.request;

import java.util.ArrayList;

public class Placement {
    public final String id;
    public final ArrayList adTypes;
    public final int n;

    public Placement(String id, ArrayList adTypes, int n) {
        this.id = id;
        this.adTypes = adTypes;
        this.n = n;
    }
}
