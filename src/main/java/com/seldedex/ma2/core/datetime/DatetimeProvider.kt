/*
 * Keeps DatetimeProvider only as an alias of Any, and any use of it is a compile error.
 */
package com.seldedex.ma2.core.datetime

@Deprecated(message = "java.timeが利用できないSDKバージョンが26未満の場合への代替実装が存在した名残であり、minSdkVersionが28の現在では不要となった。今後のアップデートで廃止予定", replaceWith = ReplaceWith("com.seldedex.ma2.core.datetime.DatetimeUtil"), level = DeprecationLevel.ERROR)
typealias DatetimeProvider = Any
