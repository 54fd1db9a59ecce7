// Stand-in for the B-Dash SDK's EventBuilder: small working replacement written from the app's callers
// (BDashTracker.kt). Builds the hit a Tracker sends for an event.
package com.dorronix.bdash.mobile.analytics;

import java.util.HashMap;
import java.util.Map;

public class EventBuilder {

    private final Map<String, String> hit = new HashMap<>();

    public EventBuilder() {
        hit.put("type", "event");
    }

    public EventBuilder setCategoryName(String category) {
        hit.put("category", category);
        return this;
    }

    public EventBuilder setActionName(String action) {
        hit.put("action", action);
        return this;
    }

    public EventBuilder setLabel(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(hit);
    }
}
