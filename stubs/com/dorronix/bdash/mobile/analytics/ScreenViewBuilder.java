// Stand-in for the B-Dash SDK's ScreenViewBuilder: small working replacement written from the app's callers
// (BDashTracker.kt, OpeningActivity). Builds the hit a Tracker sends for a screen view.
package com.dorronix.bdash.mobile.analytics;

import java.util.HashMap;
import java.util.Map;

public class ScreenViewBuilder {

    public Map<String, String> build() {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "screenview");
        return hit;
    }
}
