/*
 * Gathers an analytics event's properties into a name-to-value map that subclasses write and
 * callers read through eventProperties, which returns that same map rather than a copy.
 */
package com.seldedex.ma2.analytics

/**
 * 分析機能のイベントを表現する抽象クラス
 */
abstract class NautilusAnalyticsEvent {
    /**
     * イベント名
     */
    abstract val eventName: String

    /**
     * イベントプロパティ(サブクラスから書き込み可能)
     */
    protected open val _eventProperties: MutableMap<String, Any?> = mutableMapOf()

    /**
     * イベントプロパティ
     */
    val eventProperties: Map<String, Any?>
        get() = _eventProperties

    /**
     * イベントプロパティの構築
     *
     * イベントに共通のプロパティを構築する
     * サブクラスではこの関数をオーバーライドし、固有のプロパティと合わせたイベントプロパティ全体を構築する
     */
    open fun buildEventProperties(
        previousEvent: PreviousEvent? = null,
        latitude: Latitude? = null,
        longitude: Longitude? = null,
        sessionId: SessionId? = null,
        eventDateTime: EventDateTime? = null,
        segmentId: SegmentId? = null
    ) {
        // listOfNotNull drops omitted arguments, so they add no key at all, while ChannelType is
        // added on every call.
        val properties = listOfNotNull(
            previousEvent,
            latitude,
            longitude,
            sessionId,
            eventDateTime,
            segmentId,
            ChannelType()
        )
        // A repeated name overwrites the earlier value, so calling again updates keys instead of
        // duplicating them.
        properties.forEach { property ->
            _eventProperties[property.eventPropertyName] = property.eventPropertyValue
        }
    }
}
