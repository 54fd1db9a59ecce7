package com.seldedex.ma2.analytics

/**
 * イベントプロパティを表す抽象クラス
 */
abstract class NautilusAnalyticsEventProperty(internal val eventPropertyName: String, internal val eventPropertyValue: Any?)
