/*
 * Three raw lists of tracker strings for one ad. AdResponse.create always passes non-null lists,
 * which are empty when the JSON has none.
 */
package io.norsavex.arutana.utils.params.response;

import java.util.ArrayList;

public final class Trackers {
    public final ArrayList imp;
    public final ArrayList viewableImp;
    public final ArrayList inviewImp;

    public Trackers(ArrayList imp, ArrayList viewableImp, ArrayList inviewImp) {
        this.imp = imp;
        this.viewableImp = viewableImp;
        this.inviewImp = inviewImp;
    }
}
