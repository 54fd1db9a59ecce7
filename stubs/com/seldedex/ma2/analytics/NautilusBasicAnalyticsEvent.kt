// Stand-in for the Nautilus SDK's basic analytics events: small working replacement written from the app's callers.
package com.seldedex.ma2.analytics

sealed class NautilusBasicAnalyticsEvent : NautilusAnalyticsEvent() {
    class ShowTopPage : NautilusBasicAnalyticsEvent() {
        override val eventName = "show top page"
    }
}
