// Stand-in for the Nautilus SDK's event property classes: small working replacement written from the app's callers.
// Names are the ones the app's AmplitudeUtil sends.
package com.seldedex.ma2.analytics

class PreviousEvent(value: String?) : NautilusAnalyticsEventProperty("Previous Event", value)
class Latitude(value: Double?) : NautilusAnalyticsEventProperty("Location Lat", value)
class Longitude(value: Double?) : NautilusAnalyticsEventProperty("Location Lng", value)
class SessionId(value: String?) : NautilusAnalyticsEventProperty("Session ID", value)
class EventDateTime(value: String?) : NautilusAnalyticsEventProperty("Event Time", value)
class SegmentId(value: String?) : NautilusAnalyticsEventProperty("Segment ID", value)
class ChannelType : NautilusAnalyticsEventProperty("Channel Type", "App")
